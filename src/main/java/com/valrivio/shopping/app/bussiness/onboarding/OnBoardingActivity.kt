/*
 * Shows the onboarding flow in a host fragment and, when launched at app start, reports completion
 * to the configuration helper as the activity finishes. The companion builds the launch intent and
 * reads whether onboarding should be shown.
 */
package com.valrivio.shopping.app.bussiness.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.BaseActivity

class OnBoardingActivity : BaseActivity() {

    /**
     * Stays false unless the launch intent carries APP_START set to true.
     */
    private var appStart: Boolean = false

    private fun getContentLayoutResId() = R.layout.activity_onboarding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayoutResId())
        if (intent.extras != null) appStart = intent.extras.getBoolean(APP_START)
        // commitNow attaches the host synchronously, and this runs on each onCreate, recreation
        // included.
        supportFragmentManager.beginTransaction()
            .replace(R.id.onboarding_content, OnboardingHostFragment.createInstance(appStart))
            .commitNow()
    }

    /**
     * Reported before super.finish(), and only launches made with appStart true mark onboarding as
     * finished.
     */
    override fun finish() {
        if (appStart) BaseApplication.getDiComponent(this).configurationHelper.onBoardingFinished()
        super.finish()
    }

    companion object {
        private val APP_START = "APP_START"
        fun getStartIntent(context: Context, appStart: Boolean) =
            Intent(context, OnBoardingActivity::class.java).apply { putExtra(APP_START, appStart) }

        fun shouldShowOnboarding(context: Context) =
            BaseApplication.getDiComponent(context).configurationHelper.shouldShowOnboarding
    }
}
