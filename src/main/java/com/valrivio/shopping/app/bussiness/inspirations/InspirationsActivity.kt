package com.valrivio.shopping.app.bussiness.inspirations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType

import org.parceler.Parcels

class InspirationsActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list extra is absent when the intent came from createDeeplinkIntent or from a list that
        // was empty (other extras may still be there), so the screen fetches every inspiration itself.
        if (intent.hasExtra(INSPIRATIONS_EXTRA)) {
            val inspirations = Parcels.unwrap<List<InspirationSourceDetails>>(intent.extras.getParcelable(INSPIRATIONS_EXTRA))
            startInspirationsScreen(inspirations)
        } else {
            startInspirationsScreenFromDeeplink()
        }
    }

    private fun startInspirationsScreen(inspirations: List<InspirationSourceDetails>) {
        changeContentFragment(InspirationsListFragment.getNewFragment(inspirations))
    }

    private fun startInspirationsScreenFromDeeplink() {
        changeContentFragment(InspirationsListFragment.getNewFragment())
    }

    override fun onConfigureToolbarInfo(toolbarInfo: ToolbarInfo) {
        super.onConfigureToolbarInfo(toolbarInfo)
        toolbarInfo.setToolbarNavigationType(ToolbarNavigationType.BACK)
    }

    private fun changeContentFragment(fragment: Fragment) {
        // Replace rather than add, so the content container holds only one list fragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.activity_inspirations
    }

    companion object {
        private val INSPIRATIONS_EXTRA = "INSPIRATIONS_EXTRA"

        fun createInstance(context: Context): Intent {
            return Intent(context, InspirationsActivity::class.java)
        }

        fun createInstance(context: Context, inspirations: List<InspirationSourceDetails>): Intent {
            val intent = createInstance(context)
            // An empty list is not stored, so onCreate sees no list extra and takes the fetch path
            // instead of showing an empty grid.
            if (inspirations.isNotEmpty()) {
                intent.putExtra(INSPIRATIONS_EXTRA, Parcels.wrap<List<InspirationSourceDetails>>(inspirations))
            }
            return intent
        }

        fun createDeeplinkIntent(context: Context): Intent {
            // An empty list adds no extra, so this builds the same intent as
            // createInstance(context).
            return createInstance(context, emptyList())
        }
    }
}
