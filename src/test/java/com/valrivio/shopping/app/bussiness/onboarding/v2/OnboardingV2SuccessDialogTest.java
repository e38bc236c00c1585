/*
 * Tests how FirstScreenActivity reacts to the two onboarding results: the prompt intent shows
 * OnboardingV2SuccessDialog, and the snackbar intent shows the onboarding snackbar after a delay.
 * With no account, the deferred-link dialog comes first and the success dialog appears only after
 * that dialog has removed itself.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnboardingV2SuccessDialogTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void afterChoosingCategoriesHomeShowsTheSuccessDialogOrTheSnackbar() {
        StandIn.login("anna", "anna-pass-1");
        FirstScreenActivity home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getShowOnboardingV2PromptIntent(StandIn.app())).setup().get();
        // The success dialog is already showing once setup returns, so no wait is needed for a
        // logged-in user.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OnboardingV2SuccessDialog && dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        // The dialog's ok view dismisses it at once.
        assertFalse(dialog.isShowing());

        home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getShowOnboardingV2SnackbarIntent(StandIn.app())).setup().get();
        // Moves the main looper's clock on by 400 ms so the delayed snackbar is posted before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The snackbar's text view has the design library's id, not one of the app's own.
        TextView text = home.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(home.getString(R.string.onboarding_snackbar), text.getText().toString());
    }

    @Test
    public void withoutAccountTheDeferredLinkDialogGivesWayToTheSuccessDialog() {
        // With no account home opens the deferred-link dialog instead of the prompt; its link fetch
        // fails here, so it removes itself and reports "not shown", upon which home shows the prompt.
        FirstScreenActivity home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getShowOnboardingV2PromptIntent(StandIn.app())).setup().get();
        // Polling is needed because the success dialog only follows after the failed link fetch.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OnboardingV2SuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The deferred-link dialog's fragment must be gone from the fragment manager, not just
        // hidden.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("FIRST_APP_START_DIALOG_TAG"));
    }
}
