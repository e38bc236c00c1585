/*
 * Binds one pinboard row: a title with the pin count, a strip of product thumbnails whose length
 * depends on screen-width resource flags, and click streams for opening, deleting and editing.
 * showPinboard works out how many thumbnail slots to use and asks the presenter for that many
 * products. The presenter later calls showPinnedProducts, which fills the slots in order and
 * resets the rest to a placeholder.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.utils.showImageWithRoundedCorners
import com.jakewharton.rxbinding.view.RxView

import rx.Observable

class PinboardListItemViewHolder(itemView: View, val presenter: IPinboardListItemPesenter)
    : RecyclerView.ViewHolder(itemView), IPinboardListItemView {

    /**
     * Lazy bindings for the four slots every layout has; showPinboard appends extra slots on wider
     * screens.
     */
    private var prodImageViews = mutableListOf<Lazy<ImageView>>(
            bind(R.id.pinboard_item_image_1),
            bind(R.id.pinboard_item_image_2),
            bind(R.id.pinboard_item_image_3),
            bind(R.id.pinboard_item_image_4)
    )

    private val pinboardItemLayoutTop: View by bind(R.id.pinboard_images_layout_top)
    private val titleText: TextView by bind(R.id.pinboard_item_name)
    private val pinboardDelete: View by bind(R.id.pinboard_item_delete_button)
    private val pinboardEdit: View by bind(R.id.pinboard_item_edit_button)

    fun showPinboard(pinboard: Pinboard) {
        val prodsCount = pinboard.pinCount
        val pinboardName = pinboard.name
        // A count of 0 or less shows only the name, so "Shoes" with 3 pins becomes "Shoes (3)" and
        // with 0 pins stays "Shoes".
        val pinboardTitle = if (prodsCount > 0) "$pinboardName ($prodsCount)" else pinboardName
        titleText.text = pinboardTitle

        val isBigger720 = itemView.context.resources.getBoolean(R.bool.is_bigger_then_720)
        val isBigger620 = itemView.context.resources.getBoolean(R.bool.is_bigger_then_620)
        // Trims back to the four base slots so rebinding a recycled holder doesn't keep adding
        // slots.
        prodImageViews = prodImageViews.take(4).toMutableList()
        if (isBigger620) {
            prodImageViews.add(bind(R.id.pinboard_item_image_5))
            prodImageViews.add(bind(R.id.pinboard_item_image_6))
        }
        if (isBigger720) {
            prodImageViews.add(bind(R.id.pinboard_item_image_7))
        }
        // With both flags set this gives 4 + 2 + 1 = 7, which matches the slot list built above.
        val itemsToFetch = if (isBigger720) {
            7
        } else if (isBigger620) {
            6
        } else {
            4
        }
        presenter.fetchPinnedProducts(pinboard.id, this, itemsToFetch)
    }

    override fun showPinnedProducts(products: List<Product>?) {
        var idx = 0
        // Products fill the slots from index 0, so the number of products must not exceed the
        // number of slots.
        if (products?.isNotEmpty() == true)
            for (prod in products) {
                showImageWithRoundedCorners(itemView.context, prodImageViews[idx++].value, prod.defaultImage.listViewLUrl,
                        R.drawable.ic_placeholder)
            }
        // Any slots left over, which is all of them for a null or empty list, get the placeholder
        // so a recycled row shows no images from an earlier pinboard.
        while (idx < prodImageViews.size) {
            prodImageViews[idx++].value.setImageResource(R.drawable.xml_pinned_product_image_placeholder)
        }
    }

    /**
     * Tapping either the image area or the title counts as opening the pinboard.
     */
    fun getPinboardClickObs(): Observable<Void> = Observable.merge(RxView.clicks(pinboardItemLayoutTop), RxView.clicks(titleText))

    fun getDeleteClickObs(): Observable<Void> = RxView.clicks(pinboardDelete)

    fun getEditClickObs(): Observable<Void> = RxView.clicks(pinboardEdit)
}
