/*
 * Feeds a list of Product into a RecyclerView of ProductViewHolder rows and reports row clicks to
 * an optional delegate. It subscribes to each holder's click stream once, when the holder is
 * created.
 */
package com.valrivio.shopping.app.view.products

import android.support.annotation.Size
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.product.Product

import java.util.ArrayList

class ProductAdapter : RecyclerView.Adapter<ProductViewHolder>() {

    private var pins: List<Product> = ArrayList<Product>()
    var delegate : ProductsView.Delegate? = null

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    fun setProducts(@Size(min = 1) pins: List<Product>) {
        this.pins = pins
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.showProduct(pins[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_product_new, parent, false)
        val productViewHolder = ProductViewHolder(view)
        // The position is read when the click happens, not when the holder is created, so a
        // recycled holder reports the product it currently shows.
        productViewHolder.productClickObservable.subscribe {
            // During removal or a pending layout the position is NO_POSITION, and such clicks are
            // dropped rather than indexing the list with -1.
            if (productViewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                delegate?.onProductClick(pins[productViewHolder.adapterPosition], productViewHolder.adapterPosition)
            }
        }
        return productViewHolder
    }

    override fun getItemCount(): Int = pins.size
}
