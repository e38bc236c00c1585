/*
 * Tells the Adjust SDK the app paused, each time it is invoked.
 */
package com.valrivio.shopping.app.tracking

import com.adjust.sdk.Adjust

internal object TrackerOnPauseAction : () -> Unit {
    override fun invoke() {
        Adjust.onPause()
    }
}
