/*
 * Drives the login screen end to end: each test asks AuthManagerHelper.login for an account from a
 * plain caller activity, follows it to the AuthenticationActivity it opens, and acts on that
 * screen's views. The success path waits for the AccountManagerFuture handed to the callback, then
 * checks the result against the stored account, the requester and the started push-token service.
 * The other two tests cover the disabled button, a rejected password and a user who is already
 * logged in.
 */
package com.valrivio.shopping.app.bussiness.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.push.fcm.TokenRegistrationIntentService;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerWithAuthService.class)
public class LoginFragmentTest {

    private Activity caller;
    /**
     * Holds the future the login callback delivers; the method reference answer::set needs a final
     * holder, and the waits below poll it until the callback has fired.
     */
    private final AtomicReference<AccountManagerFuture<Bundle>> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        // Runs first in each test, before any activity is built.
        StandIn.server();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginCreatesTheAccountWithSessionAndRememberMeTokenRegistersThePushTokenAndAnswers() throws Exception {
        // Starts the account flow; the answer arrives later through the callback, so nothing can
        // be read from answer yet.
        AuthManagerHelper.login(caller, answer::set);
        // The returned screen is the one whose fields and button the rest of the test drives.
        AuthenticationActivity screen = Screens.follow(caller, AuthenticationActivity.class);
        ((EditText) screen.findViewById(R.id.login_user_edittext)).setText("anna@example.org");
        ((EditText) screen.findViewById(R.id.login_password_edittext)).setText("anna-pass-1");
        screen.findViewById(R.id.login_button).performClick();
        // Login runs asynchronously after the click, so the assertions below only make sense once
        // the callback has stored its future.
        StandIn.waitUntil(() -> answer.get() != null);

        assertEquals("anna@example.org", answer.get().getResult().getString(AccountManager.KEY_ACCOUNT_NAME));
        assertTrue(screen.isFinishing());
        AccountManager accountManager = AccountManager.get(StandIn.app());
        Account account = accountManager.getAccountsByType(StandIn.app().getString(R.string.account_type))[0];
        // The account's stored password is passed as a remember-me token, and a 200 shows the
        // value kept on the device is a token the requester accepts.
        assertEquals(200, StandIn.di().getValriVioRequester()
                .getNewSidByRememberMeToken(accountManager.getPassword(account)).toBlocking().first().code());
        // A profile name of "anna" shows the requester holds a live session for the user who just
        // logged in.
        assertEquals("anna", StandIn.di().getValriVioRequester().getCurrentUserProfile()
                .toBlocking().first().body().getName());

        Intent registration = null;
        Application app = (Application) StandIn.app();
        // Drains every service started so far and keeps the last one aimed at
        // TokenRegistrationIntentService; other services are skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(TokenRegistrationIntentService.class.getName())) {
                registration = started;
            }
        }
        assertNotNull(registration);
        // Robolectric only records started services, so the registration intent is run here by
        // hand with start id 1.
        Robolectric.buildIntentService(TokenRegistrationIntentService.class, registration).create().startCommand(0, 1);
        // The test passes once the service has stored a push token, which happens only after the
        // run above.
        StandIn.waitUntil(() -> StandIn.di().getPushPrefencesHelper().getToken() != null);
    }

    @Test
    public void emptyFieldsKeepTheButtonOffAndAWrongPasswordShowsTheError() {
        AuthManagerHelper.login(caller, answer::set);
        AuthenticationActivity screen = Screens.follow(caller, AuthenticationActivity.class);
        ((EditText) screen.findViewById(R.id.login_user_edittext)).setText("anna");
        // With only the user field filled the button stays disabled, so both fields are needed
        // before a login can be sent.
        assertFalse(screen.findViewById(R.id.login_button).isEnabled());

        ((EditText) screen.findViewById(R.id.login_password_edittext)).setText("wrong-pass");
        screen.findViewById(R.id.login_button).performClick();

        // A rejected password leaves the screen open with the error in a snackbar and creates no
        // account.
        assertEquals(screen.getString(R.string.login_username_email_error), Screens.snackbarText(screen));
        assertFalse(screen.isFinishing());
        assertFalse(StandIn.di().getAuthManager().hasAccount());
    }

    @Test
    public void alreadyLoggedInShowsItsMessageAndCloses() {
        // Logs a user in first, so the login request below meets an existing account.
        StandIn.login("anna", "anna-pass-1");

        AuthManagerHelper.login(caller, answer::set);
        AuthenticationActivity screen = Screens.follow(caller, AuthenticationActivity.class);

        // The toast names the logged-in user through the format string, and the screen closes
        // without showing the form.
        assertEquals(screen.getString(R.string.error_already_loggedin_with, "anna"), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
