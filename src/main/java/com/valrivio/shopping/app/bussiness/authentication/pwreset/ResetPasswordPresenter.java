/*
 * Drives the password-reset dialog through ResetPasswordView. On construction it subscribes to the
 * username text changes, enabling the action button only while the text is non-empty, and prefills
 * any username it was given. startResetRequest sends the current username through
 * ValriVioRequester, composed with the IOToMain transformer. A 200 response dismisses the dialog
 * and sends a successful ResetResult as a ResetPasswordEvent, while any other code or failure ends
 * the loading state. mRequestSubscription makes sure only one reset request runs at a time.
 */
package com.valrivio.shopping.app.bussiness.authentication.pwreset;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.auth.EmailToResetPassword;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.events.ResetPasswordEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class ResetPasswordPresenter extends BasePresenterMVP {

    private final ResetPasswordView mResetPasswordView;
    private final ValriVioRequester mValriVioRequester;
    /**
     * Starts out already unsubscribed so the first startResetRequest passes its guard; RxJava
     * marks it unsubscribed again once the request completes or errors, which allows the next tap.
     */
    Subscription mRequestSubscription = Subscriptions.unsubscribed();
    private final String mUserName;

    public ResetPasswordPresenter(IPresenterProvider presenterProvider, ResetPasswordView view, String userName) {
        super(presenterProvider);
        mResetPasswordView = view;
        mValriVioRequester = presenterProvider.getValriVioRequester();
        mUserName = userName;
        setUpPresenter();
    }

    private void setUpPresenter() {
        // Each text change maps to the button state, so "" disables it and "a" enables it; stream
        // errors are only logged.
        addSubscription(mResetPasswordView.getUsernameObs()
                .map(this::validateUserName)
                .subscribe(mResetPasswordView::changeButtonState, e -> Timber.e(e, "onErrorUserName")));

        // Prefilling runs after the subscription above, so the text change it causes also updates
        // the button state.
        if (!StringUtils.isEmpty(mUserName)) {
            mResetPasswordView.showPrefilledUsername(mUserName);
        }
    }

    /**
     * Only emptiness is checked, so any non-empty text, even a single space, counts as valid; a
     * null argument would throw.
     */
    Boolean validateUserName(CharSequence charSequence) {
        return charSequence.length() > 0;
    }

    public void showResetPasswordView() {
        mResetPasswordView.showResetPasswordDialog();
    }

    public void startResetRequest() {
        // Taps made while a request is still running are ignored, so requests never overlap.
        if (mRequestSubscription.isUnsubscribed()) {
            mResetPasswordView.showLoading(true);
            mResetPasswordView.clearErrors();
            // The username is read from the field when the user taps and sent as the body of
            // EmailToResetPassword.
            mRequestSubscription = mValriVioRequester.resetPassword(new EmailToResetPassword(mResetPasswordView.getUserName()))
                    .compose(new IOToMain<>())
                    .subscribe(this::handleResponse, this::handleError);
        }
    }

    void handleResponse(Response<Void> response) {
        mResetPasswordView.showLoading(false);
        Timber.d("Status Code: %s", response.code());
        // Only exactly 200 counts as success: a 204 is turned into an exception by NetworkUtil and
        // routed to handleError.
        if (response.code() != 200) {
            handleError(NetworkUtil.createErrorExceptionForResponse(response));
        } else {
            mResetPasswordView.dismissDialog();
            // Reads the username from the field again for the result, which the navigation event
            // then carries.
            onDialogResult(new ResetResult(mResetPasswordView.getUserName(), true));
        }
    }

    /**
     * Logs the failure and ends the loading state; the dialog stays open, so the user can tap
     * again.
     */
    void handleError(Throwable e) {
        Timber.e(e, "handleError");
        mResetPasswordView.showLoading(false);
    }

    /**
     * Also called by the view with a failed, email-less result when the dialog is cancelled, so
     * both outcomes reach navigation the same way.
     */
    public void onDialogResult(ResetResult result) {
        getNavigation().sendNavigationEvent(new ResetPasswordEvent(result));
    }
}
