/*
 * Covers the consent screen shown at start. The greeting uses the logged-in user's first name, or
 * stays plain when no one is logged in. The privacy link opens LegalWebActivity. Accepting saves
 * consent, starts tracking, stops the screen from being shown again and opens onboarding v2 as app
 * start. The second test starts the screen with a SHOW_LOGIN navigation event and checks that an
 * add-account request reaches the AccountManager.
 */
package com.valrivio.shopping.app.bussiness.tracking.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity;
import com.valrivio.shopping.app.bussiness.onboarding.v2.OnBoardingV2Activity;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.tracking.TrackingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GDPRActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void greetsTheUserByFirstNameAndAcceptStartsTrackingThenOpensOnboardingV2() {
        StandIn.login("anna", "anna-pass-1");
        GDPRActivity activity = Robolectric.buildActivity(GDPRActivity.class,
                GDPRActivity.Companion.getStartIntent(StandIn.app())).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The name comes from the account logged in above and only appears after some time, hence
        // the wait instead of a direct assertion.
        StandIn.waitUntil(() -> title.getText().toString().equals("Hello Anna!"));

        activity.findViewById(R.id.description2).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(LegalWebActivity.class.getName(), privacy.getComponent().getClassName());
        // The page URL ends with the privacy page path and carries the mobile_native flag.
        assertTrue(privacy.getStringExtra("EXTRA_PAGE_URL").endsWith("/page/privacy_mobapp?mobile_native=1"));

        activity.findViewById(R.id.accept).performClick();
        // Accepting finishes the activity only after some time, so the checks below run once
        // isFinishing is true.
        StandIn.waitUntil(activity::isFinishing);
        assertTrue(StandIn.di().getTrackingIdPersister().isTrackingEnabled());
        // After acceptance shouldShowGDPRActivity returns false, so the screen is not shown again.
        assertFalse(GDPRActivity.Companion.shouldShowGDPRActivity(activity));
        assertEquals(TrackingManager.TrackingState.STARTED, BaseApplication.getTrackingState(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingV2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("APP_START", false));
    }

    @Test
    public void loggedOutALoginRequestFromOnboardingOpensTheLoginAndTheGreetingStaysPlain() {
        GDPRActivity activity = Robolectric.buildActivity(GDPRActivity.class,
                GDPRActivity.Companion.createIntent(StandIn.app(), NavigationEventType.SHOW_LOGIN)).setup().get();
        // Runs the main-thread work left pending by setup before the add-account options are read.
        ShadowLooper.idleMainLooper();

        Bundle login = shadowOf(AccountManager.get(activity)).getNextAddAccountOptions();
        assertEquals(0, login.getInt("keyStartType", -1)); // AuthenticationActivity's default (login) start
        // With no user logged in, the greeting has no name in it.
        assertEquals("Hello!", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
