/*
 * Hosts the DIY screen inside a toolbar activity that shows a back button. The launch intent may
 * carry a DiyCategory wrapped with Parceler. onCreate unwraps it and, on first creation only, puts
 * a DIYHostFragment built from it into the content container. Navigation events of the DIY-details
 * type open the details activity for the event's id, and other events go to the superclass
 * handler. The companion's two factory methods build the intent with or without the category
 * extra.
 */
package com.valrivio.shopping.app.bussiness.diy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType
import com.valrivio.shopping.app.bussiness.diy.details.DiyDetailsActivity
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.ShowTutorialDetailsEvent

import org.parceler.Parcels

class DiyActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when the intent has no extras, and the fragment is then built without a
        // category.
        var diyCategory: DiyCategory? = null

        if (intent.extras != null) {
            // Reads the wrapper under the same key that the two-argument createInstance writes.
            diyCategory = Parcels.unwrap(intent.extras.getParcelable(DIY_CATEGORY_EXTRA))
        }

        // Runs only on first creation, so after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            startDiyScreen(diyCategory)
        }
    }

    private fun startDiyScreen(diyCategory: DiyCategory?) {
        val fragment = DIYHostFragment.newInstance(diyCategory)
        changeContentFragment(fragment)
    }

    override fun onConfigureToolbarInfo(toolbarInfo: ToolbarInfo) {
        super.onConfigureToolbarInfo(toolbarInfo)
        toolbarInfo.toolbarNavigationType = ToolbarNavigationType.BACK
    }

    private fun changeContentFragment(fragment: Fragment) {
        // replace removes any fragment already in R.id.content before adding the new one, so calls
        // do not stack screens.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent?): Boolean {
        if (navigationEvent?.type == NavigationEventType.SHOW_DIY_DETAILS) {
            // The cast assumes every SHOW_DIY_DETAILS event is a ShowTutorialDetailsEvent; any
            // other class with that type throws ClassCastException here.
            val event = navigationEvent as ShowTutorialDetailsEvent
            startActivity(DiyDetailsActivity.createForTutorialId(this, event.getId()))
            return true
        }
        // Unmatched events, including a null event whose type reads as null, fall through to the
        // superclass, which decides the return value.
        return super.onHandleNavigationEvent(navigationEvent)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.activity_diy
    }

    companion object {

        private const val DIY_CATEGORY_EXTRA = "DIY_CATEGORY_EXTRA"

        /**
         * An intent built here has no category extra, so the host fragment gets null.
         */
        fun createInstance(context: Context): Intent {
            return Intent(context, DiyActivity::class.java)
        }

        fun createInstance(context: Context, diyCategory: DiyCategory): Intent {
            val intent = createInstance(context)
            intent.putExtra(DIY_CATEGORY_EXTRA, Parcels.wrap(diyCategory))
            return intent
        }
    }
}
