/*
 * Tells the Adjust SDK the app resumed, each time it is invoked.
 */
package com.valrivio.shopping.app.tracking

import com.adjust.sdk.Adjust

internal object TrackerOnResumeAction : () -> Unit {
    override fun invoke() {
        Adjust.onResume()
    }
}
