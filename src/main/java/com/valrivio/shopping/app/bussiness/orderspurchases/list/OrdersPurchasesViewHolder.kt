/*
 * Binds one row of a RecyclerView list that shows either an order or a purchase: the item image
 * with an extra-items overlay, five status indicators, id, counterpart name, localized date, total
 * price and a click callback to the delegate. setOrder and setPurchase share the same private
 * helpers. They differ only in which name they show, whether the prefix view is visible and which
 * delegate callback the row fires. Because holders are reused, each setter explicitly sets every
 * visibility and listener it depends on.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.orders.Order
import com.valrivio.shopping.app.api.response.models.purchases.Purchase
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.orderspurchases.ConnectedCircleStateImageView
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.showImage
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class OrdersPurchasesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val lineColor = ContextCompat.getColor(itemView.context, R.color.grey_600)
    /**
     * Renders a medium-length localized date in the device's default zone, fixed once when the
     * holder is created.
     */
    private val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault())

    private val image by bind<ImageView>(R.id.order_purchase_item_imageview)
    private val amount by bind<TextView>(R.id.order_purchase_item_amount_text)
    private val overlay by bind<View>(R.id.order_purchase_item_image_overlay)

    private val confirmedState by bind<ConnectedCircleStateImageView>(R.id.order_purchase_item_confirmed_status)
    private val sentState by bind<ConnectedCircleStateImageView>(R.id.order_purchase_item_sent_status)
    private val paidState by bind<ConnectedCircleStateImageView>(R.id.order_purchase_item_paid_status)
    private val ratedState by bind<ConnectedCircleStateImageView>(R.id.order_purchase_item_rated_status)
    private val closedState by bind<ConnectedCircleStateImageView>(R.id.order_purchase_item_closed_status)

    private val id by bind<TextView>(R.id.order_purchase_item_id)
    private val prefix by bind<TextView>(R.id.order_purchase_item_name_prefix)
    private val name by bind<TextView>(R.id.order_purchase_item_name)
    private val date by bind<TextView>(R.id.order_purchase_item_date)
    private val price by bind<TextView>(R.id.order_purchase_item_total_price)


    /**
     * A null buyer, createdAt or totalPrice sets a null text, so that field shows empty.
     */
    fun setOrder(order: Order, delegate: OrdersPurchasesAdapter.OrdersPurchasesDelegate) {
        setUpImageAndOverlay(order.imageUrl, order.amount)
        showStatus(order)

        // Hidden for orders and shown for purchases, so it must be set on every bind.
        prefix.visibility = View.GONE
        id.text = "${order.id}"
        name.text = order.buyer?.username
        date.text = order.createdAt?.format(formatter)
        price.text = order.totalPrice?.priceAsLabel()

        // The listener is replaced on every bind, so a recycled row only calls back with its
        // current item.
        itemView.setOnClickListener {
            delegate.onOrderClicked(order)
        }
    }

    fun setPurchase(purchase: Purchase, delegate: OrdersPurchasesAdapter.OrdersPurchasesDelegate) {
        setUpImageAndOverlay(purchase.imageUrl, purchase.amount)
        showStatus(purchase)

        prefix.visibility = View.VISIBLE
        id.text = "${purchase.id}"
        // Purchases show the shop's userName, while orders show the buyer's username.
        name.text = purchase.shop?.userName
        date.text = purchase.createdAt?.format(formatter)
        price.text = purchase.totalPrice?.priceAsLabel()

        itemView.setOnClickListener {
            delegate.onPurchaseClicked(purchase)
        }
    }

    private fun setUpImageAndOverlay(imageUrl: String, itemCount: Int) {
        val context = itemView.context

        val urlWithScheme = NetworkUtil.getUrlWithScheme(imageUrl)
        showImage(context, image, urlWithScheme, R.drawable.ic_placeholder)

        // The image shows one item; the overlay hints at how many more there are.
        if (itemCount > 1) {
            amount.text = itemView.context.getString(R.string.order_purchase_image_hint, itemCount - 1)
            amount.visibility = View.VISIBLE
            overlay.visibility = View.VISIBLE
        } else {
            // Hiding has to be explicit because a recycled row may still show a previous item's
            // overlay.
            amount.visibility = View.GONE
            overlay.visibility = View.GONE
        }
    }

    /**
     * Maps each of the five order flags onto its own indicator view, in a fixed pairing.
     */
    private fun showStatus(order: Order) {
        confirmedState.updateStateImage(order.isConfirmed)
        sentState.updateStateImage(order.isSent)
        paidState.updateStateImage(order.isPaid)
        ratedState.updateStateImage(order.isRated)
        closedState.updateStateImage(order.isClosed)
    }

    /**
     * Mirrors the Order overload, since Purchase exposes the same five flags.
     */
    private fun showStatus(purchase: Purchase) {
        confirmedState.updateStateImage(purchase.isConfirmed)
        sentState.updateStateImage(purchase.isSent)
        paidState.updateStateImage(purchase.isPaid)
        ratedState.updateStateImage(purchase.isRated)
        closedState.updateStateImage(purchase.isClosed)
    }


    /**
     * Drives both isEnabled and isActivated from the one flag, and reapplies the shared grey line
     * color on every update.
     */
    private fun ConnectedCircleStateImageView.updateStateImage(activated: Boolean) {
        isEnabled = activated
        isActivated = activated
        setLineColor(lineColor)
    }
}
