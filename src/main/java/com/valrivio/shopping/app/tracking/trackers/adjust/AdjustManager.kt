/*
 * Configures and starts the Adjust SDK, then keeps the session-wide parameters that Adjust
 * attaches to every later tracked event. configAndStart picks the environment and log level from
 * the production flag and starts the SDK with Adjust.onCreate. After that it adds the device and
 * app parameters once, and the user parameters through updateUserBasedSessionParameters. Login
 * state can later call updateUserBasedSessionParameters again to swap only the user parameters,
 * and logout clears all session callback parameters.
 */
package com.valrivio.shopping.app.tracking.trackers.adjust

import android.content.Context
import android.os.Build

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

import java.util.Locale
import com.valrivio.shopping.app.BuildConfig

object AdjustManager {

    private const val APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"

    // session parameter for all events part 1/2
    private const val SESSION_PARAM_ID = "_sp_id"
    private const val SESSION_PARAM_USER_ID = "user_id"
    private const val SESSION_PARAM_PLATFORM = "country_code"
    private const val SESSION_PARAM_VERSION = "app_version"
    private const val SESSION_PARAM_DISPLAY = "display_size"
    private const val SESSION_PARAM_MANUFACTURER = "device_manufacturer"
    private const val SESSION_PARAM_MODEL = "device_model"
    private const val SESSION_PARAM_DEVICE = "device"
    private const val SESSION_LANGUAGE_PARAM = "language_id"
    private const val SESSION_USER_TYPE = "user_type"

    // session parameter for all events part 2/2 -> partner parameter
    private const val SESSION_PARTNER_GA_ADID = "cid"

    // seller/buyer values
    private const val USER_TYPE_BUYER = "buyer"
    private const val USER_TYPE_SELLER = "seller"

    // device type values
    private const val DEVICE_TYPE_PHONE = "Phone"
    private const val DEVICE_TYPE_TABLET = "Tablet"

    /**
     * Starts in an anonymous state: userId is null and isSeller is false, so no user_id is sent
     * and user_type starts as "buyer". The id becomes "_sp_id" and countryPrefix is sent under
     * "country_code".
     */
    fun configAndStart(
        context: Context,
        countryPrefix: String,
        id: String?,
        cid: String,
        production: Boolean,
        tablet: Boolean,
        width: Int,
        height: Int,
    ) {
        val config = AdjustConfig(
            context,
            APP_TOKEN,
            getEnvironment(production)
        ).apply {
            setLogLevel(getLogLevel(production))
            // Returning true tells Adjust to open the deferred deeplink it received.
            setOnDeeplinkResponseListener { true }
            setAppSecret(
                2,
                0,
                0,
                0,
                0
            )
        }
        // The SDK is started before any session parameter is added below.
        Adjust.onCreate(config)

        addBaseSessionParameters(
            cid,
            tablet,
            width,
            height
        )

        updateUserBasedSessionParameters(
            userId = null,
            isSeller = false,
            trackingId = id,
            countryCode = countryPrefix
        )
    }

    /**
     * Removes every session callback parameter, including the device and version ones from
     * addBaseSessionParameters, which nothing here adds back. The "cid" partner parameter is not
     * touched by this call.
     */
    fun logout() {
        Adjust.resetSessionCallbackParameters()
    }

    private fun addBaseSessionParameters(
        googleCidAdvertisingId: String,
        isTablet: Boolean,
        screenWidth: Int,
        screenHeight: Int,
    ) {
        Adjust.addSessionCallbackParameter(SESSION_PARAM_VERSION, BuildConfig.VERSION_NAME)
        // Sent as width and height joined by an asterisk, e.g. 1080 and 1920 give "1080*1920".
        Adjust.addSessionCallbackParameter(SESSION_PARAM_DISPLAY, "$screenWidth*$screenHeight")
        Adjust.addSessionCallbackParameter(SESSION_PARAM_MANUFACTURER, Build.MANUFACTURER)
        Adjust.addSessionCallbackParameter(SESSION_PARAM_MODEL, Build.MODEL)
        Adjust.addSessionCallbackParameter(
            SESSION_PARAM_DEVICE,
            if (isTablet) DEVICE_TYPE_TABLET else DEVICE_TYPE_PHONE
        )
        // displayLanguage is the language name shown in the default locale (for example
        // "English"), not an ISO code.
        Adjust.addSessionCallbackParameter(SESSION_LANGUAGE_PARAM, Locale.getDefault().displayLanguage)
        // Partner parameters go to Adjust's partner integrations rather than to the app's
        // callbacks.
        Adjust.addSessionPartnerParameter(SESSION_PARTNER_GA_ADID, googleCidAdvertisingId)
    }

    /**
     * The three keys are removed first so each call replaces the previous user's values. For
     * example, userId "42" with isSeller null sends user_id "42" and user_type "buyer", because
     * only an explicit true yields "seller".
     */
    fun updateUserBasedSessionParameters(
        userId: String?,
        isSeller: Boolean?,
        trackingId: String?,
        countryCode: String
    ) {
        Adjust.removeSessionCallbackParameter(SESSION_PARAM_USER_ID)
        Adjust.removeSessionCallbackParameter(SESSION_PARAM_PLATFORM)
        Adjust.removeSessionCallbackParameter(SESSION_USER_TYPE)
        if (userId != null){ Adjust.addSessionCallbackParameter(SESSION_PARAM_USER_ID, userId) }
        Adjust.addSessionCallbackParameter(SESSION_PARAM_PLATFORM, countryCode)
        Adjust.addSessionCallbackParameter(SESSION_PARAM_ID, trackingId)
        Adjust.addSessionCallbackParameter(SESSION_USER_TYPE, if (isSeller == true) USER_TYPE_SELLER else USER_TYPE_BUYER)
    }

    private fun getLogLevel(isProduction: Boolean) = if (isProduction) LogLevel.WARN else LogLevel.DEBUG
    private fun getEnvironment(isProduction: Boolean) = if (isProduction) AdjustConfig.ENVIRONMENT_PRODUCTION else AdjustConfig.ENVIRONMENT_SANDBOX
}
