/*
 * Checks that the privacy switch stores tracking consent and starts or stops tracking. It also
 * checks that screen views for this screen reach the analytics tracker only while consent is on.
 * screenViews counts the hits named "PrivacySettings" in the tracker from the DI graph.
 * screenViewsAfterAWhile first lets half a second pass, so hits sent late are counted too.
 */
package com.valrivio.shopping.app.bussiness.tracking.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.tracking.TrackingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    private Tracker analytics;

    @Before
    public void setUp() {
        StandIn.server();
        analytics = StandIn.di().getMarketingTracker();
    }

    private PrivacySettingsActivity start() {
        return Robolectric.buildActivity(PrivacySettingsActivity.class,
                PrivacySettingsActivity.Companion.createInstance(StandIn.app())).setup().get();
    }

    private long screenViews() {
        return analytics.sentHits.stream().filter(hit -> "PrivacySettings".equals(hit.get("&cd"))).count();
    }

    /** Lets the app's tracking threads run, then returns the screen views sent so far. */
    private long screenViewsAfterAWhile() {
        long end = System.currentTimeMillis() + 500;
        StandIn.waitUntil(() -> System.currentTimeMillis() > end);
        return screenViews();
    }

    @Test
    public void theSwitchSavesConsentAndStartsOrStopsTrackingAndOnlyWithConsentScreenViewsAreSent() {
        PrivacySettingsActivity activity = start();
        Switch tracking = activity.findViewById(R.id.trackingSwitch);
        assertFalse(tracking.isChecked());
        // Without consent, opening the screen sends no screen view even after the wait.
        assertEquals(0, screenViewsAfterAWhile());

        activity.findViewById(R.id.consentLayout).performClick();
        assertTrue(tracking.isChecked());
        assertTrue(StandIn.di().getTrackingIdPersister().isTrackingEnabled());
        StandIn.waitUntil(() -> BaseApplication.getTrackingState(activity) == TrackingManager.TrackingState.STARTED);
        // Starting tracking sets at least one Firebase user property.
        assertTrue(FirebaseAnalytics.getInstance(activity).userProperties.size() > 0);

        start();
        StandIn.waitUntil(() -> screenViews() > 0);
        // A screen opened after consent sends exactly one screen view, and the count stays 1 after
        // the wait, so no second hit arrives late.
        assertEquals(1, screenViewsAfterAWhile());

        activity.findViewById(R.id.consentLayout).performClick();
        assertFalse(tracking.isChecked());
        assertFalse(StandIn.di().getTrackingIdPersister().isTrackingEnabled());
        StandIn.waitUntil(() -> !FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        start();
        // After consent is withdrawn, opening the screen again adds no hit, so the count stays at
        // the 1 from before.
        assertEquals(1, screenViewsAfterAWhile());
    }
}
