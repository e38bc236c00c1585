/*
 * Row view for one product. It shows the title, the image, and a main price whose styling depends
 * on discount and unit sale. It also shows a base price line for products sold in units.
 * showProduct must run for each bind, because every field is overwritten each time, which suits
 * recycled views.
 */
package com.valrivio.shopping.app.view.products

import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.utils.showImage
import com.valrivio.shopping.app.utils.text.TypefaceInfo
import com.valrivio.shopping.app.utils.text.createMultiTypefaceSpannable
import com.jakewharton.rxbinding.view.RxView

import rx.Observable

class ProductView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val image : ImageView by bind(R.id.pin_image)
    private val title : TextView by bind(R.id.pin_title)
    private val basePrice : TextView by bind(R.id.pin_base_price)
    private val price : TextView by bind(R.id.pin_price)

    /**
     * Inflates the layout into this view with attachToRoot true, so the child ids looked up
     * through bind exist inside this layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_product, this, true)
    }

    /**
     * Each read makes a new click Observable for this view.
     */
    val productClickObservable : Observable<Void>
        get() = RxView.clicks(this)

    fun showProduct(product: Product) {
        title.text = product.title
        configureImage(product)
        configurePrice(product)
    }

    private fun configureImage(product: Product) {
        val productLUrl = product.defaultImage.productLUrl
        // Clearing the image keeps a recycled row from showing the previous product's picture.
        if (productLUrl == null) {
            image.setImageBitmap(null)
        } else {
            showImage(context, image, productLUrl, R.drawable.ic_placeholder_small)
        }
    }

    /**
     * Three cases. Discounted and not sold in units shows old and new prices together. Discounted
     * and sold in units shows only the current price in red. Anything else shows the current price
     * in dark text.
     */
    private fun configurePrice(product: Product) {
        // Main price
        if (product.isDiscounted() && !product.isSoldInUnit) {
            price.text = generateDiscountedNotUnitPriceLabel(product)
            price.setTextColor(ContextCompat.getColor(context, R.color.dark_text))
        } else if (product.isDiscounted() && product.isSoldInUnit) {
            price.text = product.price.priceAsLabel()
            price.setTextColor(ContextCompat.getColor(context, R.color.red_text))
        } else {
            price.text = product.price.priceAsLabel()
            price.setTextColor(ContextCompat.getColor(context, R.color.dark_text))
        }

        // Base price
        if (product.isSoldInUnit) {
            basePrice.visibility = VISIBLE
            basePrice.text = context.getString(R.string.productlist_base_price, product.basePrice.priceAsLabel(), product.unit)
        } else {
            // INVISIBLE, unlike GONE, keeps the line's space, so the height of the layout does not
            // depend on whether a base price is shown.
            basePrice.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds, for example, "9.99 7.99": the original price normal, dark and struck through, then a
     * space, then the current price bold and red.
     */
    private fun generateDiscountedNotUnitPriceLabel(product: Product): SpannableString {
        val typefaceInfoList = mutableListOf<TypefaceInfo>()
        val originalPrice = product.undiscountedPrice.priceAsLabel()
        val typefaceInfo = TypefaceInfo(originalPrice, Typeface.NORMAL, ContextCompat.getColor(context, R.color.dark_text), true)
        typefaceInfoList.add(typefaceInfo)

        val currentPrice = product.price.priceAsLabel()
        typefaceInfoList.add(TypefaceInfo(currentPrice, Typeface.BOLD, ContextCompat.getColor(context, R.color.red_text), false))

        return createMultiTypefaceSpannable(typefaceInfoList, " ")
    }

}
