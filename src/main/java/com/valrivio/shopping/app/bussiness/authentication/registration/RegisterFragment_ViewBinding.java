/*
 * Binds the registration fragment's views to its fields and sends clicks on four of them to the
 * fragment's single onClick method, then undoes all of it in unbind. The constructor looks up each
 * view in source by resource id and casts it to the field's type. For the four clickable views it
 * also keeps its own reference, so unbind can still detach their listeners after the fragment's
 * fields are cleared. unbind works once per binding: the first call clears target, and a second
 * call throws IllegalStateException.
 */
package com.valrivio.shopping.app.bussiness.authentication.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private RegisterFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can reach these views to remove their
   * listeners after those fields are set to null.
   */
  private View tcPolicyClickableView;
  private View privacyPolicyClickableView;
  private View registerButtonClickableView;
  private View facebookButtonClickableView;

  /**
   * Each required lookup fails at once if the layout lacks the id; the description string names
   * the field in that error, so a renamed layout id shows up as a failure here rather than as a
   * null field later.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, so one reference serves as the field value,
    // the kept clickable view and the listener owner.
    View view;
    target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.registration_user_name_textview, "field 'mUserNameEditText'", EditText.class);
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.registration_first_name_textview, "field 'mFirstNameEditText'", EditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.registration_last_name_textview, "field 'mLastNameEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.registration_email_textview, "field 'mEmailEditText'", EditText.class);
    target.mPasswordRepeatEditText = Utils.findRequiredViewAsType(source, R.id.registration_repeat_password, "field 'mPasswordRepeatEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.registration_password, "field 'mPasswordEditText'", EditText.class);
    target.mUserNameEditTextWrapper = Utils.findRequiredViewAsType(source, R.id.registration_user_name_wrapper, "field 'mUserNameEditTextWrapper'", TextInputLayout.class);
    target.mFirstNameEditTextWrapper = Utils.findRequiredViewAsType(source, R.id.registration_first_name_wrapper, "field 'mFirstNameEditTextWrapper'", TextInputLayout.class);
    target.mLastNameEditTextWrapper = Utils.findRequiredViewAsType(source, R.id.registration_last_name_wrapper, "field 'mLastNameEditTextWrapper'", TextInputLayout.class);
    target.mEmailEditTextWrapper = Utils.findRequiredViewAsType(source, R.id.registration_email_wrapper, "field 'mEmailEditTextWrapper'", TextInputLayout.class);
    target.mPasswordEditTextWrapper = Utils.findRequiredViewAsType(source, R.id.registration_password_wrapper, "field 'mPasswordEditTextWrapper'", TextInputLayout.class);
    target.mRepeatPasswordEditTextWrapper = Utils.findRequiredViewAsType(source, R.id.registration_repeat_password_wrapper, "field 'mRepeatPasswordEditTextWrapper'", TextInputLayout.class);
    // Clickable views are found first and cast afterwards, so the same View instance gets both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.registration_terms_and_condition_textview, "field 'mTCPolicyTextView' and method 'onClick'");
    target.mTCPolicyTextView = Utils.castView(view, R.id.registration_terms_and_condition_textview, "field 'mTCPolicyTextView'", TextView.class);
    tcPolicyClickableView = view;
    // All four listeners call the same target.onClick with the clicked view, so the fragment must
    // tell them apart by the view passed in; the debouncing listener filters rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivacyPolicyCheckBox = Utils.findRequiredViewAsType(source, R.id.registration_agree_private_policy_checkbox, "field 'mPrivacyPolicyCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.registration_agree_private_policy_textview, "field 'mPrivacyPolicyTextView' and method 'onClick'");
    target.mPrivacyPolicyTextView = Utils.castView(view, R.id.registration_agree_private_policy_textview, "field 'mPrivacyPolicyTextView'", TextView.class);
    privacyPolicyClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_button, "field 'mRegisterButton' and method 'onClick'");
    target.mRegisterButton = Utils.castView(view, R.id.registration_button, "field 'mRegisterButton'", Button.class);
    registerButtonClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_button, "field 'mFacebookButton' and method 'onClick'");
    target.mFacebookButton = Utils.castView(view, R.id.facebook_button, "field 'mFacebookButton'", Button.class);
    facebookButtonClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads target into a local and clears the field before nulling anything, so a repeated call
   * fails fast instead of running half the cleanup again.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mUserNameEditText = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mEmailEditText = null;
    target.mPasswordRepeatEditText = null;
    target.mPasswordEditText = null;
    target.mUserNameEditTextWrapper = null;
    target.mFirstNameEditTextWrapper = null;
    target.mLastNameEditTextWrapper = null;
    target.mEmailEditTextWrapper = null;
    target.mPasswordEditTextWrapper = null;
    target.mRepeatPasswordEditTextWrapper = null;
    target.mTCPolicyTextView = null;
    target.mPrivacyPolicyCheckBox = null;
    target.mPrivacyPolicyTextView = null;
    target.mRegisterButton = null;
    target.mFacebookButton = null;

    // Removing the listeners drops the anonymous listeners that capture the fragment, so the views
    // no longer keep it reachable once the binding is cleared.
    tcPolicyClickableView.setOnClickListener(null);
    tcPolicyClickableView = null;
    privacyPolicyClickableView.setOnClickListener(null);
    privacyPolicyClickableView = null;
    registerButtonClickableView.setOnClickListener(null);
    registerButtonClickableView = null;
    facebookButtonClickableView.setOnClickListener(null);
    facebookButtonClickableView = null;
  }
}
