/*
 * Screen operations and input streams that LoginPresenter needs: button and loading state, field
 * values, error display, re-login prefill, and Observables of both fields' text and of password
 * editor actions.
 */
package com.valrivio.shopping.app.bussiness.authentication.login;

import rx.Observable;

public interface LoginView {
    void changeButtonState(boolean state);

    String getUserName();

    String getPassword();

    void showLoading(boolean isLoading);

    void showGeneralError();

    void clearErrors();

    void setReLoginView(String usernaName);

    Observable<CharSequence> getUserNameObs();

    Observable<CharSequence> getPasswordNameObs();

    Observable<Integer> getPasswordActionObs();
}
