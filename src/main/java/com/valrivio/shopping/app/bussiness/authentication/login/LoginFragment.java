/*
 * Builds the login screen, exposes its widgets through the LoginView calls that LoginPresenter
 * drives, and forwards taps to that presenter. The arguments set by one of two factories choose
 * the flow: a first-screen flag hides toolbar navigation, and a re-login flag with a user name
 * prefills the name and hides registration. Views are bound in onViewCreated before the presenter
 * is built, because the presenter's constructor subscribes to the text and editor-action streams
 * at once. The presenter holds the validity and request state, and the fragment only renders it.
 */
package com.valrivio.shopping.app.bussiness.authentication.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

import timber.log.Timber;

public class LoginFragment extends BaseFragment implements LoginView{

    private static final String KEY_RE_LOGIN = "keyRelogin";
    private static final String KEY_RE_LOGIN_USERNAME = "keyReloginUserName";
    private static final String KEY_LOGIN_IN_FIRST_SCREEN = "keyLoginFirstScreen";

    @BindView(R.id.login_user_edittext) EditText mUserNameEditText;
    @BindView(R.id.login_user_wrapper) TextInputLayout mUserNameWrapper;
    @BindView(R.id.login_password_edittext) EditText mUserPasswordEditText;
    @BindView(R.id.login_password_wrapper) TextInputLayout mUserPasswordWrapper;
    @BindView(R.id.login_button) Button mLoginButton;
    @BindView(R.id.login_register_button) TextView mRegisterTextView;
    @BindView(R.id.facebook_button) Button mFacebookButton;

    LoginPresenter mLoginPresenter;

    /**
     * Stores the first-screen flag: true makes configureToolbar show no navigation icon, and false
     * shows a back arrow.
     */
    public static LoginFragment newInstance(boolean isFromHomeScreen) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_LOGIN_IN_FIRST_SCREEN, isFromHomeScreen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out the first-screen flag, so a re-login screen always gets a back arrow.
     */
    public static LoginFragment reLoginInstance(String userName) {
        LoginFragment fragment = new LoginFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_RE_LOGIN, true);
        arguments.putString(KEY_RE_LOGIN_USERNAME, userName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        configureToolbar();

        String reLoginUserName = null;
        boolean reLogin = false;
        // Only the presence of the re-login key is checked, not its stored boolean; a screen made
        // by newInstance lacks the key and gets reLogin false with a null name.
        if(getArguments() != null && getArguments().containsKey(KEY_RE_LOGIN)){
            reLogin = true;
            reLoginUserName = getArguments().getString(KEY_RE_LOGIN_USERNAME, null);
        }

        // Must follow ButterKnife.bind, because the presenter constructor may call setReLoginView
        // and subscribes to the three view streams, and all of these read bound fields.
        mLoginPresenter = new LoginPresenter(this, this , reLogin, reLoginUserName, isFromFirstScreen());
    }

    private void configureToolbar() {
        mToolbarInfo.setTitle(R.string.activity_login);
        mToolbarInfo.setBottomShadowVisible(true);
        mToolbarInfo.setSearchIconVisible(false);
        mToolbarInfo.setCartIconVisible(false);
        mToolbarInfo.setToolbarNavigationType(isFromFirstScreen() ? ToolbarNavigationType.NONE : ToolbarNavigationType.BACK);
        notifyToolbarInfoChanged();
    }

    private boolean isFromFirstScreen(){
       return getArguments() != null && getArguments().containsKey(KEY_LOGIN_IN_FIRST_SCREEN) && getArguments().getBoolean(KEY_LOGIN_IN_FIRST_SCREEN, false);
    }

    @OnClick({R.id.login_button, R.id.login_register_button, R.id.facebook_button, R.id.login_reset_password})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.login_button:
                mLoginPresenter.handleLoginButtonClick();
                break;
            case R.id.login_register_button:
                mLoginPresenter.handleRegisterButtonClick();
                break;
            case R.id.facebook_button:
                mLoginPresenter.handleFacebookLoginButtonClick();
                break;
            case R.id.login_reset_password:
                mLoginPresenter.handleResetPasswordButtonClicked();
                break;
        }
    }

    @Override
    public void changeButtonState(boolean isEnable) {
        Timber.d("Enable Login button: %s", isEnable);
        mLoginButton.setEnabled(isEnable);
    }

    @Override
    public String getUserName() {
        return mUserNameEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return mUserPasswordEditText.getText().toString();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Locks the button and both fields while a request runs, so the sent input cannot change;
        // every failure path in the presenter calls this with false.
        getCurrentToolbarInfo().setBottomProgressBarVisible(isLoading);
        notifyToolbarInfoChanged();
        mLoginButton.setEnabled(!isLoading);
        mUserNameEditText.setEnabled(!isLoading);
        mUserPasswordEditText.setEnabled(!isLoading);
    }

    @Override
    public void clearErrors() {
        mUserPasswordWrapper.setError(null);
        mUserNameWrapper.setError(null);
    }

    @Override
    public void showGeneralError() {
        // Shown by the presenter for a 401 response.
        Snackbar.make(getView(), getResources().getString(R.string.login_username_email_error), Snackbar.LENGTH_LONG ).show();
    }

    @Override
    public void setReLoginView(String userName) {
        mRegisterTextView.setVisibility(View.GONE);
        mUserNameEditText.setText(userName);
    }

    @Override
    public Observable<CharSequence> getUserNameObs() {
        // RxBinding's textChanges emits the current text on subscribe and then each edit, so the
        // presenter can compute the button state at once.
        return RxTextView.textChanges(mUserNameEditText);
    }

    @Override
    public Observable<CharSequence> getPasswordNameObs() {
        return RxTextView.textChanges(mUserPasswordEditText);
    }

    @Override
    public Observable<Integer> getPasswordActionObs() {
        // The handler returns true for every action, so each action id is emitted and reported to
        // the editor as consumed; the presenter keeps only Done.
        return RxTextView.editorActions(mUserPasswordEditText, actionId -> true);
    }

    @Override
    public String getScreenName() {
        return "Authentication";
    }
}
