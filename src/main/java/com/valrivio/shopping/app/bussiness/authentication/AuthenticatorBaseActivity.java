package com.valrivio.shopping.app.bussiness.authentication;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;

/**
 * A toolbar activity that answers an AccountManager request, like AccountAuthenticatorActivity.
 * The response comes from the intent extra {@link AccountManager#KEY_ACCOUNT_AUTHENTICATOR_RESPONSE}.
 * Subclasses pass the result with {@link #setAccountAuthenticatorResult(Bundle)}; finish() sends
 * it, or a "canceled" error when none was set.
 */
public abstract class AuthenticatorBaseActivity extends ToolbarActivity {
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    private Bundle mResultBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAccountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    /**
     * The result sent to the AccountManager caller when this activity finishes.
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    /**
     * Sends the result or an error, if there is an AccountManager caller, then finishes. The
     * response is answered only once.
     */
    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
