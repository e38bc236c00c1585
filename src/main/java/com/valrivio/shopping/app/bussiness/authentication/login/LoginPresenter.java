/*
 * Drives the login screen. It watches both text fields to enable the login button, sends the
 * credentials through ValriVioRequester on a tap or the keyboard Done action, and turns the HTTP
 * response into a navigation event or an error on the LoginView. The constructor starts both
 * watchers, so the view must be ready to supply its streams when the presenter is built.
 * mFieldsValid is written by the button watcher and read by the keyboard watcher.
 * mLoginSubscription blocks a second request while one is pending.
 */
package com.valrivio.shopping.app.bussiness.authentication.login;

import android.view.inputmethod.EditorInfo;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationWrapper;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.AuthEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class LoginPresenter extends BasePresenterMVP {

    private final LoginView mLoginView;
    private final boolean mReLogin;
    private final ValriVioRequester mValriVioRequester;
    private boolean mFieldsValid;
    private boolean mIsFromFristScreen;

    /**
     * Starts unsubscribed so that the first login attempt passes the guard in
     * handleLoginButtonClick.
     */
    Subscription mLoginSubscription = Subscriptions.unsubscribed();

    public LoginPresenter(IPresenterProvider presenterProvider, LoginView loginView, boolean reLogin, String reLoginUserName, boolean isFromFristScreen) {
        super(presenterProvider);
        this.mValriVioRequester = presenterProvider.getValriVioRequester();
        this.mLoginView = loginView;
        this.mReLogin = reLogin;
        this.mIsFromFristScreen = isFromFristScreen;

        // Runs before the watchers subscribe, so the prefilled name is the first text they see.
        if(mReLogin){
            mLoginView.setReLoginView(reLoginUserName);
        }

        addSubscription(loginButtonState());
        addSubscription(keyboardAction());
    }

    private Subscription keyboardAction() {
        // Only Done passes, and only while both fields are non-empty; other editor actions are
        // ignored.
        return mLoginView.getPasswordActionObs()
                .filter(actionId -> mFieldsValid && actionId == EditorInfo.IME_ACTION_DONE)
                .subscribe(this::handleLoginButtonAction, e -> Timber.e(e, "onErrorKeyboardAction"));
    }

    private Subscription loginButtonState() {
        // combineLatest emits once both fields have emitted, then on each edit. Example: name
        // "abc" with an empty password gives false; typing "x" gives true and enables the button.
        // distinctUntilChanged stops later keystrokes from repeating the same state.
        return Observable.combineLatest(mLoginView.getUserNameObs().map(this::validateUserName),
                mLoginView.getPasswordNameObs().map(this::validatePassword),
                (usernameValid, passwordValid) -> usernameValid && passwordValid)
                .distinctUntilChanged()
                .subscribe(this::enableButton, e -> Timber.e(e, "onErrorLoginButtonState"));
    }

    private void enableButton(boolean valid){
        // Saved for keyboardAction, which has no other way to know the button state.
        mFieldsValid = valid;
        mLoginView.changeButtonState(valid);
    }

    private Boolean validateUserName(CharSequence text){
        // Only emptiness is checked, so any non-empty text, even spaces, is valid.
        return text.length() > 0;
    }

    private Boolean validatePassword(CharSequence text){
        return text.length() > 0;
    }

    /**
     * The action id is ignored because the filter has already kept only Done.
     */
    private void handleLoginButtonAction(int actionId){
        handleLoginButtonClick();
    }

    void handleLoginButtonClick(){
        Timber.d("handleLoginButtonClickt: already subscribed: %s", !mLoginSubscription.isUnsubscribed());
        // While a request is pending the subscription stays subscribed, so taps are dropped.
        // RxJava unsubscribes it after onCompleted or onError, which opens the guard again.
        if (mLoginSubscription.isUnsubscribed()) {
            mLoginView.showLoading(true);

            mLoginSubscription = mValriVioRequester.login(mLoginView.getUserName(), mLoginView.getPassword(), Boolean.TRUE.toString())
                    .compose(new IOToMain<>())
                    .subscribe(this::handleAuthResponse, this::handleError);
            addSubscription(mLoginSubscription);
        }
    }

    void handleFacebookLoginButtonClick(){
        Timber.d("handleFacebookLoginButtonClick");
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN_TO_FACEBOOK));
        // The third argument is true here and false in deliverAuthResult.
        getTrackingHandler().trackLogin(getScreenName(), mReLogin,true);
    }

    void handleRegisterButtonClick(){
        Timber.d("handleRegisterButtonClick");
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_REGISTER));
    }

    void handleResetPasswordButtonClicked(){
        Timber.d("handleResetPasswordButtonClicked");
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_RESET_PASSWORD));
    }

    private void handleAuthResponse(Response<AuthenticationResponse> response){
        Timber.d("Response status code: %s", response.code());
        // Example: 200 or 201 moves on, and 401 unlocks the form and shows the general error. 500
        // falls to default, where NetworkUtil builds an exception from the response for
        // handleError.
        switch (response.code()) {
            case 200:
            case 201:
                Timber.d("AuthResponse: %s, ", response.body());
                deliverAuthResult(response.body());
                break;
            case 401: //unauthorized
                mLoginView.showLoading(false);
                mLoginView.showGeneralError();
                break;
            default:
                mLoginView.showLoading(false);
                handleError(NetworkUtil.createErrorExceptionForResponse(response));
                break;
        }
    }

    private void deliverAuthResult(AuthenticationResponse response){
        // The name is read from the field when the response arrives; the field stays disabled
        // while the request runs, so it still holds the name that was sent.
        AuthEvent authEvent = new AuthEvent(AuthenticationWrapper.from(response, mLoginView.getUserName()));

        getNavigation().sendNavigationEvent(authEvent);
        getTrackingHandler().trackLogin(getScreenName(), mReLogin,false);
    }


    /**
     * Network failures come here directly, and response codes other than 200, 201 and 401 come
     * through handleAuthResponse; the controls are unlocked but no message is shown.
     */
    private void handleError(Throwable e) {
        Timber.e(e, "handleLoginException");
        mLoginView.showLoading(false);
    }

    @Override
    public String getScreenName() {
        return "Authentication";
    }
}
