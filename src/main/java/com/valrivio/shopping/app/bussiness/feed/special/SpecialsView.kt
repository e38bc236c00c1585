/*
 * Renders one feed card for a Special. The init block inflates the card's layout into this view,
 * and the bound child views come from that layout. showData fills the headlines and the underlined
 * legal terms, and it loads a banner image picked by screen density. viewClickObservable and
 * legalClickObservable expose taps on the whole card and on the legal text as Rx streams.
 */
package com.valrivio.shopping.app.bussiness.feed.special

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.specials.SpecialImage
import com.valrivio.shopping.app.api.response.models.specials.Special
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.utils.showImage
import com.valrivio.shopping.app.utils.text.createUnderlineSpannable
import com.valrivio.shopping.app.view.MeasuringImageView
import com.jakewharton.rxbinding.view.RxView
import rx.Observable

class SpecialsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

  private val imageView: MeasuringImageView by bind(R.id.banner_item_imageview)
  private val firstHeadline: TextView by bind(R.id.first_headline)
  private val secondHeadline: TextView by bind(R.id.second_headline)
  private val thirdHeadline: TextView by bind(R.id.third_headline)
  private val legalTerms: TextView by bind(R.id.legal_terms)

  private val textContainer: ViewGroup by bind(R.id.textContainer)

  init {
    LayoutInflater.from(context).inflate(R.layout.view_feed_specials, this, true)
  }

  fun showData(special: Special) {
    textContainer.visibility = View.VISIBLE
    // A null headline is skipped rather than cleared, so a reused view keeps any text set by an
    // earlier special.
    special.firstHeadline?.let {
      firstHeadline.text = it
    }
    special.secondHeadline?.let {
      secondHeadline.text = it
    }
    special.thirdHeadline?.let {
      thirdHeadline.text = it
    }

    legalTerms.text = createUnderlineSpannable(R.string.specials_legal_terms, context)

    special.image?.let {
      showImage(context, imageView, getImageByDensity(it))
      // The factor is the inverse of aspectRatio: an aspectRatio of 2.0 gives 0.5.
      imageView.setHeightFactor(1 / it.aspectRatio)
    }
  }

  /**
   * Picks the image URL by screen density: up to 160 dpi gets medium, 161 to 320 gets large, and
   * anything higher gets largest. For example, 240 dpi gets large and 480 dpi gets largest.
   */
  private fun getImageByDensity(image: SpecialImage): String {
    val densityDpi = context.resources.displayMetrics.densityDpi

    return when {
      densityDpi in 0..160 -> image.medium
      densityDpi in 161..320 -> image.large
      else -> image.largest
    }
  }

  /**
   * Each read of this property builds a new click stream for the whole card.
   */
  val viewClickObservable: Observable<Void> get() = RxView.clicks(this)

  val legalClickObservable: Observable<Void> get() = RxView.clicks(legalTerms)

}
