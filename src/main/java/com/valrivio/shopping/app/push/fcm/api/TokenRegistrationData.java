/*
 * Builds the JSON body for the token-registration request, and Gson writes each field under its
 * key from Metadata. The constructor fills values from the build and the device. fromToken adds
 * the tokens, install times, Firebase sender id, country endpoint prefix and screen width. The
 * same object is serialized again to compare against the snapshot stored after a successful
 * registration.
 */
package com.valrivio.shopping.app.push.fcm.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.BuildConfig;
import com.valrivio.shopping.app.utils.helper.Country;
import com.google.firebase.FirebaseApp;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.threeten.bp.Instant;

import timber.log.Timber;

public class TokenRegistrationData {

    private static final String DEFAULT_DEVICE_TYPE = "android";

    @SerializedName(Metadata.GCM_ID)
    String mGcmProjectID;

    @SerializedName(Metadata.DEVICE_TYPE)
    String mDeviceType;

    @SerializedName(Metadata.DEVICE_LANGUAGE)
    String mDeviceLanguage;

    @SerializedName(Metadata.DEVICE_META_DATA)
    String mDeviceMetadata;

    @SerializedName(Metadata.VALID_TOKEN)
    String mValidToken;

    @SerializedName(Metadata.OLD_TOKEN)
    String mOldToken;

    @SerializedName(Metadata.APP_PLATFORM)
    String mAppPlatform;

    @SerializedName(Metadata.APP_VERSION_CODE)
    String mAppVersionCode;

    @SerializedName(Metadata.APP_VERSION_NAME)
    String mAppVersionName;

    @SerializedName(Metadata.APP_LAST_UPDATED_AT)
    String mAppLastUpdatedAt;

    @SerializedName(Metadata.APP_FIRST_INSTALLED_AT)
    String mAppFirstInstalledAt;

    public TokenRegistrationData() {
        // This value is kept only if FirebaseApp.getInstance returns null in fromToken; otherwise
        // the configured sender id replaces it.
        mGcmProjectID = "YOUR_GCM_SENDER_ID";
        mAppVersionCode = String.valueOf(BuildConfig.VERSION_CODE);
        mAppVersionName = BuildConfig.VERSION_NAME;
        mDeviceType = DEFAULT_DEVICE_TYPE;
        mDeviceLanguage = Locale.getDefault().getLanguage();
        // Fields are joined by "|" in the order manufacturer, product, device, release and SDK
        // level. fromToken then appends the smallest screen width, giving
        // "manufacturer|product|device|release|sdk|360dp".
        mDeviceMetadata = Build.MANUFACTURER
                + "|" + Build.PRODUCT
                + "|" + Build.DEVICE
                + "|" + Build.VERSION.RELEASE
                + "|" + Build.VERSION.SDK_INT;
    }

    /**
     * oldToken may be null. In the stored snapshot, the helper's default Gson leaves null fields
     * out of the JSON.
     */
    public static TokenRegistrationData fromToken(String oldToken, String validToken, Context context) {
        final TokenRegistrationData tokenRegistrationData = new TokenRegistrationData();
        final Country currentCountry =
                BaseApplication.getDiComponent(context).getConfigurationHelper().getCurrentCountry();

        final PackageManager packageManager = context.getPackageManager();
        try {
            final PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Install and update times become ISO-8601 strings; for example, epoch 0 becomes
            // "1970-01-01T00:00:00Z". If the package lookup throws, both fields stay null.
            tokenRegistrationData.mAppFirstInstalledAt =
                    Instant.ofEpochMilli(info.firstInstallTime).toString();
            tokenRegistrationData.mAppLastUpdatedAt = Instant.ofEpochMilli(info.lastUpdateTime).toString();
        } catch (Exception e) {
            Timber.e(e, "getPackageInfo");
        }

        if (FirebaseApp.getInstance() != null) {
            tokenRegistrationData.mGcmProjectID = FirebaseApp.getInstance()
                    .getOptions()
                    .getGcmSenderId();
        }

        tokenRegistrationData.mOldToken = oldToken;
        tokenRegistrationData.mValidToken = validToken;
        // The current country's endpoints prefix is sent as app_platform.
        tokenRegistrationData.mAppPlatform = currentCountry.getEndpointsPrefix();
        tokenRegistrationData.mDeviceMetadata +=
                "|" + context.getResources().getConfiguration().smallestScreenWidthDp + "dp";
        return tokenRegistrationData;
    }

    interface Metadata {
        String GCM_ID = "gcm_project_id";
        String VALID_TOKEN = "valid_push_token";
        String DEVICE_TYPE = "device_type";
        String DEVICE_META_DATA = "device_meta_data";
        String DEVICE_LANGUAGE = "device_language";
        String OLD_TOKEN = "old_push_token";
        String APP_PLATFORM = "app_platform";
        String APP_VERSION_CODE = "app_version_code";
        String APP_VERSION_NAME = "app_version_name";
        String APP_FIRST_INSTALLED_AT = "app_first_installed_at";
        String APP_LAST_UPDATED_AT = "app_last_updated_at";
    }
}
