/*
 * Sets fetched remote-config values, opens PrivacySettingsActivity and runs the start check by
 * hand. The steps are RemoteConfigHelper.update, then checkMiscThingsOnStart, then the
 * MultiUseIntentService Intent it started, which is created and given one start command. A version
 * one above the build shows the prompt. With update_force also above it, the positive button opens
 * the store and finishes the screen. With update_force at 0, the negative button only dismisses
 * the dialog.
 */
package com.valrivio.shopping.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valrivio.shopping.app.BuildConfig;
import com.valrivio.shopping.app.bussiness.tracking.settings.PrivacySettingsActivity;
import com.valrivio.shopping.app.remoteconfig.RemoteConfigHelper;
import com.valrivio.shopping.app.services.MultiUseIntentService;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * For example, VERSION_CODE 42 gives "43": a version above the running one, so the check finds
     * an update.
     */
    private static final String ABOVE = String.valueOf(BuildConfig.VERSION_CODE + 1);

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Fetches these remote values and runs the start check as home does on start (home itself
     * needs the feed; any screen of the app shows the prompt).
     */
    private BaseActivity startWithRemoteValues(String updateNeeded, String updateForce) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setFetchedValue("update_needed", updateNeeded);
        config.setFetchedValue("update_force", updateForce);
        BaseActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class,
                PrivacySettingsActivity.Companion.createInstance(StandIn.app())).setup().get();
        RemoteConfigHelper.update(screen);
        screen.checkMiscThingsOnStart();
        // Picks the MultiUseIntentService Intent out of all started services. get() throws if the
        // start check started none, so the test fails here.
        Intent check = shadowOf((Application) StandIn.app()).getAllStartedServices().stream()
                .filter(i -> i.getComponent() != null
                        && i.getComponent().getClassName().equals(MultiUseIntentService.class.getName()))
                .findFirst().get();
        // Flags 0 and start id 1: one delivery of the captured Intent, run on the test thread.
        Robolectric.buildService(MultiUseIntentService.class, check).create().startCommand(0, 1);
        return screen;
    }

    private static AlertDialog waitForDialog() {
        // Waits for a shown support AlertDialog, because getButton returns a button only after the
        // dialog has been created by showing it.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aForcedUpdateShowsTheDialogWhichLinksToTheStore() {
        BaseActivity screen = startWithRemoteValues(ABOVE, ABOVE);
        AlertDialog dialog = waitForDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before the started activity and the
        // finishing state are read.
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must point at the app's own package id.
        assertEquals("market://details?id=com.valrivio.shopping", store.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOptionalUpdateCanBeDeclined() {
        BaseActivity screen = startWithRemoteValues(ABOVE, "0");
        AlertDialog dialog = waitForDialog();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Declining must both dismiss the dialog and keep the screen open, unlike the forced case.
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
