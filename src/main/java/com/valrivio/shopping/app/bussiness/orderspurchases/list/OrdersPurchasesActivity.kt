/*
 * Shows a filterable list of either orders or purchases, with the mode set by a boolean extra that
 * one of the two companion factories puts on the intent. onCreate reads the mode and the selected
 * filter from saved state when there is any, and otherwise from the intent. It then installs an
 * OrdersPurchasesFragment and a filter spinner whose listener passes each chosen filter to that
 * fragment. onSaveInstanceState stores the mode and selection so a recreated activity restores
 * both, and a SHOW_ALL_ORDERS navigation event resets the filter to the first entry.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.AdapterView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.bussiness.orderspurchases.list.filter.OrderPurchaseFilterAdapter
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import timber.log.Timber

/**
 * OrdersPurchasesActivity is a reusable activity which can be used for orders and for purchases. Callers should use the
 * [OrdersPurchasesActivity.createOrdersInstance] or the [OrdersPurchasesActivity.createPurchasesInstance] methods to get the
 * right intent according to their needs.
 */
class OrdersPurchasesActivity : ToolbarActivity() {

    // UI
    private val spinner: AppCompatSpinner by bind(R.id.spinner)
    private lateinit var fragment: OrdersPurchasesFragment
    private lateinit var filterAdapter: OrderPurchaseFilterAdapter

    // Data
    private var showOrders: Boolean = false

    /**
     * Bundle keys shared by the intent extras and the saved instance state.
     */
    companion object {
        private const val SHOW_ORDERS = "SHOW_ORDERS"
        private const val SELECTION = "SELECTION"

        fun createPurchasesInstance(context: Context): Intent {
            val intent = Intent(context, OrdersPurchasesActivity::class.java)
            intent.putExtra(SHOW_ORDERS, false)
            return intent
        }

        fun createOrdersInstance(context: Context): Intent {
            val intent = Intent(context, OrdersPurchasesActivity::class.java)
            intent.putExtra(SHOW_ORDERS, true)
            return intent
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.activity_orders_purchases
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a fresh start the first filter, at position 0, is selected.
        var selection = 0
        if (savedInstanceState != null) {
            showOrders = savedInstanceState.getBoolean(SHOW_ORDERS)
            selection = savedInstanceState.getInt(SELECTION)
        } else {
            // Without extras the activity logs and finishes. The early return leaves fragment and
            // filterAdapter uninitialised, so nothing below runs.
            if (intent.extras == null) {
                Timber.e(Exception("Activity started without SHOW_ORDERS extra"))
                finish()
                return
            }
            // If the extras exist but lack the key, the activity falls back to purchases mode.
            showOrders = intent.extras!!.getBoolean(SHOW_ORDERS, false)
        }
        // A new fragment is built on every onCreate, including after recreation, and replace swaps
        // out whatever is already in R.id.content.
        fragment = OrdersPurchasesFragment.newInstance(showOrders)
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()

        // Drop down menu
        filterAdapter = OrderPurchaseFilterAdapter(this, showOrders, selection)
        spinner.adapter = filterAdapter

        // Drop down listener
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The position is recorded in the adapter so onSaveInstanceState can persist it, and
            // the matching filter item is then pushed into the fragment.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                filterAdapter.selection = position
                fragment.setState(filterAdapter.getItem(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // The restored selection is applied after the listener is attached, so the listener
        // handles it.
        spinner.setSelection(selection)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Only a non-null bundle can carry the mode and selection.
        if (outState != null) {
            outState.putBoolean(SHOW_ORDERS, showOrders)
            outState.putInt(SELECTION, filterAdapter.selection)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent): Boolean {
        if (navigationEvent.type == NavigationEventType.SHOW_ALL_ORDERS) {
            // Make sure to select the first filter; when it is selected already, the spinner
            // reports nothing, so the list is reloaded directly.
            if (spinner.selectedItemPosition == 0) fragment.setState(filterAdapter.getItem(0)!!) else spinner.setSelection(0)
            // Returning true marks the event as handled; any other event type goes to the base
            // class.
            return true
        } else {
            return super.onHandleNavigationEvent(navigationEvent)
        }
    }
}
