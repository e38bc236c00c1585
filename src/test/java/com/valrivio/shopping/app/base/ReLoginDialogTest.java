/*
 * Drives CartActivity while the app still holds an account the server no longer knows. In one
 * test, logout is chosen in the re-login dialog. In the other, two re-logins are counted for today
 * beforehand, so opening the cart logs out with only a toast. Both end in the same checks: no
 * account of the app's type, no account in AuthManager, a FirstScreenActivity restart with
 * CLEAR_TASK, and the cart finishing.
 */
package com.valrivio.shopping.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.testing.AccountManagerWithAuthService;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

/** The re-login dialog a screen shows when the session cannot be renewed, and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerWithAuthService.class)
public class ReLoginDialogTest {

    @Before
    public void setUp() {
        // The login below needs a server to run against. The second call then replaces its data.
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");
        StandIn.server(); // fresh server data: the session and the remember-me token are unknown
    }

    private CartActivity openCart() {
        return Robolectric.buildActivity(CartActivity.class, CartActivity.createStartIntent(StandIn.app())).setup().get();
    }

    private void assertLoggedOutAndRestarted(CartActivity cart) {
        // The system AccountManager and the app's AuthManager must both report no account.
        assertEquals(0, AccountManager.get(StandIn.app())
                .getAccountsByType(StandIn.app().getString(R.string.account_type)).length);
        assertFalse(StandIn.di().getAuthManager().hasAccount());
        Intent restart = shadowOf(cart).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), restart.getComponent().getClassName());
        // A bit test: CLEAR_TASK must be among the flags, whatever other flags are set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(cart.isFinishing());
    }

    @Test
    public void logoutFromTheDialogRemovesTheAccountAndRestartsTheApp() {
        CartActivity cart = openCart();
        String message = cart.getString(R.string.dialog_relogin_message);
        // Matches on the dialog's message text rather than on any dialog, so an unrelated dialog
        // cannot satisfy the wait.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message) instanceof TextView && message.equals(((TextView)
                ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));

        // button2 is the dialog's negative button, which here is the logout choice.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        StandIn.waitUntil(cart::isFinishing);

        assertLoggedOutAndRestarted(cart);
    }

    @Test
    public void theThirdReLoginOfTheDayLogsOutWithoutAsking() {
        // Two re-logins recorded before the cart opens make the one the cart triggers the third of
        // the day.
        for (int i = 0; i < 2; i++) {
            StandIn.di().getUserActionsPersister().increaseDailyReLoginCount(LocalDate.now(),
                    StandIn.di().getAuthManager().getUserId());
        }
        CartActivity cart = openCart();
        StandIn.waitUntil(cart::isFinishing);

        // endsWith allows other text in the toast before the re-login message.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(cart.getString(R.string.dialog_relogin_message)));
        assertLoggedOutAndRestarted(cart);
    }
}
