/*
 * Android implementation of ResetPasswordView. The constructor inflates the dialog layout once and
 * binds its widgets with ButterKnife. showResetPasswordDialog then wraps that layout in a new
 * AlertDialog. setPresenter must be called before the button is tapped or the dialog is cancelled,
 * since both forward to mPresenter. Cancelling reports a failed ResetResult with a null email;
 * success is reported by the presenter.
 */
package com.valrivio.shopping.app.bussiness.authentication.pwreset;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.utils.KeyboardUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

public class ResetPasswordViewImpl implements ResetPasswordView {
    private final View mResetPasswordView;
    private final Context mContext;
    private ResetPasswordPresenter mPresenter;

    @BindView(R.id.resetpassword_user_edittext)
    EditText mUserNameEditText;
    @BindView(R.id.resetpassword_user_wrapper)
    TextInputLayout mUserNameWrapper;
    @BindView(R.id.resetpassword_action_button)
    TextView mResetPasswordButton;

    private AlertDialog mAlertDialog;

    public ResetPasswordViewImpl(Context context) {
        mContext = context;
        // Inflated without a parent so that it can be given to the dialog as its content view.
        mResetPasswordView = LayoutInflater.from(context).inflate(R.layout.dialog_reset_password, null, false);
        ButterKnife.bind(this, mResetPasswordView);
    }

    public void setPresenter(ResetPasswordPresenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.resetpassword_action_button)
    void onClick(View view) {
        // Only one id is bound to this handler, so the check just filters that id.
        if (view.getId() == R.id.resetpassword_action_button) {
            mPresenter.startResetRequest();
        }
    }

    @Override
    public void changeButtonState(boolean enabled) {
        mResetPasswordButton.setEnabled(enabled);
    }

    @Override
    public void showPrefilledUsername(String userName) {
        mUserNameEditText.setText(userName);
    }

    @Override
    public String getUserName() {
        return mUserNameEditText.getText().toString();
    }

    @Override
    public void showLoading(boolean show) {
        // Loading disables the username field so it cannot be edited, and ending the load enables
        // it again.
        mUserNameEditText.setEnabled(!show);
    }

    @Override
    public void showResetPasswordDialog() {
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setView(mResetPasswordView)
                .setTitle(mContext.getResources().getString(R.string.resetpassword_subtitle))
                .setOnCancelListener(dialogInterface -> mPresenter.onDialogResult(new ResetResult(null, false)))
                .create();
        // The keyboard is requested in the show listener, once the dialog and its edit text are on
        // screen.
        mAlertDialog.setOnShowListener(dialogInterface -> KeyboardUtils.showKeyboardForEditTextImplicit(mUserNameEditText));
        mAlertDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Guards against dismissDialog running before any dialog has been created.
        if (mAlertDialog != null) mAlertDialog.dismiss();
    }

    @Override
    public void clearErrors() {
        mUserNameWrapper.setError(null);
    }

    @Override
    public Observable<CharSequence> getUsernameObs() {
        // Emits the current text on subscription and then the text after each change.
        return RxTextView.textChanges(mUserNameEditText);
    }
}
