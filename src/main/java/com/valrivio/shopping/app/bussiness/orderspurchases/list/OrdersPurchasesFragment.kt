/*
 * Shows one list screen that holds either orders or purchases, picked by a boolean argument. Rows
 * come from a RecyclerView adapter, and a presenter drives loading and filtering through the list
 * view and the view switcher. The current filter is saved and restored as an enum name. Order
 * pushes are gathered into a set of unique ids and announced by one snackbar that counts them.
 * Detail screens open for a result, and any changed details go back to the presenter so the list
 * can update.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.orders.Order
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails
import com.valrivio.shopping.app.api.response.models.purchases.Purchase
import com.valrivio.shopping.app.api.response.models.purchases.PurchaseDetails
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivity
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity
import com.valrivio.shopping.app.bussiness.orderspurchases.list.filter.OrderPurchaseFilter
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload
import org.parceler.Parcels
import timber.log.Timber

/**
 * The adapter calls back into this fragment through the delegate interface when a row is tapped.
 */
class OrdersPurchasesFragment : BasicViewSwitcherFragment(), OrdersPurchasesAdapter.OrdersPurchasesDelegate {

    lateinit private var presenter: OrdersPurchasesListPresenter
    /**
     * Read from the arguments in onViewCreated before the toolbar, adapter and presenter use it.
     */
    private var showOrders: Boolean = false

    private lateinit var snackbar: Snackbar
    private val coordinatorLayout: CoordinatorLayout by bind(R.id.orders_purchases_coordinator)
    private val ordersPurchasesList: RecyclerView by bind(R.id.orders_purchases)

    /**
     * A set, so a repeated push for the same id does not raise the count. It is a var because
     * restoreState replaces it.
     */
    private var orderPushIds: MutableSet<String> = HashSet()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        // With no arguments the screen falls back to purchases mode.
        showOrders = if (arguments != null) arguments.getBoolean(SHOW_ORDERS, false) else false

        if (showOrders)
            mToolbarInfo.setTitle(R.string.menu_my_orders)
        else
            mToolbarInfo.setTitle(R.string.menu_my_purchases)
        mToolbarInfo.setCartIconVisible(true)
        mToolbarInfo.setBottomShadowVisible(false)
        mToolbarInfo.setSearchIconVisible(false)
        mToolbarInfo.setToolbarNavigationType(ToolbarNavigationType.BACK)
        notifyToolbarInfoChanged()

        val adapter = OrdersPurchasesAdapter(showOrders, this)
        ordersPurchasesList.layoutManager = LinearLayoutManager(context)
        ordersPurchasesList.adapter = adapter

        val listView = OrdersPurchasesAdapterViewImpl(adapter, requireContext())

        // Built after the adapter's list view exists, and always starting from the All filter.
        presenter = OrdersPurchasesListPresenter(
                this,
                listView,
                basicViewSwitcherView,
                OrderPurchaseFilter.All,
                showOrders)

        // A fresh start loads the first page. On recreation the saved filter goes to
        // presenter.setState instead.
        if (savedInstanceState == null) {
            presenter.fetchNextPage()
        } else {
            restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only written when there are pending ids, which is why restoreState checks containsKey
        // first.
        if (!orderPushIds.isEmpty()) {
            outState.putParcelable(ORDER_PUSH_IDS_KEY, Parcels.wrap(orderPushIds))
        }
        // Read back with valueOf, so this works only while toString returns the constant's name.
        outState.putString(STATE, presenter.getState().toString())
    }

    private fun restoreState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(ORDER_PUSH_IDS_KEY)) {
            // Copied into a new HashSet so later add and clear calls have a mutable set.
            orderPushIds = HashSet(Parcels.unwrap<Collection<String>>(savedInstanceState.getParcelable(ORDER_PUSH_IDS_KEY)))
        }

        val stateString = savedInstanceState.getString(STATE)
        // Throws if STATE is missing; onSaveInstanceState always writes it.
        setState(OrderPurchaseFilter.valueOf(stateString!!))
    }

    override fun handleGeneralPush(pushPayload: GeneralPushPayload): Boolean {
        // Returns true even for a duplicate id, so the base class never handles an order push as
        // well.
        if (pushPayload.getNotificationId() == 4) { //order
            Timber.d("handled push: %s", pushPayload.getNotificationId())
            val uniqueId: String = pushPayload.getUniqueId()
            // add returns false for an id already seen, so the snackbar is not shown again for it.
            if (orderPushIds.add(uniqueId)) {
                showNewOrderSnackBar()
            }
            return true
        }
        return super.handleGeneralPush(pushPayload)
    }

    private fun showNewOrderSnackBar() {
        // Any bar already showing is dismissed, so one bar carries the running count. With three
        // ids, the plural message is formatted with 3.
        dismissSnackBar()

        val ordersCount = orderPushIds.size

        val oneOrder = getString(R.string.new_order_push_bar_msg)
        val lotsOfOrders = getString(R.string.new_orders_push_bar_msg, ordersCount)
        val message = if (ordersCount > 1) lotsOfOrders else oneOrder

        snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setActionTextColor(ResourcesCompat.getColor(coordinatorLayout.resources, R.color.blue_300, null))
        // The ids are cleared before navigating, so the next order push starts the count at 1.
        snackbar.setAction(R.string.new_order_push_bar_action) {
            orderPushIds.clear()
            navigation.sendNavigationEvent(SimpleNavigationEvent(NavigationEventType.SHOW_ALL_ORDERS))
        }
        snackbar.show()
    }

    private fun dismissSnackBar() {
        // Needed because the lateinit snackbar is assigned only on the first new order push.
        if (::snackbar.isInitialized && snackbar.isShown) {
            snackbar.dismiss()
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.fragment_orders_purchases
    }

    override fun onPurchaseClicked(purchase: Purchase) {
        startActivityForResult(
                PurchaseDetailsActivity.createForPurchaseId(context, purchase.id),
                REQUEST_CODE_PURCHASE_DETAILS
        )
    }

    override fun onOrderClicked(order: Order) {
        startActivityForResult(
                OrderDetailsActivity.createForOrderId(context, order.id),
                REQUEST_CODE_ORDER_DETAILS
        )
    }

    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent): Boolean {
        // Resets the pending count and hides the bar, and returns true so the base class is
        // skipped.
        if (navigationEvent.type === NavigationEventType.CLEAR_ORDER_PUSH_IDS) {

            orderPushIds.clear()
            dismissSnackBar()

            return true
        }
        if (navigationEvent.type === NavigationEventType.SHOW_DISCOVER) {
            // Opens the feed screen, then finishes the host activity so it leaves the back stack.
            startActivity(FirstScreenActivity.getShowFeedIntent(requireContext()))
            requireActivity().finish()
            return true
        }
        return super.onHandleNavigationEvent(navigationEvent)
    }

    /**
     * Results are matched on resultCode alone. data!! requires that these result codes always come
     * with their extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == PurchaseDetailsActivity.RESULT_CODE_PURCHASE_STATUS_CHANGED) {
            val details = Parcels.unwrap<PurchaseDetails>(data!!.getParcelableExtra(PurchaseDetailsActivity.PURCHASE_DETAILS_UPDATED))
            presenter.removeOrUpdate(details)
        }
        if (resultCode == OrderDetailsActivity.RESULT_CODE_ORDER_STATUS_CHANGED) {
            val details = Parcels.unwrap<OrderDetails>(data!!.getParcelableExtra(OrderDetailsActivity.ORDER_STATE_CHANGE_RESULT))
            presenter.removeOrUpdate(details)
        }
    }

    /**
     * Lets the host switch filters. It needs the presenter, which exists only after onViewCreated.
     */
    fun setState(filter: OrderPurchaseFilter) {
        presenter.setState(filter)
    }

    companion object {

        private const val SHOW_ORDERS = "SHOW_ORDERS"

        private const val REQUEST_CODE_PURCHASE_DETAILS = 1
        private const val REQUEST_CODE_ORDER_DETAILS = 1

        private const val STATE = "STATE"
        private const val ORDER_PUSH_IDS_KEY = "ORDER_PUSH_IDS_KEY"

        /**
         * The mode goes into the arguments so it survives recreation and is read again in
         * onViewCreated.
         */
        fun newInstance(showOrders: Boolean): OrdersPurchasesFragment {
            val fragment = OrdersPurchasesFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_ORDERS, showOrders)
            fragment.arguments = bundle
            return fragment
        }
    }
}
