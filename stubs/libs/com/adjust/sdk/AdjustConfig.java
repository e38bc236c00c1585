// Stand-in for the Adjust SDK (not served here): only the members this app calls.
package com.adjust.sdk;

import android.content.Context;

/** The settings given to Adjust.onCreate; the app's values can be read back from the fields. */
public class AdjustConfig {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final Context context;
    public final String appToken;
    public final String environment;
    public volatile LogLevel logLevel = LogLevel.INFO;
    /** The app secret as {id, info1, info2, info3, info4}, or null. */
    public volatile long[] appSecret;
    public volatile OnDeeplinkResponseListener onDeeplinkResponseListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        appSecret = new long[]{secretId, info1, info2, info3, info4};
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
        onDeeplinkResponseListener = listener;
    }
}
