/*
 * Hosts the privacy settings screen: the toolbar base class inflates the activity layout, and
 * PrivacySettingsFragment is placed into its content container. Callers obtain the launch intent
 * from createInstance.
 */
package com.valrivio.shopping.app.bussiness.tracking.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType

class PrivacySettingsActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh fragment is added only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            startPrivacySettingsScreen()
        }
    }

    private fun startPrivacySettingsScreen() {
        // The fragment is given no arguments; it loads the stored consent itself once its view
        // exists.
        changeContentFragment(PrivacySettingsFragment.createInstance())
    }

    override fun onConfigureToolbarInfo(toolbarInfo: ToolbarInfo) {
        super.onConfigureToolbarInfo(toolbarInfo)
        // Shows a back arrow rather than other toolbar navigation on this screen.
        toolbarInfo.setToolbarNavigationType(ToolbarNavigationType.BACK)
    }

    private fun changeContentFragment(fragment: Fragment) {
        // replace() swaps out anything already in R.id.content, so the container holds only this
        // fragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.activity_privacy_settings
    }

    companion object {

        fun createInstance(context: Context): Intent {
            return Intent(context, PrivacySettingsActivity::class.java)
        }
    }
}
