/*
 * Checks start-up in two parts. First, the Application Robolectric creates has a dependency graph
 * with a requester, and remote config answers with its defaults. Second, the launcher, given a
 * plain MAIN intent, starts EndOfTheWorldActivity, whose text holds an https link and whose store
 * button starts a VIEW intent with a market URI.
 */
package com.valrivio.shopping.app.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.deeplinking.entryactivity.DeepLinkEntryActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartBuildsTheGraphAndReadsTheRemoteConfigDefaults() {
        // The cast holds because the test application, TestBaseApplication, extends
        // BaseApplication.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        assertNotNull(BaseApplication.getDiComponent(app).getValriVioRequester());
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Nothing was fetched, so both values come from the defaults: false and 0.
        assertEquals(false, config.getBoolean("show_campaigned"));
        assertEquals(0L, config.getLong("update_force"));
    }

    @Test
    public void launcherSendsEveryStartToTheEndScreenWhoseButtonOpensTheStore() {
        DeepLinkEntryActivity launcher = Robolectric.buildActivity(DeepLinkEntryActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // A bare MAIN intent with no link data still leads to the end screen.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EndOfTheWorldActivity.class.getName(), next.getComponent().getClassName());

        // The end screen is built from the exact Intent the launcher started.
        EndOfTheWorldActivity end = Robolectric.buildActivity(EndOfTheWorldActivity.class, next).setup().get();
        assertTrue(((TextView) end.findViewById(R.id.jd_bottom)).getText().toString().contains("https://"));
        end.findViewById(R.id.jd_button_etsy).performClick();
        // Runs what the click posted, ButterKnife's re-enabling of clicks among it, before the
        // looper is reset for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the scheme is checked, so any market URI passes.
        assertEquals("market", store.getData().getScheme());
    }
}
