/*
 * Connects MarkAsSentFragment's annotated view fields to the views of its inflated layout and
 * later clears them. The constructor looks up each id in the source view and assigns the result to
 * the matching field. unbind nulls every field and detaches the target, and it can succeed only
 * once.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MarkAsSentFragment_ViewBinding implements Unbinder {
  private MarkAsSentFragment target;

  @UiThread
  public MarkAsSentFragment_ViewBinding(MarkAsSentFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the
    // layout, or, for the typed lookups, if the view is not of the given class.
    target.mMarkAsSentToolbar = Utils.findRequiredViewAsType(source, R.id.mark_as_sent_toolbar, "field 'mMarkAsSentToolbar'", Toolbar.class);
    target.mFragmentSentDeliveryMessage = Utils.findRequiredViewAsType(source, R.id.fragment_sent_delivery_message, "field 'mFragmentSentDeliveryMessage'", EditText.class);
    target.mMarkAsSentCopyCheckbox = Utils.findRequiredViewAsType(source, R.id.mark_as_sent_copy_checkbox, "field 'mMarkAsSentCopyCheckbox'", CheckBox.class);
    target.mMarkAsSentButtonBar = Utils.findRequiredViewAsType(source, R.id.mark_as_sent_button_bar, "field 'mMarkAsSentButtonBar'", ViewGroup.class);
    // These three fields keep the plain View type, so only presence is checked, not class.
    target.mMarkAsSentCancel = Utils.findRequiredView(source, R.id.mark_As_sent_cancel_button, "field 'mMarkAsSentCancel'");
    target.mMarkAsSentConfirm = Utils.findRequiredView(source, R.id.mark_As_sent_confirm_button, "field 'mMarkAsSentConfirm'");
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.mark_As_sent_toolbar_shadow, "field 'mToolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkAsSentFragment target = this.target;
    // A second unbind finds target already null and fails, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarkAsSentToolbar = null;
    target.mFragmentSentDeliveryMessage = null;
    target.mMarkAsSentCopyCheckbox = null;
    target.mMarkAsSentButtonBar = null;
    target.mMarkAsSentCancel = null;
    target.mMarkAsSentConfirm = null;
    target.mToolbarShadow = null;
  }
}
