/*
 * Hosts the country selection screen and decides at launch whether it must be shown.
 * getStartIntent stores an appStart flag. onCreate reads that flag, hides the toolbar when it is
 * set, and passes it on to the fragment. shouldShowPlatformSelection returns true only when no
 * country is stored, no account exists and onboarding is still due. In the two other false cases
 * it first stores Country.getByName(null), so later checks find a country already set.
 */
package com.valrivio.shopping.app.bussiness.settings.platform

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper
import com.valrivio.shopping.app.utils.helper.Country

class PlatformSelectionActivity : ToolbarActivity() {
    private var appStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extras bundle or a missing key both give false, which keeps the toolbar
        // visible.
        appStart = intent.extras?.getBoolean(APP_START) ?: false
        if (appStart) {
            toolbar.visibility = View.GONE
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, PlatformSelectionFragment.newInstance(appStart)).commit()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.activity_platform_selection
    }

    companion object {
        private const val APP_START = "APP_START"
        fun getStartIntent(context: Context, appStart: Boolean): Intent {
            val intent = Intent(context, PlatformSelectionActivity::class.java)
            intent.putExtra(APP_START, appStart)
            return intent
        }

        /**
         * Order matters here. A stored country returns false before any default is written, so an
         * existing choice is never overwritten.
         */
        fun shouldShowPlatformSelection(context: Context): Boolean {
            val diComponent = BaseApplication.getDiComponent(context)
            if (diComponent.configurationHelper.hasCurrentCountry()) {
                // current country already set
                return false
            }
            if (diComponent.authManager.hasAccount()) {
                // user logged in
                recordCurrentCountryAsDefault(diComponent.configurationHelper)
                return false
            }
            if (!diComponent.configurationHelper.shouldShowOnboarding) {
                // user has already seen onboarding
                recordCurrentCountryAsDefault(diComponent.configurationHelper)
                return false
            }
            return true
        }

        private fun recordCurrentCountryAsDefault(configurationHelper: ConfigurationHelper) {
            configurationHelper.setCountry(Country.getByName(null))
        }
    }
}
