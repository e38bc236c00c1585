/*
 * Hosts the selected-for-you product list in a screen whose toolbar shows a back arrow, and places
 * a fresh list fragment into the content container when the activity is first created. The
 * activity also handles navigation events raised from inside the screen. Product-details, shop and
 * pinboard events each start another activity, and any other event type, including a null event,
 * is passed to the base class.
 */
package com.valrivio.shopping.app.bussiness.selectedforyou

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType
import com.valrivio.shopping.app.bussiness.details.DetailsActivity
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent
import com.valrivio.shopping.app.navigation.events.ShopEvent
import com.valrivio.shopping.app.navigation.events.ShowPinboardEvent

import timber.log.Timber

class SelectedForYouActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on first creation only; after a configuration change the restored fragment is kept.
        if (savedInstanceState == null) {
            startTrendingScreen()
        }
    }

    private fun startTrendingScreen() {
        val fragment = SelectedForYouFragment.createInstance()
        changeContentFragment(fragment)
    }

    override fun onConfigureToolbarInfo(toolbarInfo: ToolbarInfo) {
        super.onConfigureToolbarInfo(toolbarInfo)
        toolbarInfo.toolbarNavigationType = ToolbarNavigationType.BACK
    }

    private fun changeContentFragment(fragment: Fragment) {
        // replace() removes whatever fragment already sits in R.id.content before adding the new
        // one. commit() only schedules the transaction, so the fragment is not attached when this
        // method returns.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    /**
     * Returning true marks the event as consumed. With a null event, navigationEvent?.type is
     * null, no branch matches, and the event goes to the superclass.
     */
    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent?): Boolean {
        when (navigationEvent?.type) {
            NavigationEventType.SHOW_PRODUCT_DETAILS -> {
                // Precondition: an event with this type must be a ProductDetailsEvent, or this
                // cast throws ClassCastException. The same holds for the other two branches.
                navigationEvent as ProductDetailsEvent
                startActivity(DetailsActivity.createFromProductId(this,
                        navigationEvent.product.id, DetailsActivity.FROM_HOME, navigationEvent.gaFromName))
                return true
            }
            NavigationEventType.SHOW_SHOP -> {
                navigationEvent as ShopEvent
                // Both details launches pass FROM_HOME as their origin, but only the product
                // launch also forwards gaFromName.
                startActivity(DetailsActivity.createFromShopDomain(this, navigationEvent.shopDomain, DetailsActivity.FROM_HOME))
                return true
            }
            NavigationEventType.SHOW_PINBOARD -> {
                Timber.d("SHOW_PINBOARD")
                navigationEvent as ShowPinboardEvent
                startActivity(PinnedProductsActivity.getStartIntent(this, navigationEvent.pinboard))
                return true
            }
            else -> {}
        }

        return super.onHandleNavigationEvent(navigationEvent)
    }

    override fun getContentLayoutResId() = R.layout.activity_selected_for_you

    companion object {

        /**
         * Only builds the Intent, with no extras, so the caller must start it. The activity needs
         * no arguments.
         */
        fun createInstance(context: Context) =
                Intent(context, SelectedForYouActivity::class.java)
    }
}
