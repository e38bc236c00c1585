/*
 * Hosts the my-listings screen under a toolbar with back navigation. Callers build the launch
 * intent with getIntent, which fills in defaults and parcels the search configuration. On first
 * creation the activity unwraps that configuration and places a host fragment built from it into
 * the content container.
 */
package com.valrivio.shopping.app.bussiness.mylisting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig
import org.parceler.Parcels

class MyListingsActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the host with its search and filter.
        if (savedInstanceState == null) {
            startMyListingsScreen()
        }
    }

    /**
     * Relies on the extra written by getIntent; createInstance on its own adds no configuration.
     */
    private fun startMyListingsScreen() {
        val fragment : Fragment = MyListingsHostFragment.createWithConfiguration(Parcels.unwrap(intent.getParcelableExtra(MY_LISTINGS_CONFIG_EXTRA)))
        changeContentFragment(fragment)
    }

    override fun onConfigureToolbarInfo(toolbarInfo: ToolbarInfo) {
        super.onConfigureToolbarInfo(toolbarInfo)
        toolbarInfo.setToolbarNavigationType(ToolbarNavigationType.BACK)
    }

    /**
     * commit() schedules the replacement, so the fragment is attached after onCreate returns, not
     * during it.
     */
    private fun changeContentFragment(fragment: Fragment) {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.my_listing_content, fragment)
                .commit()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.activity_my_listings
    }

    companion object {
        private const val MY_LISTINGS_CONFIG_EXTRA = "my_listings_config_extra"

        /**
         * Bare intent that carries no search configuration extra.
         */
        fun createInstance(context: Context): Intent {
            return Intent(context, MyListingsActivity::class.java)
        }

        /**
         * Defaults are written into the caller's config object itself: for example, a config with
         * no search and no filter state gets an empty search and ALL_PRODUCTS before Parceler
         * wraps it.
         */
        fun getIntent(context: Context, searchConfig: MyListingsSearchConfig) : Intent {
            val intent = createInstance(context)
            if(searchConfig.getSearch() == null) {
                searchConfig.setSearch("")
            }
            if(searchConfig.listingsFilterState == null) {
                searchConfig.listingsFilterState = MyListingsFilterState.ALL_PRODUCTS
            }
            intent.putExtra(MY_LISTINGS_CONFIG_EXTRA, Parcels.wrap(searchConfig))
            return intent
        }
    }
}
