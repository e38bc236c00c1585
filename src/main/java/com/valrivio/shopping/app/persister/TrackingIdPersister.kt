/*
 * Keeps a tracking id and two consent flags in the SharedPreferences instance injected under this
 * class's name. The id write uses commit and returns its success, while the flag writes use apply
 * and return nothing.
 */
package com.valrivio.shopping.app.persister

import android.content.SharedPreferences
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named

class TrackingIdPersister @Inject constructor(@Named(SHARED_PREFERENCES_NAME) private val preferences: SharedPreferences) {

    companion object {
        const val SHARED_PREFERENCES_NAME = "TrackingIdPersister"
        private const val USER_PREFERENCES_KEY = "TRACKING_ID_PREFERENCES_KEY"
        private const val USER_TRACKING_CONSENT_KEY = "USER_TRACKING_CONSENT_KEY"
        private const val USER_CONSENT_RECORDED_KEY = "USER_CONSENT_RECORDED_KEY"
    }

    /**
     * Passing null removes the stored id, and the Boolean result is commit's success.
     */
    fun saveId(id: String?) = preferences
        .edit()
        .putString(USER_PREFERENCES_KEY, id)
        .commit()
        .also {
            if (!it) Timber.e("Cannot save user in shared preferences")
        }

    /**
     * When no id is stored, this logs an error and returns null.
     */
    fun retrieveId(): String? = preferences
        .getString(USER_PREFERENCES_KEY, null)
        ?: null
            .also { Timber.e("Cannot load user from shared preferences") }

    fun saveTrackingConsent(enabled: Boolean) {
        preferences
            .edit()
            .putBoolean(USER_TRACKING_CONSENT_KEY, enabled)
            .apply()
    }

    fun isTrackingEnabled(): Boolean {
        return preferences
            .getBoolean(USER_TRACKING_CONSENT_KEY, false)
    }

    /**
     * True until userConsentRecorded has been called once. Tracking itself stays disabled by
     * default.
     */
    fun shouldShowGDPRActivity(): Boolean {
        return !preferences.getBoolean(USER_CONSENT_RECORDED_KEY, false)
    }

    fun userConsentRecorded() {
        preferences
            .edit()
            .putBoolean(USER_CONSENT_RECORDED_KEY, true)
            .apply()
    }

}
