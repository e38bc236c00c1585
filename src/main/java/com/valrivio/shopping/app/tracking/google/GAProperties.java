/*
 * Holds the Google Analytics tracker ids per language, the shared sample rate and the dry-run
 * switch. isDryRun returns false, so getEnvironmentString resolves to "production".
 */
package com.valrivio.shopping.app.tracking.google;

public class GAProperties {

    public static final String GA_APP_TRACKER_ID = "YOUR_GA_APP_TRACKER_ID";

    public static final String GA_ID_DE = "YOUR_GA_ID_DE";
    public static final String GA_ID_EN = "YOUR_GA_ID_EN";
    public static final String GA_ID_ES = "YOUR_GA_ID_ES";
    public static final String GA_ID_FR = "YOUR_GA_ID_FR";
    public static final String GA_ID_IT = "YOUR_GA_ID_IT";
    public static final String GA_ID_PL = "YOUR_GA_ID_PL";

    /**
     * Percentage of hits sampled; 100.0 keeps every hit.
     */
    public static final double SAMPLE_RATE = 100.0;

    public static boolean isDryRun() {
        return false;
    }

    public static String getEnvironmentString() {
        return isDryRun() ? "development" : "production";
    }
}
