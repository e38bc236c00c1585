/*
 * Exercises the registration form reached through AuthManagerHelper.register. Setup starts the
 * flow from a plain activity and keeps both the AuthenticationActivity it opens and the future the
 * callback delivers. fill types every field, with fixed first and last names, and sets the privacy
 * checkbox; error reads the message a TextInputLayout wrapper shows. One test registers a new user
 * and proves it through the requester; the other checks client-side checks that keep the button
 * disabled and server errors shown on their own fields.
 */
package com.valrivio.shopping.app.bussiness.authentication.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.testing.AccountManagerWithAuthService;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerWithAuthService.class)
public class RegisterFragmentTest {

    /**
     * Set by the register callback; the final holder lets answer::set be passed and polled from
     * the waits.
     */
    private final AtomicReference<AccountManagerFuture<Bundle>> answer = new AtomicReference<>();
    private AuthenticationActivity screen;

    @Before
    public void setUp() {
        StandIn.server();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthManagerHelper.register(caller, answer::set);
        screen = Screens.follow(caller, AuthenticationActivity.class);
    }

    /**
     * The first and last names are always the same, so only user name, address, both passwords and
     * consent vary between calls.
     */
    private void fill(String username, String email, String password, String repeated, boolean privacy) {
        type(R.id.registration_user_name_textview, username);
        type(R.id.registration_first_name_textview, "Fritz");
        type(R.id.registration_last_name_textview, "Frei");
        type(R.id.registration_email_textview, email);
        type(R.id.registration_password, password);
        type(R.id.registration_repeat_password, repeated);
        ((CheckBox) screen.findViewById(R.id.registration_agree_private_policy_checkbox)).setChecked(privacy);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns null while the wrapper shows no error, which the wait below relies on.
     */
    private CharSequence error(int wrapperId) {
        return ((TextInputLayout) screen.findViewById(wrapperId)).getError();
    }

    @Test
    public void registrationCreatesTheUserOnTheServerAndLogsIn() throws Exception {
        fill("fritz", "fritz@example.org", "fritz-pass-1", "fritz-pass-1", true);
        screen.findViewById(R.id.registration_button).performClick();
        // Registration completes asynchronously, so results are read only after the callback has
        // stored its future.
        StandIn.waitUntil(() -> answer.get() != null);

        assertEquals("fritz", answer.get().getResult().getString(AccountManager.KEY_ACCOUNT_NAME));
        assertTrue(screen.isFinishing());
        assertEquals("fritz", StandIn.di().getValriVioRequester().getCurrentUserProfile()
                .toBlocking().first().body().getName());
        // Logging in again with the new address and password returns 200, so the user exists on
        // the server and not only on the device.
        assertEquals(200, StandIn.di().getValriVioRequester()
                .login("fritz@example.org", "fritz-pass-1", "true").toBlocking().first().code());
    }

    @Test
    public void unequalPasswordsOrNoPrivacyConsentKeepTheButtonOffAndServerFieldErrorsShowOnTheirFields() {
        // Mismatched passwords show their error on the repeat field at once, before any click, and
        // the button stays disabled.
        fill("anna", "fritz@example", "fritz-pass-1", "fritz-pass-2", true);
        assertEquals(screen.getString(R.string.reentered_password_wrong_error), error(R.id.registration_repeat_password_wrapper));
        assertFalse(screen.findViewById(R.id.registration_button).isEnabled());

        // Even with matching passwords, a cleared privacy checkbox keeps the button disabled.
        fill("anna", "fritz@example", "fritz-pass-1", "fritz-pass-1", false);
        assertFalse(screen.findViewById(R.id.registration_button).isEnabled());

        ((CheckBox) screen.findViewById(R.id.registration_agree_private_policy_checkbox)).setChecked(true);
        screen.findViewById(R.id.registration_button).performClick();
        // Server errors arrive asynchronously; the wait ends when the user name error appears.
        StandIn.waitUntil(() -> error(R.id.registration_user_name_wrapper) != null);

        // Both server messages land on their own wrappers: the user name is already taken and the
        // address lacks a top-level domain, and no account is created.
        assertEquals("Username is already taken.", error(R.id.registration_user_name_wrapper).toString());
        assertEquals("Email is not valid.", error(R.id.registration_email_wrapper).toString());
        assertFalse(screen.isFinishing());
        assertFalse(StandIn.di().getAuthManager().hasAccount());
    }
}
