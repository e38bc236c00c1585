/*
 * Logs out of Emarsys Mobile Engage, then Adjust, each time this function object is invoked.
 */
package com.valrivio.shopping.app.tracking

import com.valrivio.shopping.app.tracking.trackers.adjust.AdjustManager
import com.valrivio.shopping.app.tracking.trackers.emarsys.EmarsysMobileEngageTracker

internal object TrackerLogoutAction : () -> Unit {
    override fun invoke() {
        EmarsysMobileEngageTracker.logout()
        AdjustManager.logout()
    }
}
