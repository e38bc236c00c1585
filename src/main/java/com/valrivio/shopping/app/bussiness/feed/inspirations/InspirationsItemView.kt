/*
 * Displays one inspiration source as a title and a rounded-corner image, with the image's height
 * factor read from dimension resources. The sticky flag chooses between the full-width factor and
 * the regular one. showDataSticky sets the flag and then delegates to showData, and clicks on the
 * image are exposed as an Observable.
 */
package com.valrivio.shopping.app.bussiness.feed.inspirations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.utils.helper.ResourcesHelper
import com.valrivio.shopping.app.utils.showImageWithRoundedCorners
import com.valrivio.shopping.app.view.MeasuringLoadingImageView
import com.jakewharton.rxbinding.view.RxView
import kotlin.jvm.JvmOverloads
import rx.Observable

class InspirationsItemView @JvmOverloads constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val image: MeasuringLoadingImageView by bind(R.id.inspirationsImage)
    private val title: TextView by bind(R.id.inspirationsItemTitle)
    /**
     * Only ever set to true, by showDataSticky. Once it is set, later showData calls on this view
     * keep using the full-width height factor.
     */
    private var sticky: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_inspiration_item, this, true)
    }

    fun showDataSticky(inspirationSource: InspirationSourceDetails) {
        sticky = true
        showData(inspirationSource)
    }

    fun showData(inspirationSource: InspirationSourceDetails) {
        title.text = inspirationSource.name
        if (sticky) {
            // The factor is read as a float from a dimen resource each time data is shown.
            image.setHeightFactor(ResourcesHelper.getFloat(context, R.dimen.inspirations_item_full_width_height_factor))
        } else {
            image.setHeightFactor(ResourcesHelper.getFloat(context, R.dimen.inspirations_item_height_factor))
        }
        showImageWithRoundedCorners(context, image, inspirationSource.imageUrl)
    }

    /**
     * Only clicks on the image are emitted; clicks on the title are not reported here.
     */
    fun inspirationsClick(): Observable<Void> {
        return RxView.clicks(image)
    }
}
