/*
 * Immutable outcome of the reset dialog: the user's email, which is null on cancel, and whether
 * the reset succeeded; the presenter wraps it in a ResetPasswordEvent.
 */
package com.valrivio.shopping.app.bussiness.authentication.pwreset;

public class ResetResult {

    final String mUserEmail;
    final boolean mSuccess;

    public ResetResult(String userEmail, boolean success) {
        mUserEmail = userEmail;
        mSuccess = success;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
