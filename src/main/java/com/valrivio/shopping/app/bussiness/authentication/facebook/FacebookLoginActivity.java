/*
 * Signs the user in with a Facebook account and returns the app's own authentication to the
 * calling activity. When there is no token, or the email permission was declined, the Facebook SDK
 * login runs first. Its callback re-enters startFacebookLogin, which then sends the token to the
 * backend through an Rx request. A 422 reply naming the terms swaps in FacebookTermsFragment, and
 * its agree or decline navigation events set mTermsAccepted and restart the flow. Success finishes
 * with RESULT_OK and a parcel that callers read back with getAuthExtra, while onStop and onStart
 * drop and resend a running request.
 */
package com.valrivio.shopping.app.bussiness.authentication.facebook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.auth.FacebookConnection;
import com.valrivio.shopping.app.api.request.models.auth.FacebookConnectionParams;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.api.response.models.auth.error.AuthResponseErrors;
import com.valrivio.shopping.app.api.response.models.auth.error.ErrorFieldType;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationWrapper;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.tracking.values.GAScreenName;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;
import java.util.Collections;

import org.parceler.Parcels;

import retrofit2.Response;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class FacebookLoginActivity extends ToolbarActivity implements GAScreenName.ScreenName {

    private static String FACEBOOK_EMAIL_PERMISSION = "email";
    private static final String KEY_LOGIN_RESULT = "keyLoginResult";

    /**
     * Only the email read permission is requested, and isEmailPermissionDeclined checks for the
     * same string.
     */
    private static Collection<String> FACEBOOK_PERMISSIONS = Collections.singletonList(FACEBOOK_EMAIL_PERMISSION);

    ValriVioRequester mValriVioRequester;

    private CallbackManager mCallbackManager;
    private LoginManager mLoginManager;
    private ProgressDialog mProgress;

    /**
     * Starts in the unsubscribed state so the first isUnsubscribed check lets a request begin; a
     * live subscription marks a request in flight and blocks a second one.
     */
    private Subscription mReqestSubscription = Subscriptions.unsubscribed();

    /**
     * Sent with every connect request and false until the user agrees in the terms fragment, so
     * the backend can first answer 422 with a terms error.
     */
    private boolean mTermsAccepted = false;

    /**
     * Set when onStop drops a running connect request, so onStart can send it again.
     */
    private boolean mRequestDroppedOnStop = false;

    /**
     * Callers start this for a result and read it back with getAuthExtra.
     */
    public static Intent getLoginIntent(Context context) {
        return new Intent(context, FacebookLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mValriVioRequester = BaseApplication.getDiComponent(getApplication()).getValriVioRequester();

        mToolbarInfo.setTitle(R.string.facebook_tc);
        notifyToolbarInfoChanged();

        getTrackingHandler().trackScreen(getScreenName());

        FacebookSdk.sdkInitialize(this);
        // The callback must be registered before any login is launched, because onActivityResult
        // hands Facebook's result to mCallbackManager, which then calls
        // mLoginResultFacebookCallback.
        mCallbackManager = CallbackManager.Factory.create();
        mLoginManager = LoginManager.getInstance();
        mLoginManager.registerCallback(mCallbackManager, mLoginResultFacebookCallback);

        // The flow starts straight away, either with the Facebook dialog or with the backend
        // request.
        startFacebookLogin();
    }

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }

    /**
     * Entry point for every attempt: first launch, Facebook success, Retry, terms agreement and
     * onStart after a dropped request. With no token, or with email declined, it asks Facebook
     * again; otherwise it goes straight to the backend with the current token.
     */
    private void startFacebookLogin() {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            mLoginManager.logInWithReadPermissions(this, FACEBOOK_PERMISSIONS);
        } else {
            if(isEmailPermissionDeclined(accessToken)) {
                mLoginManager.logInWithReadPermissions(this, FACEBOOK_PERMISSIONS);
            } else {
                startRequestWithFacebookToken(accessToken);
            }
        }

    }

    private boolean isEmailPermissionDeclined(AccessToken accessToken) {
        return accessToken.getDeclinedPermissions().contains(FACEBOOK_EMAIL_PERMISSION);
    }

    /**
     * Sends the Facebook token plus the terms flag, with the call on an IO thread and the reply on
     * the main thread. A terminated RxJava subscription reports itself unsubscribed, so after a
     * reply or an error a retry can start a new request.
     */
    private void startRequestWithFacebookToken(@NonNull AccessToken accessToken) {
        showProgressIndicator(true);

        if(mReqestSubscription.isUnsubscribed()) {
            mReqestSubscription = mValriVioRequester
                    .connectWithFacebook(new FacebookConnectionParams(
                            new FacebookConnection(accessToken.getToken(), mTermsAccepted)))
                    .compose(new IOToMain<>())
                    .subscribe(this::handleLoginResponse, this::handleError);
        }
    }

    /**
     * The dialog is indeterminate and cannot be cancelled by the user, so only a reply, an error
     * or onStop hides it.
     */
    private void showProgressIndicator(boolean show) {
        if (show) {
            mProgress = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait),
                    true, false);
        } else {
            if (mProgress != null) {
                mProgress.dismiss();
            }
        }
    }

    /**
     * Maps the status code. For example, 201 delivers the body as the result. A 422 whose error
     * body names TERMS shows the terms fragment, and the flow is later retried with mTermsAccepted
     * set. A 422 without that field, an unreadable 422 body, or a 500 all open the retry dialog.
     */
    protected void handleLoginResponse(Response<AuthenticationResponse> response) {
        showProgressIndicator(false);
        Timber.d("Response statuscode: %s", response.code());

        boolean isResponseSuccessful = false;
        switch (response.code()) {
            case 200:
            case 201:
                isResponseSuccessful = true;
                break;
            case 422:
                // validation failed; the terms may still have to be accepted
                isResponseSuccessful = false;
                AuthResponseErrors errorResponse = AuthResponseErrors.fromResponseBody(response.errorBody());

                if (errorResponse != null) {
                    if (errorResponse.containsError(ErrorFieldType.TERMS)) {
                        askUserForAcceptingTerms();
                    } else {
                        handleError(NetworkUtil.createErrorExceptionForResponse(response));
                    }

                } else {
                    handleError(NetworkUtil.createErrorExceptionForResponse(response));
                }
                break;
            default:
                handleError(NetworkUtil.createErrorExceptionForResponse(response));
                break;
        }

        if (isResponseSuccessful) {
            AuthenticationResponse authResponse = response.body();
            Timber.d("AuthResponse: %s", authResponse);
            deliverAuthResult(authResponse);
        }
    }


    /**
     * Ends the flow without setting a result, so the caller gets the default RESULT_CANCELED.
     * Logging out clears the current Facebook token, so the next attempt begins with a fresh
     * Facebook login.
     */
    private void notHandleableError(Throwable throwable) {
        Timber.e(throwable, "notHandleableError");
        mLoginManager.logOut();
        ValriVioToast.showToast(this, getString(R.string.default_general_error));
        finish();
    }

    /**
     * Shows the consent screen inside the toolbar content area; the fragment answers through
     * navigation events handled in onHandleNavigationEvent.
     */
    private void askUserForAcceptingTerms() {
        getSupportFragmentManager().beginTransaction().replace(R.id.toolbar_content_viewgroup, FacebookTermsFragment.newInstance()).commit();
    }

    /**
     * The wrapper is parcel-wrapped under KEY_LOGIN_RESULT and returned with RESULT_OK;
     * getAuthExtra reverses this.
     */
    private void deliverAuthResult(AuthenticationResponse authResponse) {
        getTrackingHandler().trackEvent(getScreenName(), "Account", "Facebook", null, null);

        AuthenticationWrapper authenticationWrapper = AuthenticationWrapper.from(authResponse, "FacebookLogin");

        Intent data = new Intent();
        putAuthExtras(data, authenticationWrapper);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The dialog cannot be dismissed without a choice. Retry restarts from the token check in
     * startFacebookLogin, and Cancel ends the activity through notHandleableError, which logs the
     * original throwable.
     */
    protected void handleError(Throwable throwable) {
        showProgressIndicator(false);
        Timber.e(throwable, "handleFacebookLoginError");

        new AlertDialog.Builder(this).setTitle(R.string.default_general_error)
                .setMessage(R.string.default_request_error_retry).setCancelable(false)
                .setPositiveButton(R.string.default_retry,
                        (dialog, which) -> startFacebookLogin())
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> notHandleableError(throwable)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        switch (event.getType()) {
            case FACEBOOK_TERMS_AGREE:
                onTermsAccepted(true);
                return true;
            case FACEBOOK_TERMS_DECLINE:
                onTermsAccepted(false);
                return true;
            default:
                return super.onHandleNavigationEvent(event);
        }
    }

    /**
     * Stores the choice before restarting so the next request carries it; declining closes the
     * activity without a result.
     */
    public void onTermsAccepted(boolean termsAccepted) {
        mTermsAccepted = termsAccepted;
        if(termsAccepted) {
            startFacebookLogin();
        } else {
            notHandleableError(new Exception("Terms declined"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mRequestDroppedOnStop) {
            mRequestDroppedOnStop = false;
            startFacebookLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!mReqestSubscription.isUnsubscribed()) {
            mReqestSubscription.unsubscribe();
            showProgressIndicator(false);
            mRequestDroppedOnStop = true;
        }
    }

    private static void putAuthExtras(Intent intent, AuthenticationWrapper wrapper) {
        intent.putExtra(KEY_LOGIN_RESULT, Parcels.wrap(wrapper));
    }

    /**
     * For the caller's onActivityResult: reads back the wrapper stored by deliverAuthResult.
     */
    public static AuthenticationWrapper getAuthExtra(Intent intent) {
        return (AuthenticationWrapper) Parcels.unwrap(intent.getParcelableExtra(KEY_LOGIN_RESULT));
    }


    /**
     * Receives Facebook's login outcome through mCallbackManager. Success re-enters
     * startFacebookLogin, which now finds a current token. Cancel logs out and closes without a
     * result, and an error goes to notHandleableError with no retry dialog.
     */
    private final FacebookCallback<LoginResult> mLoginResultFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            startFacebookLogin();
        }

        @Override
        public void onCancel() {
            Timber.d("onCancel");
            mLoginManager.logOut();
            finish();
        }

        @Override
        public void onError(FacebookException exception) {
            Timber.e(exception, "onError");
            notHandleableError(exception);
        }
    };

    @NonNull
    @Override
    public String getScreenName() {
        return "AuthenticationFacebook";
    }

}
