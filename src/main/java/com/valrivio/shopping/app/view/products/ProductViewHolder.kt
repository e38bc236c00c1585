/*
 * Holds one ProductView in a RecyclerView row. It forwards binding and click events to that view
 * so the adapter never touches its children.
 */
package com.valrivio.shopping.app.view.products

import android.support.v7.widget.RecyclerView
import android.view.View

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.bind

import rx.Observable

class ProductViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    private val productView : ProductView by bind(R.id.pin_view)

    fun showProduct(product: Product) {
        productView.showProduct(product)
    }

    /**
     * Passes through the view's stream, so a new Observable is made on each read.
     */
    val productClickObservable : Observable<Void>
        get() = productView.productClickObservable

}
