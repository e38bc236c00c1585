/*
 * Spinner adapter over every OrderPurchaseFilter value that draws both the collapsed view and the
 * drop-down rows through one private helper. The collapsed view always shows the entry at
 * selectedItem, whatever position the spinner asks for. Drop-down rows show their own entry and
 * colour the selected one with cta_text. Callers move the highlight through selection, whose
 * setter refreshes the views.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list.filter

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.valrivio.shopping.app.R

class OrderPurchaseFilterAdapter(context: Context, private val showOrders: Boolean, private var selectedItem: Int) :
        ArrayAdapter<OrderPurchaseFilter>(context, 0, OrderPurchaseFilter.values()) {
    /**
     * position is ignored here: with selectedItem 2, the closed spinner shows WaitingPayment even
     * when asked for position 0, and it is never drawn in the highlight colour.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(selectedItem)
        return getView(convertView, parent, item, isSelected = false, layout = R.layout.view_order_purchase_filter_collapsed)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        return getView(convertView, parent, item, position == selectedItem, R.layout.view_order_purchase_filter)
    }

    private fun getView(convertView: View?, parent: ViewGroup, filter: OrderPurchaseFilter,
                        isSelected: Boolean, @LayoutRes layout: Int): View {
        // A recycled convertView is reused as it is instead of inflating layout, and the label and
        // colour are then set again on it.
        val view: View = convertView ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)
        view.findViewById<TextView>(R.id.filter).apply {
            setText(if (showOrders) filter.orderText else filter.purchaseText)
            setTextColor(ContextCompat.getColor(this@OrderPurchaseFilterAdapter.context,
                    if (isSelected) R.color.cta_text else R.color.dark_text))
        }
        return view
    }

    var selection: Int
        get() = selectedItem
        set(selection) {
            selectedItem = selection
            // This makes the collapsed view and any open rows redraw with the new selected entry.
            notifyDataSetChanged()
        }
}
