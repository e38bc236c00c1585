package com.valrivio.shopping.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.valrivio.shopping";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 2020002890;
    public static final String VERSION_NAME = "3.9.2890";
    public static final String APP_VERSION_NAME = "3.9.2890";
    public static final boolean USE_CRASHLYTICS = true;
    public static final boolean WITH_FEEDBACK = false;
    public static final String GCM_PROJECT_NR = "YOUR_GCM_PROJECT_NR";
    public static final String TRACKING_APP_NAME = "ValriVio Android";
}
