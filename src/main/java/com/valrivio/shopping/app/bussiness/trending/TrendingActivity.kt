/*
 * Hosts the trending screen. On first creation it places a TrendingFragment into R.id.content and
 * sets the toolbar to back navigation. Navigation events raised inside the screen become launches
 * of the product details, shop or pinned products screens. Events it does not recognise, including
 * a null event, fall through to ToolbarActivity's own handling, and callers get the launching
 * intent from createInstance.
 */
package com.valrivio.shopping.app.bussiness.trending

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

class TrendingActivity : ToolbarActivity() {

    override fun getContentLayoutResId() = R.layout.activity_trending


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on first creation only; on recreation the restored fragment in R.id.content is kept.
        // replace() swaps out any fragment already in R.id.content instead of stacking a second one.
        if (savedInstanceState == null) {
            startTrendingScreen()
        }
    }

    private fun startTrendingScreen() {
        val fragment = TrendingFragment.createInstance()
        changeContentFragment(fragment)
    }

    override fun onConfigureToolbarInfo(toolbarInfo: ToolbarInfo) {
        super.onConfigureToolbarInfo(toolbarInfo)

        // Overrides the navigation type the superclass set, so this screen's toolbar shows a back
        // control.
        toolbarInfo.toolbarNavigationType = ToolbarNavigationType.BACK
    }

    private fun changeContentFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent?): Boolean {

        // Each branch casts the event to the class that matches its type, so an event's type field
        // must agree with its class. A null event gives a null type and lands in the empty else
        // branch.
        when (navigationEvent?.type) {
            NavigationEventType.SHOW_PRODUCT_DETAILS -> {
                val event = navigationEvent as ProductDetailsEvent
                // Opens details by product id and forwards the event's gaFromName, with FROM_HOME
                // passed as the origin constant.
                startActivity(DetailsActivity.createFromProductId(this, event.product.id, DetailsActivity.FROM_HOME, event.gaFromName))
                // Returning true marks the event as consumed, so the superclass never sees it.
                return true
            }
            NavigationEventType.SHOW_SHOP -> {
                val event = navigationEvent as ShopEvent
                startActivity(DetailsActivity.createFromShopDomain(this, event.shopDomain, DetailsActivity.FROM_HOME))
                return true
            }
            NavigationEventType.SHOW_PINBOARD -> {
                Timber.d("SHOW_PINBOARD")
                val event = navigationEvent as ShowPinboardEvent
                startActivity(PinnedProductsActivity.getStartIntent(this, event.pinboard))
                return true
            }

            else -> {
            }
        }

        // Only types not matched above reach this line, and the superclass decides their result.
        return super.onHandleNavigationEvent(navigationEvent)
    }

    companion object {

        /**
         * Builds an explicit intent with no extras, because the screen takes no arguments.
         */
        fun createInstance(context: Context): Intent {
            return Intent(context, TrendingActivity::class.java)
        }
    }


}
