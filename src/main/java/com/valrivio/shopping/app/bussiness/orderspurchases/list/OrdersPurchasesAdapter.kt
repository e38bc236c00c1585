/*
 * Binds one shared view layout to a paginated list of orders or purchases. The showOrders flag is
 * fixed at construction and decides which cast and setter every bind uses, so all content items
 * must match that mode or the cast throws ClassCastException. Clicks reach the caller through the
 * delegate handed to each view holder.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.orders.Order
import com.valrivio.shopping.app.api.response.models.purchases.Purchase
import com.valrivio.shopping.app.base.list.IUpdateAble
import com.valrivio.shopping.app.base.list.PaginationAdapter

/**
 * Adapter used to show [Order]s or [Purchase]s based on the [showOrders] flag. It uses a generic
 * ViewHolder which is configured according to the type of entity needed
 */
class OrdersPurchasesAdapter(private val showOrders: Boolean,
                             private val delegate: OrdersPurchasesDelegate) :
        PaginationAdapter<IUpdateAble>() {

    /**
     * Callbacks for taps on a row. Only the method matching the adapter's mode is relevant.
     */
    interface OrdersPurchasesDelegate {
        fun onOrderClicked(order: Order)
        fun onPurchaseClicked(purchase: Purchase)
    }

    override fun onCreatePagedViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same holder, inflated without attaching it to the parent.
        return OrdersPurchasesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_order_purchase, parent, false))
    }

    override fun onBindPagedViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OrdersPurchasesViewHolder
        if (showOrders) {
            viewHolder.setOrder(getContentItemAt(position) as Order, delegate)
        } else {
            viewHolder.setPurchase(getContentItemAt(position) as Purchase, delegate)
        }
    }
}
