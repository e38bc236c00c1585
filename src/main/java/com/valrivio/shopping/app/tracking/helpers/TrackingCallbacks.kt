/*
 * Forwards each activity's pause and resume to the tracker from the application's DI component;
 * the other lifecycle callbacks do nothing. Because these fire per activity, moving between
 * screens also produces a pause followed by a resume, not only leaving the app.
 */
package com.valrivio.shopping.app.tracking.helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valrivio.shopping.app.BaseApplication

class TrackingCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        BaseApplication.getDiComponent(activity).getTracker().onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        BaseApplication.getDiComponent(activity).getTracker().onResume()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
}
