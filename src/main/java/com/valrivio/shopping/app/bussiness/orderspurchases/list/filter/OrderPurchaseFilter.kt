/*
 * Lists the status filters for the orders and purchases lists. Each filter pairs a status string
 * sent to the API with string resources for the filter label and the empty-list message, with one
 * set for orders and one for purchases. OrderPurchaseFilterAdapter reads the label pair and picks
 * orderText or purchaseText by its showOrders flag.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list.filter

import android.support.annotation.StringRes

import com.valrivio.shopping.app.R

/**
 * Declaration order sets each entry's ordinal, which the adapter uses as its position. Reordering
 * entries therefore changes which filter a stored selection index points to.
 */
enum class OrderPurchaseFilter(val apiStatus: String,
                               @StringRes val orderText: Int,
                               @StringRes val purchaseText: Int,
                               @StringRes val emptyOrderText: Int,
                               @StringRes val emptyPurchaseText: Int) {
    All("", R.string.orders_all, R.string.purchases_all,
            R.string.orders_list_empty_all, R.string.purchases_list_empty_all),
    WaitingConfirmation("open", R.string.orders_waiting_confirmation, R.string.purchases_waiting_confirmation,
            R.string.orders_list_empty_waiting_for_confirmation,
            R.string.purchases_list_empty_waiting_for_confirmation),
    /**
     * From this entry on, orders and purchases share the same label resource, and only the
     * empty-list texts differ.
     */
    WaitingPayment("waiting_for_payment", R.string.orders_purchases_waiting_payment, R.string.orders_purchases_waiting_payment,
            R.string.orders_list_empty_waiting_for_payment,
            R.string.purchases_list_empty_waiting_for_payment),
    WaitingShipment("waiting_for_shipment", R.string.orders_purchases_waiting_shipment, R.string.orders_purchases_waiting_shipment,
            R.string.orders_list_empty_waiting_for_shipment,
            R.string.purchases_list_empty_waiting_for_shipment),
    Shipped("shipped", R.string.orders_purchases_shipped, R.string.orders_purchases_shipped,
            R.string.orders_list_empty_shipped, R.string.purchases_list_empty_shipped),
    Closed("closed", R.string.orders_purchases_closed, R.string.orders_purchases_closed,
            R.string.orders_list_empty_closed, R.string.purchases_list_empty_closed),
}
