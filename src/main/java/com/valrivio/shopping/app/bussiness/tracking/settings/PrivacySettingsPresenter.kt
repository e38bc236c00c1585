/*
 * Connects the consent screen to the stored tracking consent. updateUserConsent pushes the saved
 * value to the view; setTrackingEnabled saves a new value first and then asks the view to start or
 * stop tracking. Lifecycle events also report this screen as viewed.
 */
package com.valrivio.shopping.app.bussiness.tracking.settings

import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.persister.TrackingIdPersister
import com.valrivio.shopping.app.utils.events.LifeCycle

class PrivacySettingsPresenter(
        provider: IPresenterProvider,
        private val privacySettingsView: IPrivacySettingsView,
        private val trackingIdPersister: TrackingIdPersister
) : BasePresenterMVP(provider, false) {

    fun updateUserConsent() {
        privacySettingsView.showUserConsent(trackingIdPersister.isTrackingEnabled())
    }

    fun setTrackingEnabled(trackingEnabled: Boolean) {
        trackingIdPersister.saveTrackingConsent(trackingEnabled)
        // Saving happens before tracking restarts, so the tracking code runs after the new consent
        // is stored.
        privacySettingsView.reinitializeTracking(trackingEnabled)
    }

    override fun onEvent(event: LifeCycle) {
        super.onEvent(event)

        // A screen view is recorded on start or on a pager visibility change, and then only if the
        // event reports the screen as visible.
        if (event.event === LifeCycle.Event.ON_PAGER_USER_VISIBLE_HINT || event.event === LifeCycle.Event.ON_START) {
            checkAndTrackScreen(event)
        }
    }

    private fun checkAndTrackScreen(lifeCycle: LifeCycle) {
        if (lifeCycle.isVisibleToUser) {
            trackingHandler.trackScreen(screenName)
        }
    }

    override fun getScreenName(): String = "PrivacySettings"
}
