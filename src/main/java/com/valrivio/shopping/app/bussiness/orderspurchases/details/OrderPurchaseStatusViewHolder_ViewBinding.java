/*
 * Connects an OrderPurchaseStatusViewHolder to its layout. The constructor looks up each annotated
 * view by ID inside the given root view and assigns it to the holder's field, then reads the
 * dimension and strings from the root view's resources. unbind reverses the view assignments and
 * can succeed only once. After it, the holder's update methods would meet null views, while the
 * padding and strings keep their values.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.orderspurchases.ConnectedCircleStateImageView;
import com.valrivio.shopping.app.view.ExpandableTextLayout;

/**
 * Kept only until unbind, which clears it to mark the binding as spent.
 */
public class OrderPurchaseStatusViewHolder_ViewBinding implements Unbinder {
  private OrderPurchaseStatusViewHolder target;

  /**
   * Annotated to run on the UI thread. Each required lookup throws an exception naming the field,
   * from its quoted description, when the ID is missing from the root view. The typed lookups also
   * throw when the view has a different class, so the layout must hold all 23 views with matching
   * types.
   */
  @UiThread
  public OrderPurchaseStatusViewHolder_ViewBinding(OrderPurchaseStatusViewHolder target,
      View source) {
    this.target = target;

    target.mPayTextview = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_pay_textview, "field 'mPayTextview'", TextView.class);
    target.mShipTextview = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_ship_textview, "field 'mShipTextview'", TextView.class);
    target.mConfirmTextView = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_confirm_textview, "field 'mConfirmTextView'", TextView.class);
    // Fields declared as plain View use the untyped lookup, so only the ID's presence is checked.
    target.mConfirmDivider = Utils.findRequiredView(source, R.id.order_purchase_state_confirm_divider, "field 'mConfirmDivider'");
    target.mStateMessage = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_state_textview, "field 'mStateMessage'", TextView.class);
    target.mConfimationExpandable = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_confirmation_expendable, "field 'mConfimationExpandable'", ExpandableTextLayout.class);
    target.mConfirmedStateImage = Utils.findRequiredViewAsType(source, R.id.order_purchase_item_confirmed_status, "field 'mConfirmedStateImage'", ConnectedCircleStateImageView.class);
    target.mSentStateImage = Utils.findRequiredViewAsType(source, R.id.order_purchase_item_sent_status, "field 'mSentStateImage'", ConnectedCircleStateImageView.class);
    target.mPaidStateImage = Utils.findRequiredViewAsType(source, R.id.order_purchase_item_paid_status, "field 'mPaidStateImage'", ConnectedCircleStateImageView.class);
    target.mRatedStateImage = Utils.findRequiredViewAsType(source, R.id.order_purchase_item_rated_status, "field 'mRatedStateImage'", ConnectedCircleStateImageView.class);
    target.mClosedStateImage = Utils.findRequiredViewAsType(source, R.id.order_purchase_item_closed_status, "field 'mClosedStateImage'", ConnectedCircleStateImageView.class);
    target.mBankDataDivider = Utils.findRequiredView(source, R.id.order_purchase_payment_bankdata_divider, "field 'mBankDataDivider'");
    target.mBankDataLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_payment_bankdata_layout, "field 'mBankDataLayout'", ViewGroup.class);
    target.mPayAndSendLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_pay_send_layout, "field 'mPayAndSendLayout'", ViewGroup.class);
    target.mPayPalButtonLayout = Utils.findRequiredView(source, R.id.order_purchase_payment_paypal_layout, "field 'mPayPalButtonLayout'");
    target.mPayPalButton = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_payment_pay_pal_textview, "field 'mPayPalButton'", TextView.class);
    target.mMangoPayButtonLayout = Utils.findRequiredView(source, R.id.order_purchase_payment_mangopay_layout, "field 'mMangoPayButtonLayout'");
    target.mMangoButton = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_payment_mangopay_textview, "field 'mMangoButton'", TextView.class);
    target.mPaypalStatusText = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_paypal_status_text, "field 'mPaypalStatusText'", TextView.class);
    target.mPaymentStatusText = Utils.findRequiredViewAsType(source, R.id.orderpurchasestate_payment_status_text, "field 'mPaymentStatusText'", TextView.class);
    target.mMangopayDivider = Utils.findRequiredView(source, R.id.order_purchase_payment_mangopay_divider, "field 'mMangopayDivider'");
    target.mRateButtonLayout = Utils.findRequiredView(source, R.id.order_purchase_payment_rate_layout, "field 'mRateButtonLayout'");
    target.mRateNowButton = Utils.findRequiredView(source, R.id.orderpurchasestate_rate_textview, "field 'mRateNowButton'");
    // Resources are read once here. getDimensionPixelSize turns margin_16 into a whole number of
    // pixels for mPadding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mPadding = res.getDimensionPixelSize(R.dimen.margin_16);
    target.mPaymentLabelPaid = res.getString(R.string.payment_paypal_label_already_paid);
    target.mConnotPayYetText = res.getString(R.string.payment_bankdata_wrong_state);
    target.mPaymentLoadingFailed = res.getString(R.string.payment_paypal_label_loading_failed);
    target.mPaymentLoaded = res.getString(R.string.payment_paypal_label_loaded_redy_to_pay);
    target.mPaymentLoading = res.getString(R.string.payment_paypal_label_loading_started);
    target.mPayPalButtonText = res.getString(R.string.pay_with_paypal_button_text);
    target.mPaymentPendingText = res.getString(R.string.payment_status_pending_message);
    target.mPendingPaymentStatus = res.getString(R.string.pending_payment_status_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPurchaseStatusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the guard above instead of nulling
    // fields again.
    this.target = null;

    target.mPayTextview = null;
    target.mShipTextview = null;
    target.mConfirmTextView = null;
    target.mConfirmDivider = null;
    target.mStateMessage = null;
    target.mConfimationExpandable = null;
    target.mConfirmedStateImage = null;
    target.mSentStateImage = null;
    target.mPaidStateImage = null;
    target.mRatedStateImage = null;
    target.mClosedStateImage = null;
    target.mBankDataDivider = null;
    target.mBankDataLayout = null;
    target.mPayAndSendLayout = null;
    target.mPayPalButtonLayout = null;
    target.mPayPalButton = null;
    target.mMangoPayButtonLayout = null;
    target.mMangoButton = null;
    target.mPaypalStatusText = null;
    target.mPaymentStatusText = null;
    target.mMangopayDivider = null;
    target.mRateButtonLayout = null;
    target.mRateNowButton = null;
  }
}
