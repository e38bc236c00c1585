/*
 * Shows the GDPR consent screen. Callers can ask shouldShowGDPRActivity, which defers to the
 * tracking id persister, and then start the screen with getStartIntent or createIntent;
 * createIntent also carries a navigation event type. onCreate inflates the layout, sends any
 * carried type on as a SimpleNavigationEvent, and then places a GDPRFragment into gdpr_content.
 */
package com.valrivio.shopping.app.bussiness.tracking.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.BaseActivity
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent

class GDPRActivity : BaseActivity() {

    companion object {

        private val KEY_START_NAVIGATION_TYPE = "KEY_START_NAVIGATION_TYPE"

        fun getStartIntent(context: Context): Intent {
            return Intent(context, GDPRActivity::class.java)
        }

        fun createIntent(context: Context, navigationEventType: NavigationEventType): Intent {
            val intent = GDPRActivity.getStartIntent(context)
            // The type is stored under the same key that onCreate reads back with
            // getSerializableExtra.
            intent.putExtra(KEY_START_NAVIGATION_TYPE, navigationEventType)
            return intent
        }

        fun shouldShowGDPRActivity(context: Context): Boolean {
            val diModule = BaseApplication.getDiComponent(context)
            return diModule.trackingIdPersister.shouldShowGDPRActivity()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gdpr)
        // Only intents built by createIntent carry the key, so a launch through getStartIntent
        // sends no navigation event.
        if (intent.extras != null && intent.hasExtra(KEY_START_NAVIGATION_TYPE)) {
            val navigationEventType = intent.getSerializableExtra(KEY_START_NAVIGATION_TYPE) as NavigationEventType
            val simpleNavigationEvent = SimpleNavigationEvent(navigationEventType)
            sendNavigationEvent(simpleNavigationEvent)
        }
        // commitNow runs the replacement synchronously, so the fragment is attached before
        // onCreate returns.
        supportFragmentManager.beginTransaction()
                .replace(R.id.gdpr_content, GDPRFragment.createInstance())
                .commitNow()
    }

}
