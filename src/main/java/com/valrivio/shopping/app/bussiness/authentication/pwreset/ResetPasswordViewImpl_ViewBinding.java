/*
 * Binds ResetPasswordViewImpl's annotated fields and its click handler to widgets in a given view,
 * and undoes this in unbind. Each required lookup throws if the id is missing or has the wrong
 * type, naming the quoted field in the message. The action button gets a DebouncingOnClickListener
 * that forwards clicks to target.onClick.
 */
package com.valrivio.shopping.app.bussiness.authentication.pwreset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ResetPasswordViewImpl_ViewBinding implements Unbinder {
  private ResetPasswordViewImpl target;

  /**
   * Keeps the button so that unbind can detach its listener.
   */
  private View view2131362583;

  @UiThread
  public ResetPasswordViewImpl_ViewBinding(final ResetPasswordViewImpl target, View source) {
    this.target = target;

    View view;
    target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.resetpassword_user_edittext, "field 'mUserNameEditText'", EditText.class);
    target.mUserNameWrapper = Utils.findRequiredViewAsType(source, R.id.resetpassword_user_wrapper, "field 'mUserNameWrapper'", TextInputLayout.class);
    // One lookup serves both the button field and the onClick binding, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.resetpassword_action_button, "field 'mResetPasswordButton' and method 'onClick'");
    target.mResetPasswordButton = Utils.castView(view, R.id.resetpassword_action_button, "field 'mResetPasswordButton'", TextView.class);
    view2131362583 = view;
    // Debouncing drops rapid repeated clicks before they reach the view's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordViewImpl target = this.target;
    // Binding can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEditText = null;
    target.mUserNameWrapper = null;
    target.mResetPasswordButton = null;

    // Removing the listener stops the button from holding a reference to the cleared target.
    view2131362583.setOnClickListener(null);
    view2131362583 = null;
  }
}
