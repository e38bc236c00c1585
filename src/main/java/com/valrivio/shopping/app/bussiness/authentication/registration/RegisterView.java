/*
 * Defines what the registration presenter needs from its screen: an observable for each input's
 * text and the privacy box state, which the presenter combines at construction, plus calls for
 * button state, loading, errors and success.
 */
package com.valrivio.shopping.app.bussiness.authentication.registration;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.request.models.auth.RegistrationUser;
import com.valrivio.shopping.app.api.response.models.auth.error.AuthResponseErrors;

import rx.Observable;

public interface RegisterView {

    Observable<CharSequence> getUsernameObs();

    Observable<CharSequence> getFirstNameObs();

    Observable<CharSequence> getLastNameObs();

    Observable<CharSequence> getEmailNameObs();

    Observable<CharSequence> getPasswordObs();

    Observable<CharSequence> getPasswordRepeatObs();

    Observable<Boolean> getPrivacyCheckBoxObs();

    void registerButtonState(boolean isValide);

    RegistrationUser getRegistrationObject();

    void onRegisterSuccess();

    void showLoading(boolean showLoading);

    void clearErrors();

    void showErrors(AuthResponseErrors authResponseErrors);

    /**
     * Null clears the repeat-password error; otherwise a string resource id is shown.
     */
    void updateRepeatPasswordError(@Nullable Integer errorResource);
}
