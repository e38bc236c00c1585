/*
 * Checks the reset-password dialog of the authentication screen. Setup opens
 * AuthenticationActivity directly, taps the reset link and waits for the dialog; each test then
 * fills the dialog's address field and taps its action button. A known address closes the dialog
 * and reports success in a snackbar on the screen, while an unknown one leaves the dialog open
 * with no snackbar.
 */
package com.valrivio.shopping.app.bussiness.authentication.pwreset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private AuthenticationActivity screen;
    private Dialog dialog;

    @Before
    public void setUp() {
        StandIn.server();
        screen = Robolectric.buildActivity(AuthenticationActivity.class, AuthenticationActivity.getAccountIntent(
                StandIn.app(), null, null, null, AuthenticationActivity.getDefaultBundle())).setup().get();
        screen.findViewById(R.id.login_reset_password).performClick();
        // The dialog may not exist right after the click, so the latest dialog is read only after
        // the wait.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDialogSendsTheAddressAndSuccessShowsItsMessage() {
        ((EditText) dialog.findViewById(R.id.resetpassword_user_edittext)).setText("anna@example.org");
        dialog.findViewById(R.id.resetpassword_action_button).performClick();

        assertEquals(screen.getString(R.string.login_reset_password_success, "anna@example.org"),
                Screens.snackbarText(screen));
        // On success the dialog is dismissed and the message moves to the screen behind it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEmptyFieldKeepsTheButtonOffAndAnUnknownAddressKeepsTheDialogOpen() {
        // Before anything is typed the action button is disabled.
        assertFalse(dialog.findViewById(R.id.resetpassword_action_button).isEnabled());

        EditText address = dialog.findViewById(R.id.resetpassword_user_edittext);
        address.setText("nobody@example.org");
        dialog.findViewById(R.id.resetpassword_action_button).performClick();
        // The field is enabled again once the request has ended, so this wait marks that the
        // refused request is done.
        StandIn.waitUntil(address::isEnabled);

        assertTrue(dialog.isShowing());
        // No snackbar view exists on the screen, so no success message was shown for the unknown
        // address.
        assertTrue(screen.findViewById(android.support.design.R.id.snackbar_text) == null);
    }
}
