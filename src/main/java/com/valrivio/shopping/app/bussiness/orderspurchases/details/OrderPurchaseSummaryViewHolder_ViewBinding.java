/*
 * Connects an OrderPurchaseSummaryViewHolder to its layout by finding each annotated id under the
 * source view and assigning it to the holder's matching field, then clears those fields again in
 * unbind. The quoted field description is passed along so a missing or mistyped view can be named
 * when the lookup fails. One instance serves one target and can be unbound only once.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class OrderPurchaseSummaryViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as already cleared.
   */
  private OrderPurchaseSummaryViewHolder target;

  @UiThread
  public OrderPurchaseSummaryViewHolder_ViewBinding(OrderPurchaseSummaryViewHolder target,
      View source) {
    this.target = target;

    target.mOrderNoTextView = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_order_nr_textview, "field 'mOrderNoTextView'", TextView.class);
    target.mDateOfOrderTextView = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_date_of_order_textview, "field 'mDateOfOrderTextView'", TextView.class);
    target.mTowardsName = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_towards_name, "field 'mTowardsName'", TextView.class);
    target.mTowardsLabel = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_towards_label, "field 'mTowardsLabel'", TextView.class);
    target.mDetailsPriceTitle = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_total_price_title_textview, "field 'mDetailsPriceTitle'", TextView.class);
    target.mPaymentMethodTextView = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_paymentmethod_textview, "field 'mPaymentMethodTextView'", TextView.class);
    target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_total_price_value_textview, "field 'mTotalPriceTextView'", TextView.class);
    // Looked up without a type check because the holder field is a plain View.
    target.mMessageView = Utils.findRequiredView(source, R.id.orderpurchase_summary_messages_textview, "field 'mMessageView'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.orderpurchase_summary_title, "field 'mTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPurchaseSummaryViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder no longer refers to the holder once unbind
    // returns.
    this.target = null;

    // Nulling each view field drops the holder's references to the layout, so the views are not
    // kept alive through it.
    target.mOrderNoTextView = null;
    target.mDateOfOrderTextView = null;
    target.mTowardsName = null;
    target.mTowardsLabel = null;
    target.mDetailsPriceTitle = null;
    target.mPaymentMethodTextView = null;
    target.mTotalPriceTextView = null;
    target.mMessageView = null;
    target.mTitleText = null;
  }
}
