/*
 * Contract the privacy presenter uses to update the consent screen.
 */
package com.valrivio.shopping.app.bussiness.tracking.settings

interface IPrivacySettingsView {

    fun showUserConsent(trackingEnabled: Boolean)

    fun reinitializeTracking(trackingEnabled: Boolean)
}
