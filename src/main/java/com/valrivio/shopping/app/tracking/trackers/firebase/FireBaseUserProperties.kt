/*
 * Writes and clears Firebase Analytics user properties that describe the signed-in user: platform
 * prefix, seller and admin flags, authentication state, last session time and marketing push
 * opt-in. Every value goes in as a string, with booleans as "true" or "false", and the admin flag
 * is touched only when production is false.
 */
package com.valrivio.shopping.app.tracking.trackers.firebase

import com.google.firebase.analytics.FirebaseAnalytics

object FireBaseUserProperties {
	private const val DW_MKT_PUSH_ENABLED = "dw_mkt_push_enabled"
	private const val DW_LAST_SESSION = "dw_last_session"
	private const val DW_IS_SELLER = "dw_is_seller"
	private const val DW_AUTHENTICATED = "dw_is_authenticated"
	private const val DW_IS_ADMIN = "dw_is_admin"
	private const val DW_PLATFORM = "dw_platform"

	fun setUserProperties( firebaseAnalytics: FirebaseAnalytics, isSeller: Boolean, countryPrefix: String, production: Boolean, isAdmin: Boolean) {
		// The country prefix is stored under the platform property.
		firebaseAnalytics.setUserProperty(DW_PLATFORM, countryPrefix)
		firebaseAnalytics.setUserProperty(DW_IS_SELLER, isSeller.toString())
		if(!production){
			firebaseAnalytics.setUserProperty(DW_IS_ADMIN, isAdmin.toString())
		}
		firebaseAnalytics.setUserProperty(DW_AUTHENTICATED, "true")
	}

	fun setNullUserProperties( firebaseAnalytics: FirebaseAnalytics) {
		firebaseAnalytics.setUserProperty(DW_AUTHENTICATED, "false")
	}

	fun clearUserProperties(firebaseAnalytics: FirebaseAnalytics, production: Boolean) {
		// Setting a property to null removes it in Firebase Analytics, so this drops the platform
		// and seller values while authentication is kept as "false" rather than removed.
		firebaseAnalytics.setUserProperty(DW_PLATFORM, null)
		firebaseAnalytics.setUserProperty(DW_IS_SELLER, null)
		if(!production){
			//Cleared admin user property value on logout as it is only set for debug purposes.
			firebaseAnalytics.setUserProperty(DW_IS_ADMIN, null)
		}
		firebaseAnalytics.setUserProperty(DW_AUTHENTICATED, "false")
	}

	fun updateSessionTimeStamp(firebaseAnalytics: FirebaseAnalytics, timeStamp: Long) {
		firebaseAnalytics.setUserProperty(DW_LAST_SESSION, timeStamp.toString())
	}

	fun setMarketingNotificationSetting(firebaseAnalytics: FirebaseAnalytics, active: Boolean) {
		firebaseAnalytics.setUserProperty(DW_MKT_PUSH_ENABLED, active.toString())
	}

}
