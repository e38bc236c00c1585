/*
 * Runs the registration screen: it validates the form reactively to turn the register button on or
 * off, sends the registration request and passes the outcome to the view and to navigation. The
 * constructor subscribes at once to the view's input observables, so the view must be able to
 * return them while the presenter is being built. onRegister copies the form into mUser and starts
 * a request only when none is running. handleResult branches on the HTTP status. On success, the
 * session id and remember-me token are taken from the body, or else from the headers, before an
 * AuthEvent is sent.
 */
package com.valrivio.shopping.app.bussiness.authentication.registration;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.auth.RegistrationUser;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.api.response.models.auth.error.AuthResponseErrors;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationWrapper;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.AuthEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class RegisterPresenter extends BasePresenterMVP {

    private final RegisterView mRegisterView;

    private final ValriVioRequester mValriVioRequester;

    /**
     * Starts out unsubscribed so the first startRequestToNetwork passes its in-flight check; it is
     * replaced with each new request.
     */
    private Subscription mRegisterSubscription = Subscriptions.unsubscribed();

    /**
     * Set in onRegister and read again in deliverAuthResult for the username, so it must stay in
     * place until the result arrives.
     */
    private RegistrationUser mUser;

    public RegisterPresenter(IPresenterProvider iPresenterProvider, RegisterView registerView) {
        super(iPresenterProvider);
        mRegisterView = registerView;
        mValriVioRequester = iPresenterProvider.getValriVioRequester();
        // Handed to addSubscription so the base presenter holds it alongside the request
        // subscriptions.
        addSubscription(onPreCreate());
    }

    /**
     * combineLatest emits only after all seven sources have emitted once, and then on every
     * change; the result is true only when every check passes and the box is ticked.
     * distinctUntilChanged calls the view only on flips: if all fields are valid and a name gets
     * one more letter, true repeats and nothing is sent. The inner pair reruns the repeat check
     * when either password changes.
     */
    private Subscription onPreCreate() {
        return Observable
                .combineLatest(
                        mRegisterView.getUsernameObs().map(this::validateUserName),
                        mRegisterView.getFirstNameObs().map(this::validateFirstName),
                        mRegisterView.getLastNameObs().map(this::validateLastName),
                        mRegisterView.getEmailNameObs().map(this::validateEmail),
                        mRegisterView.getPasswordObs().map(this::validatePassword),
                        Observable.combineLatest(
                                mRegisterView.getPasswordObs(),
                                mRegisterView.getPasswordRepeatObs(),
                                this::validateReenteredPassword),
                        mRegisterView.getPrivacyCheckBoxObs(),
                        (isUserNameValid, isFirstNameValid, isLastNameValid, isEmailValid, isPasswordValid, isReenteredPasswordValid, privacyPolicy) ->
                                isUserNameValid &&
                                        isFirstNameValid &&
                                        isLastNameValid &&
                                        isEmailValid &&
                                        isPasswordValid &&
                                        isReenteredPasswordValid &&
                                        privacyPolicy)
                .distinctUntilChanged()
                .subscribe(this::processPreCreate, this::processError);
    }

    /**
     * An error ends the combined stream under Rx rules, so after this log the button state is no
     * longer updated.
     */
    private void processError(Throwable e) {
        Timber.e(e, "onErrorRegisterButton");
    }

    private void processPreCreate(Boolean isValid) {
        mRegisterView.registerButtonState(isValid);
    }

    /**
     * Also sets the repeat field's error as a side effect. For example, "abc" and "ab" differ in
     * length with a non-empty password, so the result is the re-enter error and false. "abc" and
     * "abd" have equal lengths but differ, so the result is the wrong-password error and false. An
     * empty password clears the error and returns false.
     */
    Boolean validateReenteredPassword(CharSequence password, CharSequence repeatedPassword) {
        if (password.length() != 0 && password.length() == repeatedPassword.length()) {
            String passwordString = password.toString();
            String repeatedPasswordString = repeatedPassword.toString();
            if (passwordString.equals(repeatedPasswordString)) {
                mRegisterView.updateRepeatPasswordError(null);
                return true;
            } else {
                mRegisterView.updateRepeatPasswordError(R.string.reentered_password_wrong_error);
                return false;
            }
        } else {
            if (password.length() > 0) {
                mRegisterView.updateRepeatPasswordError(R.string.reenter_password_error);
            } else {
                mRegisterView.updateRepeatPasswordError(null);
            }
            return false;
        }
    }

    /**
     * This check, like the other single-field checks below, only requires non-empty text.
     */
    Boolean validateUserName(CharSequence inputText) {
        return inputText.length() > 0 ? true : false;
    }

    Boolean validateFirstName(CharSequence inputText) {
        return inputText.length() > 0 ? true : false;
    }

    Boolean validateLastName(CharSequence inputText) {
        return inputText.length() > 0 ? true : false;
    }


    /**
     * Any non-empty text counts as valid here; no email format is checked.
     */
    Boolean validateEmail(CharSequence inputText) {
        return inputText.length() > 0 ? true : false;
    }

    Boolean validatePassword(CharSequence inputText) {
        return inputText.length() > 0 ? true : false;
    }

    /**
     * mUser is replaced even when startRequestToNetwork skips the call because a request is still
     * running, so a later result reads the username from the latest form.
     */
    public void onRegister() {
        mUser = mRegisterView.getRegistrationObject();
        startRequestToNetwork();
    }

    private void startRequestToNetwork() {
        Timber.d("startRequestToNetwork, already subscribed: %s", !mRegisterSubscription.isUnsubscribed());
        // The subscription reports unsubscribed once the previous request has completed or failed,
        // so repeated taps during a request start nothing new.
        if (mRegisterSubscription.isUnsubscribed()) {
            mRegisterView.showLoading(true);
            mRegisterView.clearErrors();
            mRegisterSubscription = mValriVioRequester.register(mUser)
                    .compose(new IOToMain<>())
                    .subscribe(this::handleResult, this::handleErrors);
            addSubscription(mRegisterSubscription);
        }
    }

    /*default */void handleResult(Response<AuthenticationResponse> response) {
        Timber.d("Response statuscode: %s", response.code());
        // 200 and 201 report success to the view before the tokens are checked; 422 carries field
        // errors; every other status is only logged. The success branch does not hide loading
        // itself.
        switch (response.code()) {
            case 200:
            case 201:
                mRegisterView.onRegisterSuccess();
                Timber.d("AuthResponse: %s", response.body());
                deliverAuthResult(response.body(), response.headers());
                break;
            case 422:
                mRegisterView.showLoading(false);
                AuthResponseErrors authResponseErrors = AuthResponseErrors.fromResponseBody(response.errorBody());
                if (authResponseErrors != null && authResponseErrors.getErrors() != null) {
                    mRegisterView.showErrors(authResponseErrors);
                } else {
                    // If the 422 body cannot be parsed or holds no errors, the error is logged and
                    // no message reaches the view.
                    unhandableError(new Exception());
                }
                break;
            default:
                mRegisterView.showLoading(false);
                // The exception built from the response is only logged, so the user sees no
                // message for these statuses.
                unhandableError(NetworkUtil.createErrorExceptionForResponse(response));
                break;
        }
    }

    private void deliverAuthResult(AuthenticationResponse authenticationResponse, Headers headers) {
        // The false flag marks a form registration; onFacebookButton passes true.
        getTrackingHandler().trackRegistration(getScreenName(),false);

        // Body values take priority, and both must be non-empty. Otherwise the header values are
        // copied into the response object, so AuthenticationWrapper.from reads them the same way.
        if (!StringUtils.isEmpty(authenticationResponse.getSid()) && !StringUtils.isEmpty(authenticationResponse.getRememberMeToken())) {
            getNavigation().sendNavigationEvent(new AuthEvent(AuthenticationWrapper.from(authenticationResponse, mUser.getUsername())));
        } else {
            String sid = AuthManagerHelper.extractSidFromHeaders(headers);
            String rememberMe = AuthManagerHelper.extractRememberMeFromHeaders(headers);
            if (!StringUtils.isEmpty(sid) && !StringUtils.isEmpty(rememberMe)) {
                authenticationResponse.setRememberMeToken(rememberMe);
                authenticationResponse.setSid(sid);
                getNavigation().sendNavigationEvent(new AuthEvent(AuthenticationWrapper.from(authenticationResponse, mUser.getUsername())));
            } else {
                // Reached after onRegisterSuccess has already run; handleErrors then hides loading
                // and logs the missing values.
                handleErrors(new IllegalArgumentException(String.format("Header values are missing: SID: %s - Rememberme: %s", sid, rememberMe)));
            }
        }
    }

    /*default*/ void handleErrors(Throwable e) {
        // Serves both request failures and missing tokens; it only hides loading and logs, with no
        // message for the user.
        mRegisterView.showLoading(false);
        Timber.e(e, "handleErrors");
    }

    private void unhandableError(Exception e) {
        Timber.e(e, "unhandableError");
    }

    @Override
    public String getScreenName() {
        // Passed as the screen name with each trackRegistration call.
        return "AuthenticationRegister";
    }

    public void onFacebookButton() {
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN_TO_FACEBOOK));
        getTrackingHandler().trackRegistration(getScreenName(), true);
    }

    public void onUrlClick(LegalWebPresenter.SimpleUrlResources simpleUrlResources) {
        switch (simpleUrlResources) {
            case TERMS_AND_CONDITIONS:
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_TERMS_CONDITIONS));
                break;
            case PRIVACY_POLICY:
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_PRIVACY_POLICY));
                break;
            // Any other resource value sends no navigation event.
            default:
        }
    }
}
