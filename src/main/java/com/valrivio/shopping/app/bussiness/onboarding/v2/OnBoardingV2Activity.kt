/*
 * Hosts the onboarding category screen in a toolbar activity. Callers build its intent through the
 * companion. An app-start flag in the extras hides the toolbar and is passed to the fragment. An
 * optional navigation event type is forwarded as a navigation event before the fragment is placed.
 * The fragment is attached with commitNow, so it is in place before onCreate returns.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent

class OnBoardingV2Activity : ToolbarActivity() {

    private var appStart: Boolean = false

    override fun getContentLayoutResId() = R.layout.activity_onboarding_v2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras, appStart keeps its default of false, so the toolbar stays visible and no
        // navigation event is sent.
        if (intent.extras != null) {
            appStart = intent.extras.getBoolean(APP_START)
            if (intent.hasExtra(KEY_START_NAVIGATION_TYPE)) {
                val navigationEventType = intent.getSerializableExtra(KEY_START_NAVIGATION_TYPE) as NavigationEventType
                sendNavigationEvent(SimpleNavigationEvent(navigationEventType))
            }
        }

        if (appStart) {
            toolbar.visibility = View.GONE
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.onboarding_v2_content, OnboardingV2Fragment.createInstance(appStart))
                .commitNow()
    }

    companion object {

        private const val APP_START = "APP_START"
        private const val KEY_START_NAVIGATION_TYPE = "KEY_START_NAVIGATION_TYPE"

        fun getStartIntent(context: Context, appStart: Boolean): Intent {
            val intent = Intent(context, OnBoardingV2Activity::class.java)
            intent.putExtra(APP_START, appStart)
            return intent
        }

        fun createIntent(context: Context, navigationEventType: NavigationEventType): Intent {
            // An intent that carries a navigation type is always an app-start intent, so the
            // toolbar is hidden for it.
            val intent = getStartIntent(context, true)
            intent.putExtra(KEY_START_NAVIGATION_TYPE, navigationEventType)
            return intent
        }

        fun shouldShowOnboardingV2(context: Context): Boolean {
            val diComponent = BaseApplication.getDiComponent(context)
            return diComponent.configurationHelper.shouldShowOnboardingV2
        }
    }
}
