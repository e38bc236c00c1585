/*
 * Shows one pinboard row: its name, and a thumbnail of its first pinned product or a placeholder.
 * showPinboard asks the shared item presenter for pinned products. The presenter later calls
 * showPinnedProducts back on this holder, which acts as its IPinboardListItemView. Clicks on the
 * row and on the title are exposed as one observable, which the adapter subscribes to.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinonboard

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.IPinboardListItemPesenter
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.IPinboardListItemView
import com.valrivio.shopping.app.utils.showImageWithRoundedCorners
import com.jakewharton.rxbinding.view.RxView
import rx.Observable

class PinOnBoardListItemViewHolder(itemView: View,
                                   val presenter: IPinboardListItemPesenter) : RecyclerView.ViewHolder(itemView), IPinboardListItemView {



    private val titleText by bind<TextView>(R.id.pin_on_board_item_name)
    private val productImageView by bind<ImageView>(R.id.pin_on_board_item_image)

    fun showPinboard(pinboard: Pinboard) {
        titleText.text = pinboard.name
        // The image is reset first so that a recycled holder does not show the previous pinboard's
        // image while the new fetch is pending.
        productImageView.setImageResource(R.drawable.ic_placeholder)
        presenter.fetchPinnedProducts(pinboard.id, this, 1)
    }

    override fun showPinnedProducts(products: List<Product>?) {
        // With no products the image view shows the placeholder.
        if (products == null || products.isEmpty()) {
            productImageView.setImageResource(R.drawable.ic_placeholder)
            return
        }
        showImageWithRoundedCorners(itemView.context, productImageView, products.first().defaultImage.listViewLUrl, R.drawable.ic_placeholder)
    }

    /**
     * Merges clicks on itemView.rootView and on the title into one stream, so the adapter
     * subscribes only once.
     */
    fun getPinboardClickObs(): Observable<Void> = Observable.merge(
            RxView.clicks(itemView.rootView),
            RxView.clicks(titleText))

}
