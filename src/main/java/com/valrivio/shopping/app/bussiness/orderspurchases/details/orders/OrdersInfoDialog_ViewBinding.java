/*
 * Fills the five TextView fields of an OrdersInfoDialog from a view tree and clears them again on
 * unbind. The one-argument constructor searches the dialog window's decor view, while the
 * two-argument one searches any given root, such as a freshly inflated layout.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class OrdersInfoDialog_ViewBinding implements Unbinder {
  private OrdersInfoDialog target;

  @UiThread
  public OrdersInfoDialog_ViewBinding(OrdersInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrdersInfoDialog_ViewBinding(OrdersInfoDialog target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws at once, with the quoted field name in
    // the message.
    target.mConfirmText = Utils.findRequiredViewAsType(source, R.id.orders_info_dialog_confirm_text, "field 'mConfirmText'", TextView.class);
    target.mPayText = Utils.findRequiredViewAsType(source, R.id.orders_info_dialog_pay_text, "field 'mPayText'", TextView.class);
    target.mSendText = Utils.findRequiredViewAsType(source, R.id.orders_info_dialog_send_text, "field 'mSendText'", TextView.class);
    target.mRatedText = Utils.findRequiredViewAsType(source, R.id.orders_info_dialog_rated_text, "field 'mRatedText'", TextView.class);
    target.mCloseText = Utils.findRequiredViewAsType(source, R.id.orders_info_dialog_close_text, "field 'mCloseText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersInfoDialog target = this.target;
    // A second unbind throws, because target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the five fields are null, so the dialog must not read them until it is bound
    // again.
    target.mConfirmText = null;
    target.mPayText = null;
    target.mSendText = null;
    target.mRatedText = null;
    target.mCloseText = null;
  }
}
