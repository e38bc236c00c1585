/*
 * Each test sets the Facebook SDK's current access token and starts the Facebook login through
 * AuthManagerHelper.loginWithFacebook from a bare activity. It then follows the
 * AuthenticationActivity and the FacebookLoginActivity that get started. When the Facebook screen
 * finishes, its result is handed to the authentication screen by hand, and the callback result
 * captured in answer carries the outcome. The cases are a known token, a connect call held back
 * across stop and start, a new user who accepts or declines the terms, and a blank token that
 * leads to the retry dialog.
 */
package com.valrivio.shopping.app.bussiness.authentication.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.testing.AccountManagerWithAuthService;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The Facebook SDK's own sign-in cannot reach its service here. The tests start from its result,
 * the SDK's current access token, and run the app's connect call and the login against the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerWithAuthService.class)
public class FacebookLoginActivityTest {

    /**
     * Holds the AccountManagerFuture passed to the login callback. The final holder lets
     * answer::set write into it while the waits poll it.
     */
    private final AtomicReference<AccountManagerFuture<Bundle>> answer = new AtomicReference<>();
    /**
     * The AuthenticationActivity of the latest login. returnResult delivers the Facebook result to
     * it, and the retry in the last test replaces it.
     */
    private AuthenticationActivity screen;

    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        // Clears the IO scheduler hook even when the dropped-call test fails before its own reset,
        // so later tests get the real scheduler.
        RxJavaHooks.reset();
    }

    /** The login screen started for a Facebook login, and the Facebook screen it starts, once the SDK has its token. */
    private FacebookLoginActivity facebookLoginWithSdkToken(String token) {
        // FacebookSdk.getApplicationId is read on the next line, so the SDK is initialised first.
        FacebookSdk.sdkInitialize(StandIn.app());
        // The token string is what the connect call sends. The tests use anna-social-token for an
        // existing user, new-social-token for an unknown one, and a blank token for the error
        // case.
        AccessToken.setCurrentAccessToken(new AccessToken(token, FacebookSdk.getApplicationId(), "fb-user",
                Collections.singleton("email"), null, null, null, null, null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthManagerHelper.loginWithFacebook(caller, answer::set);
        // Screens.follow gives the activity that a screen started, so the chain is caller, then
        // authentication screen, then Facebook screen.
        screen = Screens.follow(caller, AuthenticationActivity.class);
        return Screens.follow(screen, FacebookLoginActivity.class);
    }

    private void returnResult(FacebookLoginActivity facebook) {
        // The result code and Intent are read only once the Facebook screen is finishing and has
        // set them.
        StandIn.waitUntil(facebook::isFinishing);
        // getLoginIntent(screen) has to match the Intent the screen started for a result. That
        // match is how receiveResult finds the request it answers.
        shadowOf(screen).receiveResult(FacebookLoginActivity.getLoginIntent(screen),
                shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
    }

    @Test
    public void theConnectCallWithTheSdkTokenLogsTheUserIn() throws Exception {
        FacebookLoginActivity facebook = facebookLoginWithSdkToken("anna-social-token");
        returnResult(facebook);
        // The answer comes after the account is added. The profile call then shows the server
        // session belongs to anna.
        StandIn.waitUntil(() -> answer.get() != null);

        assertEquals("FacebookLogin", answer.get().getResult().getString(AccountManager.KEY_ACCOUNT_NAME));
        assertTrue(screen.isFinishing());
        assertEquals("anna", StandIn.di().getValriVioRequester().getCurrentUserProfile()
                .toBlocking().first().body().getName());
    }

    @Test
    public void aConnectCallDroppedWhenTheAppIsLeftIsSentAgainOnReturn() throws Exception {
        // The connect call is still on its way when the user leaves the app.
        RxJavaHooks.setOnIOScheduler(scheduler -> new TestScheduler());
        // A TestScheduler that is never advanced replaces the IO scheduler, so the connect call
        // made at start never runs.
        FacebookLoginActivity facebook = facebookLoginWithSdkToken("anna-social-token");
        // The stop happens while the call is pending. The hook is reset afterwards so the call
        // sent again on start uses the real IO scheduler.
        new Instrumentation().callActivityOnStop(facebook);
        RxJavaHooks.reset();

        // Only this second start can send the connect call again, since the first one never ran.
        new Instrumentation().callActivityOnStart(facebook);
        returnResult(facebook);
        StandIn.waitUntil(() -> answer.get() != null);
        assertEquals("FacebookLogin", answer.get().getResult().getString(AccountManager.KEY_ACCOUNT_NAME));
    }

    @Test
    public void aNewFacebookUserAgreesToTheTermsOnTheServersDemandAndIsRegisteredAndLoggedIn() throws Exception {
        FacebookLoginActivity facebook = facebookLoginWithSdkToken("new-social-token");
        // For an unknown token the server demands the terms, so the wait is for the terms layout's
        // agree button.
        StandIn.waitUntil(() -> facebook.findViewById(R.id.facebookterms_agree_button) != null);
        assertEquals(facebook.getString(R.string.login_with_facebook_terms),
                ((TextView) facebook.findViewById(R.id.facebookterms_terms_textview)).getText().toString());

        facebook.findViewById(R.id.facebookterms_agree_button).performClick();
        returnResult(facebook);
        StandIn.waitUntil(() -> answer.get() != null);

        assertEquals("FacebookLogin", answer.get().getResult().getString(AccountManager.KEY_ACCOUNT_NAME));
        // The new account's name is generated with the social_ prefix.
        assertTrue(StandIn.di().getValriVioRequester().getCurrentUserProfile()
                .toBlocking().first().body().getName().startsWith("social_"));
    }

    @Test
    public void declinedTermsCloseWithoutAccountAndAServerErrorOffersARetry() {
        FacebookLoginActivity facebook = facebookLoginWithSdkToken("new-social-token");
        StandIn.waitUntil(() -> facebook.findViewById(R.id.facebookterms_cancel_textview) != null);
        // Declining gives a canceled result and a general error toast, finishes the authentication
        // screen and leaves no account.
        facebook.findViewById(R.id.facebookterms_cancel_textview).performClick();
        returnResult(facebook);

        assertEquals(facebook.getString(R.string.default_general_error), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());
        assertTrue(screen.isFinishing());
        assertFalse(StandIn.di().getAuthManager().hasAccount());

        // A blank token leads to the server error, and the Facebook screen then offers a retry
        // instead of closing.
        FacebookLoginActivity retry = facebookLoginWithSdkToken(" ");
        String retryMessage = retry.getString(R.string.default_request_error_retry);
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message) instanceof TextView && retryMessage.equals(((TextView)
                ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button, labelled with the retry text.
        assertEquals(retry.getString(R.string.default_retry),
                ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        // The Facebook screen stays open while the retry dialog waits for the user.
        assertFalse(retry.isFinishing());
    }
}
