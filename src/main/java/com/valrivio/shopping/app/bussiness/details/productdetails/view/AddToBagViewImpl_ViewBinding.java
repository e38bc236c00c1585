/*
 * Assigns each @BindView field of AddToBagViewImpl by looking up its id in the source view and
 * checking its widget type, and clears the same fields in unbind.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class AddToBagViewImpl_ViewBinding implements Unbinder {
  private AddToBagViewImpl target;

  @UiThread
  public AddToBagViewImpl_ViewBinding(AddToBagViewImpl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
    // missing or the view is of another type.
    target.mLeftContentViewAnimator = Utils.findRequiredViewAsType(source, R.id.productdetails_addtobag_quantity_viewanimator, "field 'mLeftContentViewAnimator'", ViewAnimator.class);
    target.mQuantitySpinner = Utils.findRequiredViewAsType(source, R.id.productdetails_addtobag_quantity_spinner, "field 'mQuantitySpinner'", Spinner.class);
    target.mQuantityPerItemTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_addtobag_quantity_per_item_textview, "field 'mQuantityPerItemTextView'", TextView.class);
    target.mAddToBagButton = Utils.findRequiredViewAsType(source, R.id.productdetails_addtobag_button, "field 'mAddToBagButton'", Button.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.productdetails_addtobag_login_button, "field 'mLoginButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToBagViewImpl target = this.target;
    // A second unbind throws. The target reference is cleared before the fields are nulled, so
    // this binding no longer holds the object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftContentViewAnimator = null;
    target.mQuantitySpinner = null;
    target.mQuantityPerItemTextView = null;
    target.mAddToBagButton = null;
    target.mLoginButton = null;
  }
}
