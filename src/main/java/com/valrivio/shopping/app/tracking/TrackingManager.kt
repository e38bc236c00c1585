/*
 * Starts the tracking SDKs once per application and afterwards keeps user and session properties
 * current in Adjust and Firebase. Every entry point except stopTracking first reads the
 * tracking-enabled flag from the DI component's tracking id persister and returns early when it is
 * off. initialiseTracking moves the application's stored TrackingState from NOT_STARTED through
 * INITIALISING to STARTED, so repeated calls skip setup. It also records the app-open time in
 * SessionHelper. checkSessionTimeStamp later compares against that time to decide whether Firebase
 * gets a new session timestamp.
 */
package com.valrivio.shopping.app.tracking

import android.app.Application
import android.content.Context
import android.content.Intent

import com.adjust.sdk.AdjustReferrerReceiver
import com.crashlytics.android.Crashlytics
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.Flavors
import com.valrivio.shopping.app.exceptions.ValriVioAuthException
import com.valrivio.shopping.app.tracking.helpers.SessionHelper
import com.valrivio.shopping.app.tracking.helpers.TrackingCallbacks
import com.valrivio.shopping.app.tracking.trackers.adjust.AdjustManager
import com.valrivio.shopping.app.tracking.trackers.emarsys.EmarsysPredictStorage
import com.valrivio.shopping.app.tracking.trackers.firebase.FireBaseUserProperties
import com.emarsys.mobileengage.MobileEngage
import com.emarsys.mobileengage.config.MobileEngageConfig
import com.emarsys.predict.Session
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crash.FirebaseCrash
import com.google.firebase.perf.FirebasePerformance

import io.fabric.sdk.android.Fabric
import io.fabric.sdk.android.SilentLogger

import timber.log.Timber

/**
 * This Manager centralizes the actions of initialisation and logging of the different
 * tracking services (Adjust, Firebase, Facebook, etc)
 */
object TrackingManager {
    /**
     * The state is stored per application through BaseApplication. initialiseTracking proceeds
     * only from NOT_STARTED and moves the state forward, never back.
     */
    enum class TrackingState { NOT_STARTED, INITIALISING, STARTED }

    /**
     * Centralized Tracking initialization
     */
    fun initialiseTracking(application: Application) {
        val diComponent = BaseApplication.getDiComponent(application)

        // With tracking off, Facebook events are held until flushed explicitly and no SDK is
        // started. This check runs before the state guard, so it still applies after tracking has
        // reached STARTED.
        if (!diComponent.trackingIdPersister.isTrackingEnabled())  {
            AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
            return
        }

        // Stops a second setup, which would start the SDKs and register the lifecycle callbacks
        // again. A call made while another is still INITIALISING also returns here.
        if (BaseApplication.getTrackingState(application) != TrackingState.NOT_STARTED) return

        // This is set before any SDK starts, so a re-entrant call stops at the guard above. If a
        // step below throws, the state stays INITIALISING and later calls also return at the
        // guard.
        BaseApplication.setTrackingState(application, TrackingState.INITIALISING)

        Fabric.with(Fabric.Builder(application)
                .kits(Crashlytics())
                .logger(SilentLogger()) // Internal Fabric logging will not be printed
                .build())

        // Adjust...
        AdjustManager.configAndStart(
                application,
                diComponent.configurationHelper.currentCountry.endpointsPrefix,
                diComponent.trackingIdPersister.retrieveId(),
                diComponent.tracker.cid,
                isProduction(),
                application.resources.getBoolean(R.bool.is_bigger_then_620),
                application.resources.displayMetrics.widthPixels,
                application.resources.displayMetrics.heightPixels)

        application.registerActivityLifecycleCallbacks(TrackingCallbacks())

        // One timestamp is shared by SessionHelper and Firebase, so both hold the same open time.
        val currentTimeMillis = System.currentTimeMillis()
        SessionHelper.setLastAppOpen(currentTimeMillis)

        // Firebase receives seconds. For example, 1,234,567 ms becomes 1,234 because the long
        // division truncates.
        FireBaseUserProperties.updateSessionTimeStamp(
                FirebaseAnalytics.getInstance(application),
                currentTimeMillis / 1000)

        // EMARSYS //
        MobileEngage.setup(MobileEngageConfig.Builder()
            .application(application)
            .credentials(
                application.resources.getString(R.string.emarsys_mobile_engage_app_code),
                application.resources.getString(R.string.emarsys_mobile_engage_app_password))
            .disableDefaultChannel()
            .build())
        // The Predict session must be initialised before getInstance is used on the next line.
        Session.initialize(EmarsysPredictStorage(application))
        Session.getInstance().setMerchantId("YOUR_MERCHANT_ID")
        // END EMARSYS //

        // Firebase
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
        FirebaseCrash.setCrashCollectionEnabled(true)

        // Facebook
        AppEventsLogger.activateApp(application)
        // Undoes the explicit-only flush that the disabled branch may have set on an earlier call,
        // so Facebook events are sent automatically again.
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.AUTO)

        // The state is reached only after every SDK call above has returned.
        BaseApplication.setTrackingState(application, TrackingState.STARTED)

    }

    /**
     * Both helpers return the inverse of Flavors.isInternal, so Adjust and Firebase get the same
     * production flag.
     */
    private fun isProduction() = !Flavors.isInternal()
    private fun isProductionFirebase() = !Flavors.isInternal()

    /**
     * Loads the current user and updates the user based Adjust and Firebase properties
     */
    fun collectAndUpdateUserBasedTracking(context: Context) {
        val diComponent = BaseApplication.getDiComponent(context)

        if (!diComponent.trackingIdPersister.isTrackingEnabled()) return

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val valriVioRequester = diComponent.valriVioRequester
        val currentCountryPrefix = diComponent.configurationHelper.currentCountry.endpointsPrefix
        val trackingIdPersister = diComponent.trackingIdPersister

        // Blocks the calling thread until the profile request emits its first item. An
        // unsuccessful HTTP response maps to null instead of throwing, and the null case goes on
        // to the branches below.
        try {
            valriVioRequester.currentUserProfile
                    .map { if (it.isSuccessful) it.body() else null }
                    .toBlocking()
                    .first()
                    .let {
                        // With no profile, the id is null and its toString gives the text "null",
                        // and isSeller is passed as null.
                        AdjustManager.updateUserBasedSessionParameters(
                                it?.id.toString(),
                                it?.isSeller,
                                trackingIdPersister.retrieveId(),
                                currentCountryPrefix)

                        // A loaded profile gives Firebase its seller, country, production and
                        // admin properties. Without one, the null-property variant is used.
                        if (it != null) {
                            FireBaseUserProperties.setUserProperties(
                                    firebaseAnalytics,
                                    it.isSeller,
                                    currentCountryPrefix,
                                    isProductionFirebase(),
                                    it.isAdmin)
                        } else {
                            FireBaseUserProperties.setNullUserProperties(firebaseAnalytics)
                        }
                    }
        } catch (error: Exception) {
            // Only the thrown exception's cause is checked. An auth exception of the no-account
            // type clears the Firebase user properties, and any other failure is only logged.
            val cause = error.cause
            if (cause != null && cause is ValriVioAuthException && cause.type == ValriVioAuthException.TYPE_NO_ACCOUNT) {
                FireBaseUserProperties.clearUserProperties(firebaseAnalytics, isProductionFirebase())
            } else Timber.e(error, "error collectAndUpdateUserBasedTracking")
        }
    }

    /**
     * Check if Last OpenApp should be sent to Firebase Analytics
     */
    fun checkSessionTimeStamp(context: Context) {
        val diComponent = BaseApplication.getDiComponent(context)

        if (!diComponent.trackingIdPersister.isTrackingEnabled()) return

        val currentTimeMillis = System.currentTimeMillis()
        // Firebase is updated only when the helper below reports a gap of at least ten minutes
        // since the last recorded open.
        if (checkAndUpdateSessionTimeStamp(currentTimeMillis)) {
            FireBaseUserProperties.updateSessionTimeStamp(
                    FirebaseAnalytics.getInstance(context),
                    currentTimeMillis / 1000)
        }
    }

    /**
     * Check if we should log the last app open
     */
    private fun checkAndUpdateSessionTimeStamp(currentTimeMillis: Long): Boolean {
        // Example: a last open at 1,000,000 ms and now 1,590,000 ms gives 590,000 / 60,000 = 9
        // after integer division, so the result is false. At 1,600,000 ms the result is 10, so it
        // is true. With no open recorded yet, it returns true.
        val sessionTimeStamp = SessionHelper.lastAppOpen
        // The stored time is overwritten whether or not Firebase gets updated, so the ten-minute
        // gap is always measured from the most recent check.
        SessionHelper.setLastAppOpen(currentTimeMillis)

        // Send Last Open App only when the time interval between the last app open and the current
        // one is at least ten minutes
        return sessionTimeStamp == null ||
                (currentTimeMillis - sessionTimeStamp) / (1000 * 60) >= 10
    }

    /**
     * Forwards the install broadcast to the campaign and Adjust referrer receivers
     */
    fun installBroadcastReceived(context: Context, intent: Intent) {
        val diComponent = BaseApplication.getDiComponent(context)

        if (!diComponent.trackingIdPersister.isTrackingEnabled()) return

        // The same intent goes first to the Google Analytics campaign receiver and then to the
        // Adjust referrer receiver, each a fresh instance.
        CampaignTrackingReceiver().onReceive(context, intent)
        AdjustReferrerReceiver().onReceive(context, intent)
    }

    /**
     * Turns off only Firebase performance and crash collection. It ignores the tracking-enabled
     * flag and leaves the stored TrackingState unchanged, so a later initialiseTracking returns at
     * its state guard and does not turn these back on.
     */
    fun stopTracking() {
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false)
        FirebaseCrash.setCrashCollectionEnabled(false)
    }
}
