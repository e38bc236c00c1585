/*
 * Connects LoginFragment to its layout. The constructor looks up each widget by id, stores it in
 * the fragment's fields, and sets click listeners that forward to LoginFragment.onClick; unbind
 * undoes both. The fragment's ButterKnife.bind call creates this object, and unbind may run only
 * once.
 */
package com.valrivio.shopping.app.bussiness.authentication.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private LoginFragment target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View view2131362182;

  private View view2131362185;

  private View view2131362064;

  private View view2131362187;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.login_user_edittext, "field 'mUserNameEditText'", EditText.class);
    target.mUserNameWrapper = Utils.findRequiredViewAsType(source, R.id.login_user_wrapper, "field 'mUserNameWrapper'", TextInputLayout.class);
    target.mUserPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_password_edittext, "field 'mUserPasswordEditText'", EditText.class);
    target.mUserPasswordWrapper = Utils.findRequiredViewAsType(source, R.id.login_password_wrapper, "field 'mUserPasswordWrapper'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onClick'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", Button.class);
    view2131362182 = view;
    // DebouncingOnClickListener ignores further taps on debounced views until its re-enable step
    // runs on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_button, "field 'mRegisterTextView' and method 'onClick'");
    target.mRegisterTextView = Utils.castView(view, R.id.login_register_button, "field 'mRegisterTextView'", TextView.class);
    view2131362185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_button, "field 'mFacebookButton' and method 'onClick'");
    target.mFacebookButton = Utils.castView(view, R.id.facebook_button, "field 'mFacebookButton'", Button.class);
    view2131362064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset-password view has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.login_reset_password, "method 'onClick'");
    view2131362187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEditText = null;
    target.mUserNameWrapper = null;
    target.mUserPasswordEditText = null;
    target.mUserPasswordWrapper = null;
    target.mLoginButton = null;
    target.mRegisterTextView = null;
    target.mFacebookButton = null;

    // Clearing the listeners stops the views from holding this binding and, through it, the
    // fragment.
    view2131362182.setOnClickListener(null);
    view2131362182 = null;
    view2131362185.setOnClickListener(null);
    view2131362185 = null;
    view2131362064.setOnClickListener(null);
    view2131362064 = null;
    view2131362187.setOnClickListener(null);
    view2131362187 = null;
  }
}
