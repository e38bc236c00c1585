/*
 * Runs with the AccountManager shadow that connects AuthService's authenticator, logs anna in
 * before each test and reads her profile through the requester. One test expires the server's
 * sessions and checks that the next request still succeeds under a new cached token. The other
 * starts from fresh server data so renewal fails. It then walks the re-login dialog and
 * AuthenticationActivity, and checks the account, the stored remember-me token and a later
 * renewal.
 */
package com.valrivio.shopping.app.services.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.testing.AccountManagerWithAuthService;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** The session: requests carry it, the authenticator renews it with the remember-me token. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerWithAuthService.class)
public class AuthServiceTest {

    private ShopServer server;
    private AccountManager accountManager;
    private String accountType;
    private Account account;

    @Before
    public void setUp() {
        server = StandIn.server();
        accountManager = AccountManager.get(StandIn.app());
        accountType = StandIn.app().getString(R.string.account_type);
        // login returns the account that the token and password checks below read.
        account = StandIn.login("anna", "anna-pass-1");
    }

    private String profileName() {
        // Blocks until the request has finished, including any session renewal it triggers.
        return StandIn.di().getValriVioRequester().getCurrentUserProfile().toBlocking().first().body().getName();
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheRememberMeTokenAndTheRequestRepeated() {
        // peekAuthToken reads the cached token without calling the authenticator.
        String session = accountManager.peekAuthToken(account, accountType);
        assertEquals("anna", profileName());

        server.expireSessions();

        assertEquals("anna", profileName());
        // A different cached token shows the renewal went through the authenticator and its answer
        // was cached.
        assertNotEquals(session, accountManager.peekAuthToken(account, accountType));
    }

    @Test
    public void aRefusedRememberMeTokenLeadsToTheReLoginDialogWhoseLoginRenewsTheSession() {
        StandIn.server(); // fresh server data: the session and the remember-me token are unknown
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                CartActivity.createStartIntent(StandIn.app())).setup().get();
        String message = cart.getString(R.string.dialog_relogin_message);
        // Polls until the latest dialog's message view holds the re-login text. The instanceof
        // test also handles a dialog with no such view, which would otherwise throw.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message) instanceof TextView && message.equals(((TextView)
                ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refused remember-me token has already been cleared from the account's password
        // before the dialog is answered.
        assertNull(accountManager.getPassword(account));

        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        AuthenticationActivity reLogin = Screens.follow(cart, AuthenticationActivity.class);
        // The re-login form comes prefilled with the account name and hides registration.
        assertEquals("anna", ((EditText) reLogin.findViewById(R.id.login_user_edittext)).getText().toString());
        assertEquals(View.GONE, reLogin.findViewById(R.id.login_register_button).getVisibility());
        ((EditText) reLogin.findViewById(R.id.login_password_edittext)).setText("anna-pass-1");
        reLogin.findViewById(R.id.login_button).performClick();
        // The screen finishing marks the end of the login.
        StandIn.waitUntil(reLogin::isFinishing);

        // Re-login reuses the existing account instead of adding a second one.
        assertEquals(1, accountManager.getAccountsByType(accountType).length);
        // The password now holds a remember-me token that the server accepts with code 200.
        assertEquals(200, StandIn.di().getValriVioRequester()
                .getNewSidByRememberMeToken(accountManager.getPassword(account)).toBlocking().first().code());
        assertEquals("anna", profileName());
        assertTrue(StandIn.di().getAuthManager().hasAccount());

        // The failed renewal above does not keep later expired sessions from being renewed.
        server.expireSessions();
        assertEquals("anna", profileName());
    }
}
