/*
 * Runs the country selection screen in both of its start modes and checks what follows a choice.
 * It checks the country saved in the configuration helper, the URL prefix the categories request
 * uses for that country, and the next screen started. chooseCountry waits for the screen-view hit
 * that the mode sends. It then taps the list row at the country's ordinal and presses the confirm
 * button.
 */
package com.valrivio.shopping.app.bussiness.settings.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.onboarding.OnBoardingActivity;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.utils.helper.Country;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlatformSelectionActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
        // Consent is saved before each test; the PrivacySettings test shows screen views are sent
        // only with consent, and chooseCountry waits for one.
        StandIn.di().getTrackingIdPersister().saveTrackingConsent(true);
    }

    private PlatformSelectionActivity chooseCountry(boolean appStart, Country country) {
        PlatformSelectionActivity activity = Robolectric.buildActivity(PlatformSelectionActivity.class,
                PlatformSelectionActivity.Companion.getStartIntent(StandIn.app(), appStart)).setup().get();
        // Runs the main-thread work left pending by setup before the tracker hits are searched.
        ShadowLooper.idleMainLooper();
        // Each mode sends a different screen name: the app-start mode sends "RegionalSettings",
        // the profile mode "RegionalSettingsProfile".
        String screen = appStart ? "RegionalSettings" : "RegionalSettingsProfile";
        StandIn.waitUntil(() -> StandIn.di().getMarketingTracker().sentHits.stream()
                .anyMatch(hit -> screen.equals(hit.get("&cd"))));
        ListView list = activity.findViewById(R.id.country_selection_listview);
        // The rows follow the Country enum order, so a country's ordinal is its list position; the
        // assertion below checks this by comparing the row text with the country's string
        // resource.
        int position = country.ordinal();
        assertEquals(activity.getString(country.getStringResID()),
                ((TextView) list.getAdapter().getView(position, null, list)).getText().toString());
        // performItemClick only selects the row; the button click on the next line confirms the
        // choice.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        activity.findViewById(R.id.country_selection_button).performClick();
        return activity;
    }

    @Test
    public void theChosenCountryIsSavedAndTheRebuiltGraphAsksThatCountrysPrefix() throws Exception {
        PlatformSelectionActivity activity = chooseCountry(true, Country.FRANCE);

        assertEquals(Country.FRANCE, StandIn.di().getConfigurationHelper().getCurrentCountry());
        // The categories request is built after the choice, so its URL shows that the StandIn.di()
        // graph now uses the new country; FRANCE gives the "/fr/core/" prefix.
        String url = StandIn.di().getValriVioRequester().getAllCategories().toBlocking().first()
                .raw().request().url().toString();
        assertTrue(url, url.startsWith("http://localhost:8089/fr/core/"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // App-start mode goes on to onboarding with APP_START set and finishes itself.
        assertTrue(next.getBooleanExtra("APP_START", false));
        assertTrue(activity.isFinishing());

        // from the profile: the home screen restarts with the new country
        activity = chooseCountry(false, Country.POLAND);
        assertEquals(Country.POLAND, StandIn.di().getConfigurationHelper().getCurrentCountry());
        // Profile mode starts FirstScreenActivity instead of onboarding.
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
