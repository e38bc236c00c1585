/*
 * Registration screen. It binds the form widgets, exposes each input as an RxBinding observable,
 * and forwards clicks to RegisterPresenter, which is created last in onViewCreated, after binding
 * and toolbar setup. The presenter calls back for loading, register-button state, backend field
 * errors and the repeat-password error. getRegistrationObject reads the fields when it is called
 * and builds the RegistrationUser sent to the backend.
 */
package com.valrivio.shopping.app.bussiness.authentication.registration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.auth.RegistrationUser;
import com.valrivio.shopping.app.api.response.models.auth.error.AuthError;
import com.valrivio.shopping.app.api.response.models.auth.error.AuthResponseErrors;
import com.valrivio.shopping.app.api.response.models.auth.error.ErrorFieldType;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Arrays;
import java.util.Map;

import rx.Observable;

import timber.log.Timber;

public class RegisterFragment extends BaseFragment implements RegisterView {

    private RegisterPresenter mRegisterPresenter;

    @BindView(R.id.registration_user_name_textview)
    EditText mUserNameEditText;

    @BindView(R.id.registration_user_name_wrapper)
    TextInputLayout mUserNameEditTextWrapper;

    @BindView(R.id.registration_first_name_textview)
    EditText mFirstNameEditText;

    @BindView(R.id.registration_first_name_wrapper)
    TextInputLayout mFirstNameEditTextWrapper;

    @BindView(R.id.registration_last_name_textview)
    EditText mLastNameEditText;

    @BindView(R.id.registration_last_name_wrapper)
    TextInputLayout mLastNameEditTextWrapper;

    @BindView(R.id.registration_email_textview)
    EditText mEmailEditText;

    @BindView(R.id.registration_email_wrapper)
    TextInputLayout mEmailEditTextWrapper;

    @BindView(R.id.registration_password)
    EditText mPasswordEditText;

    @BindView(R.id.registration_password_wrapper)
    TextInputLayout mPasswordEditTextWrapper;

    @BindView(R.id.registration_repeat_password)
    EditText mPasswordRepeatEditText;

    @BindView(R.id.registration_repeat_password_wrapper)
    TextInputLayout mRepeatPasswordEditTextWrapper;

    @BindView(R.id.registration_button)
    Button mRegisterButton;

    @BindView(R.id.registration_agree_private_policy_checkbox)
    CheckBox mPrivacyPolicyCheckBox;

    @BindView(R.id.registration_agree_private_policy_textview)
    TextView mPrivacyPolicyTextView;

    @BindView(R.id.registration_terms_and_condition_textview)
    TextView mTCPolicyTextView;

    @BindView(R.id.facebook_button)
    Button mFacebookButton;

    public RegisterFragment() {

    }

    /**
     * Takes no arguments and sets no Bundle, so the fragment needs no saved arguments to be
     * recreated.
     */
    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setUpViews();
        // The presenter gets this fragment twice, once for each of the two roles its constructor
        // takes.
        mRegisterPresenter = new RegisterPresenter(this, this);
    }

    private void setUpViews() {
        // Each legal label is built by highlightWithColor from a full string resource and a
        // highlight string resource, using the cta_text color.
        mPrivacyPolicyTextView.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.cta_text,
                R.string.register_privacy_statement_label, R.string.register_privacy_statement_label_highlight));

        mTCPolicyTextView.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.cta_text,
                R.string.register_accept_info, R.string.register_accept_info_highlight));

        // Set toolbar title
        getCurrentToolbarInfo().setTitle(getString(R.string.register_title));
        getCurrentToolbarInfo().setBottomShadowVisible(true);
        // Toolbar changes are followed by notifyToolbarInfoChanged throughout this class.
        notifyToolbarInfoChanged();
    }


    /**
     * The privacy checkbox is not handled here; its state reaches the presenter only through
     * getPrivacyCheckBoxObs.
     */
    @OnClick({R.id.facebook_button, R.id.registration_agree_private_policy_textview, R.id.registration_terms_and_condition_textview, R.id.registration_button})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.facebook_button:
                mRegisterPresenter.onFacebookButton();
                break;
            case R.id.registration_agree_private_policy_textview:
                mRegisterPresenter.onUrlClick(LegalWebPresenter.SimpleUrlResources.PRIVACY_POLICY);
                break;
            case R.id.registration_button:
                mRegisterPresenter.onRegister();
                break;
            case R.id.registration_terms_and_condition_textview:
                mRegisterPresenter.onUrlClick(LegalWebPresenter.SimpleUrlResources.TERMS_AND_CONDITIONS);
                break;
        }

    }

    @Override
    public Observable<CharSequence> getUsernameObs() {
        return RxTextView.textChanges(mUserNameEditText);
    }

    @Override
    public Observable<CharSequence> getPasswordObs() {
        // share() lets several subscribers use one text watcher; a subscriber that joins while
        // another is already subscribed does not receive the current text again.
        return RxTextView.textChanges(mPasswordEditText).share();
    }

    @Override
    public Observable<CharSequence> getPasswordRepeatObs() {
        return RxTextView.textChanges(mPasswordRepeatEditText);
    }

    @Override
    public Observable<CharSequence> getFirstNameObs() {
        return RxTextView.textChanges(mFirstNameEditText);
    }

    @Override
    public Observable<CharSequence> getLastNameObs() {
        return RxTextView.textChanges(mLastNameEditText);
    }

    @Override
    public Observable<CharSequence> getEmailNameObs() {
        return RxTextView.textChanges(mEmailEditText);
    }

    @Override
    public Observable<Boolean> getPrivacyCheckBoxObs() {
        return RxCompoundButton.checkedChanges(mPrivacyPolicyCheckBox);
    }

    @Override
    public RegistrationUser getRegistrationObject() {
        // The repeat-password field is not included. terms is set to true whatever the checkbox
        // shows, and rememberMe is sent as the string "true".
        return new RegistrationUser.Builder()
                .setUsername(mUserNameEditText.getText().toString())
                .setFirstName(mFirstNameEditText.getText().toString())
                .setLastName(mLastNameEditText.getText().toString())
                .setEmail(mEmailEditText.getText().toString())
                .setPassword(mPasswordEditText.getText().toString())
                .setTerms(true)
                .setRememberMe(Boolean.toString(true))
                .setPlatform(BaseApplication.getDiComponent(requireContext()).getConfigurationHelper().getCurrentCountry().getEndpointsPrefix())
                .build();
    }

    /**
     * true shows the toolbar progress bar and disables every input, the checkbox and both buttons;
     * false reverses all of it.
     */
    @Override
    public void showLoading(boolean show) {
        // Show/hide progressbar
        getCurrentToolbarInfo().setBottomProgressBarVisible(show);
        notifyToolbarInfoChanged();

        mRegisterButton.setEnabled(!show);
        mUserNameEditText.setEnabled(!show);
        mFirstNameEditText.setEnabled(!show);
        mLastNameEditText.setEnabled(!show);
        mEmailEditText.setEnabled(!show);
        mPasswordEditText.setEnabled(!show);
        mPasswordRepeatEditText.setEnabled(!show);
        mPrivacyPolicyCheckBox.setEnabled(!show);
        mFacebookButton.setEnabled(!show);
    }

    @Override
    public void showErrors(AuthResponseErrors errors) {
        // The register button is enabled again before any field error is handled.
        mRegisterButton.setEnabled(true);
        for(Map.Entry<ErrorFieldType, AuthError[]> entry : errors.getErrors().entrySet()) {
            Timber.d("Error from backend: %s - %s", entry.getKey().toString(), Arrays.toString(entry.getValue()));
            // Fields with an empty error array are skipped, and only the first error is shown, so
            // a field with two errors displays just the first.
            if (entry.getValue().length == 0) {
                continue;
            }

            AuthError error = entry.getValue()[0];
            switch (entry.getKey()) {
                case PASSWORD:
                    // The error type's message resource is formatted with the field's hint, so one
                    // message template can name any field.
                    mPasswordEditTextWrapper.setError(getResources().getString(error.getErrorType().getErrorMessage(), mPasswordEditTextWrapper.getHint()));
                    break;
                case USERNAME:
                    mUserNameEditTextWrapper.setError(getResources().getString(error.getErrorType().getErrorMessage(), mUserNameEditTextWrapper.getHint()));
                    break;
                case EMAIL:
                    mEmailEditTextWrapper.setError(getResources().getString(error.getErrorType().getErrorMessage(), mEmailEditTextWrapper.getHint()));
                    break;
                case FIRST_NAME:
                    mFirstNameEditTextWrapper.setError(getResources().getString(error.getErrorType().getErrorMessage(), mFirstNameEditTextWrapper.getHint()));
                    break;
                case LAST_NAME:
                    mLastNameEditTextWrapper.setError(getResources().getString(error.getErrorType().getErrorMessage(), mLastNameEditTextWrapper.getHint()));
                    // Field types not matched above are logged but not shown.
                    break;
            }
        }
    }

    @Override
    public void clearErrors() {
        // The repeat-password error is not cleared here; only updateRepeatPasswordError sets or
        // clears it.
        mUserNameEditTextWrapper.setError(null);
        mFirstNameEditTextWrapper.setError(null);
        mLastNameEditTextWrapper.setError(null);
        mEmailEditTextWrapper.setError(null);
        mPasswordEditTextWrapper.setError(null);
    }

    @Override
    public void registerButtonState(boolean isEnabled) {
        mRegisterButton.setEnabled(isEnabled);
    }

    @Override
    public void onRegisterSuccess() {
        // Only hides the progress bar; inputs keep whatever enabled state showLoading last gave
        // them.
        getCurrentToolbarInfo().setBottomProgressBarVisible(false);
        notifyToolbarInfoChanged();
    }

    @Override
    public void updateRepeatPasswordError(Integer id) {
        String repeatPasswordError = null;
        // A null id clears the repeat-password error; any other id is read as a string resource.
        if (id != null) {
            repeatPasswordError = getContext().getString(id);
        }

        mRepeatPasswordEditTextWrapper.setError(repeatPasswordError);
    }

    /**
     * Returns the page name to use for this fragment when impressions are sent.
     *
     * @return the page name to be impressed when this fragment is visible.
     */
    @Override
    public String getScreenName() {
        // Constant page name for impressions, the same on every call.
        return "AuthenticationRegister";
    }

}
