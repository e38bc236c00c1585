/*
 * Sends events and screen names to Firebase Analytics through the given Context, fetching the
 * analytics instance on each call.
 */
package com.valrivio.shopping.app.tracking.trackers.firebase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(private val context: Context) {

    fun logFireBaseEvent(event: String, bundle: Bundle?) {
		// Logging is skipped silently when no FirebaseApp has been initialized for this context;
		// the screen method below calls through without this check.
		if (hasFireBaseInstance()) {
			getFirebaseTracker().logEvent(event, bundle)
		}
    }

    fun setFireBaseScreen(activity: Activity, screenName: String, classOverride: String?) {
			getFirebaseTracker().setCurrentScreen(activity, screenName, classOverride)
    }
    
    
    private fun hasFireBaseInstance(): Boolean {
        return !FirebaseApp.getApps(context).isEmpty()
    }

    private fun getFirebaseTracker() : FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }
}
