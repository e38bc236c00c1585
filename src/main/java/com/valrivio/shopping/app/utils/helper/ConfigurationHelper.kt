/*
 * Keeps app configuration in the injected SharedPreferences named CONFIGURATION: two onboarding
 * flags, the chosen country and when updates were last checked. Getters read on every access and
 * fall back to defaults when a key is absent. Setters write with apply(), which updates the
 * in-memory values at once and persists them asynchronously.
 */
package com.valrivio.shopping.app.utils.helper

import android.content.SharedPreferences
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Named

class ConfigurationHelper @Inject constructor(
    @Named(SHARED_PREFERENCES_NAME) private val preferences: SharedPreferences
) {
    companion object {
        const val SHARED_PREFERENCES_NAME = "CONFIGURATION"

        private const val SHOULD_SHOW_ONBOARDING = "SHOULD_SHOW_ONBOARDING"
        private const val SHOULD_SHOW_ONBOARDING_V2 = "SHOULD_SHOW_ONBOARDING_V2"
        private const val KEY_PLATFORM_SELECTED = "keySelectedPlatformByUser"
        private const val KEY_LAST_UPDATE_CHECKED_AT = "KEY_LAST_UPDATE_CHECKED_AT"
    }

    /**
     * True until onBoardingFinished stores false. Nothing here sets it back to true.
     */
    val shouldShowOnboarding: Boolean
        get() = preferences.getBoolean(SHOULD_SHOW_ONBOARDING, true)

    fun onBoardingFinished() {
        preferences.edit().putBoolean(SHOULD_SHOW_ONBOARDING, false).apply()
    }

    val shouldShowOnboardingV2: Boolean
        get() = preferences.getBoolean(SHOULD_SHOW_ONBOARDING_V2, true)

    fun onBoardingV2Finished() {
        preferences.edit().putBoolean(SHOULD_SHOW_ONBOARDING_V2, false).apply()
    }

    /**
     * A missing or unrecognised stored name still yields a Country through getByName's fallback,
     * so use hasCurrentCountry to tell whether the user actually chose one.
     */
    val currentCountry: Country
        get() {
            val name: String? = preferences.getString(KEY_PLATFORM_SELECTED, null)
            return Country.getByName(name)
        }

    fun hasCurrentCountry(): Boolean {
        return preferences.getString(KEY_PLATFORM_SELECTED, null) != null
    }

    /**
     * Stores the enum name, which is the form getByName matches.
     */
    fun setCountry(country: Country) {
        preferences
            .edit()
            .putString(KEY_PLATFORM_SELECTED, country.name)
            .apply()
    }

    /**
     * With no saved value this is the Unix epoch, earlier than any recorded check.
     */
    val lastUpdateCheck: Instant
        get() {
            val epochMillis: Long = preferences.getLong(KEY_LAST_UPDATE_CHECKED_AT, 0)
            return Instant.ofEpochMilli(epochMillis)
        }

    /**
     * Records the current wall-clock time as epoch milliseconds.
     */
    fun setLastUpdateChecked() {
        preferences.edit().putLong(KEY_LAST_UPDATE_CHECKED_AT, Instant.now().toEpochMilli()).apply()
    }
}
