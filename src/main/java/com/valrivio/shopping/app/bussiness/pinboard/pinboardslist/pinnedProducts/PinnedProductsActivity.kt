/*
 * Shows the products pinned to one pinboard by hosting PinnedProductsFragment, with the pinboard
 * passed as a Parceler-wrapped intent extra. getStartIntent builds that intent, and onCreate
 * refuses to run without the extra. Navigation events are turned into either a search by board
 * name or a product details screen, and unhandled types go to ToolbarActivity.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.bussiness.details.DetailsActivity
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent
import org.parceler.Parcels

/**
 * getStartIntent writes and onCreate reads the pinboard under this key.
 */
const val PINBOARD_EXTRA = "PINBOARD_EXTRA"

class PinnedProductsActivity : ToolbarActivity() {

    override fun getContentLayoutResId(): Int = R.layout.activity_pinned_products

    companion object {
        fun getStartIntent(context: Context, pinboard: Pinboard): Intent {
            val intent = Intent(context, PinnedProductsActivity::class.java)
            intent.putExtra(PINBOARD_EXTRA, Parcels.wrap(pinboard))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the presence of the extra is checked, not the pinboard's fields.
        if (!intent.hasExtra(PINBOARD_EXTRA)) throw IllegalArgumentException("PinnedProductsActivity needs to be started with a PinboardId and name")

        val pinboard = Parcels.unwrap<Pinboard>(intent.getParcelableExtra(PINBOARD_EXTRA))
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so skipping this avoids a duplicate. commitNow applies the
        // transaction before onCreate returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .replace(R.id.pinned_products_content, PinnedProductsFragment.newInstance(pinboard))
                .commitNow()
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so the closing animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom)
    }

    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent?): Boolean {
        // A null event has a null type and falls to the else branch, which passes it to the
        // superclass unchanged.
        return when (navigationEvent?.type) {
            NavigationEventType.SEARCH_FOR_BOARD_NAME -> {
                // The cast assumes this event type is always sent as a SearchByBoardEvent; any
                // other class throws ClassCastException.
                val searchByBoardEvent = navigationEvent as SearchByBoardEvent
                val searchRefineConfiguration = SearchRefineConfiguration()
                searchRefineConfiguration.setSearchTerm(searchByBoardEvent.name)
                startActivity(SearchResultsActivity.createSearchFromParameters(this, searchRefineConfiguration, 1))
                true
            }
            NavigationEventType.SHOW_PRODUCT_DETAILS -> {
                val productDetailsEvent = navigationEvent as ProductDetailsEvent
                // Returning true marks the event as consumed here, so the superclass never sees
                // it.
                startActivity(DetailsActivity.createFromProductId(this, productDetailsEvent.product.id, DetailsActivity.FROM_HOME, productDetailsEvent.gaFromName))
                true
            }
            else -> super.onHandleNavigationEvent(navigationEvent)
        }
    }
}
