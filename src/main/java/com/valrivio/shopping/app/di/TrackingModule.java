/*
 * Builds the app's tracking objects: a Tracker wrapper of this app and two Google Analytics
 * trackers, one for the application and one for marketing, all @Singleton. The marketing tracker
 * needs its id first, and providesMarketingTrackerId maps the current country from
 * ConfigurationHelper to a fixed id string. Both Google Analytics trackers pass through
 * getTrackerById, so they share the same settings.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.BuildConfig;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.tracking.google.GAProperties;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;
import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import timber.log.Timber;

@dagger.Module
public class TrackingModule {

    /**
     * Qualifier names that tell apart the two Google Analytics Tracker bindings and the marketing
     * id String; every injection site must use these same constants.
     */
    public static final String APPLICATION_TRACKER = "appTracker";
    public static final String MARKETING_TRACKER = "marketingTracker";
    public static final String MARKETING_TRACKER_ID = "marketingTrackerID";

    @Provides
    @Singleton
    Tracker provideTrackingHandler(Context context) {
        Tracker tracker = new Tracker(context);
        Timber.d("Tracker: %s", tracker);
        return tracker;
    }

    @Provides
    @Named(APPLICATION_TRACKER)
    @Singleton
    com.google.android.gms.analytics.Tracker provideApplicationTracker(Context context) {
        // The application context is passed so the GoogleAnalytics instance does not keep a
        // shorter-lived context such as an Activity.
        com.google.android.gms.analytics.Tracker tracker = getTrackerById("GA_APP_TRACKER_ID", GoogleAnalytics.getInstance(context.getApplicationContext()));
        Timber.d("Application tracker: %s - provided", tracker);
        return tracker;
    }

    @Provides
    @Named(MARKETING_TRACKER)
    @Singleton
    com.google.android.gms.analytics.Tracker provideMarketingTracker(Context context, @Named(MARKETING_TRACKER_ID) String trackerID) {
        GoogleAnalytics gAinstance = GoogleAnalytics.getInstance(context.getApplicationContext());
        // GoogleAnalytics.getInstance returns one shared instance, so this dry-run flag also
        // covers the application tracker once the marketing tracker has been provided; while dry
        // run is on, hits are not sent.
        gAinstance.setDryRun(GAProperties.isDryRun());
        com.google.android.gms.analytics.Tracker tracker = getTrackerById(trackerID, gAinstance);
        Timber.d("Marketing tracker: DryRun: %s, ID %s provided, %s", GAProperties.isDryRun(), trackerID, tracker);
        return tracker;
    }

    @NonNull
    private com.google.android.gms.analytics.Tracker getTrackerById(@Named(MARKETING_TRACKER_ID) String trackerID, GoogleAnalytics gAinstance) {
        com.google.android.gms.analytics.Tracker tracker = gAinstance.newTracker(trackerID);
        tracker.setAppName("Marketplace Android");
        tracker.setAppVersion(BuildConfig.VERSION_NAME);
        tracker.setAnonymizeIp(true);
        tracker.setSampleRate(GAProperties.SAMPLE_RATE);
        tracker.enableAdvertisingIdCollection(true);
        return tracker;
    }

    @Provides
    @Named(MARKETING_TRACKER_ID)
    String providesMarketingTrackerId(ConfigurationHelper configurationHelper) {
        // Switch over the country enum: a country without a case falls through to the throw below,
        // and a null country makes the switch itself throw a NullPointerException. Example: FRANCE
        // yields "GA_TRACKER_ID_FR".
        switch (configurationHelper.getCurrentCountry()) {
            case ENGLAND:
                return "GA_TRACKER_ID_EN";
            case GERMANY:
                return "GA_TRACKER_ID_DE";
            case FRANCE:
                return "GA_TRACKER_ID_FR";
            case SPAIN:
                return "GA_TRACKER_ID_ES";
            case ITALY:
                return "GA_TRACKER_ID_IT";
            case POLAND:
                return "GA_TRACKER_ID_PL";
        }

        // Reached for any country with no marketing id; the marketing tracker depends on this
        // value, so its creation fails with this exception too.
        throw new IllegalArgumentException("Country Tracker not found: " + configurationHelper.getCurrentCountry().toString());
    }
}
