/*
 * Operations the reset-password presenter needs from its dialog: a stream of username text,
 * loading and error state, button state, and showing or dismissing the dialog.
 */
package com.valrivio.shopping.app.bussiness.authentication.pwreset;

import rx.Observable;

public interface ResetPasswordView {

    Observable<CharSequence> getUsernameObs();

    void showLoading(boolean show);

    void showResetPasswordDialog();

    void showPrefilledUsername(String mUserName);

    void changeButtonState(boolean enabled);

    String getUserName();

    void dismissDialog();

    void clearErrors();
}
