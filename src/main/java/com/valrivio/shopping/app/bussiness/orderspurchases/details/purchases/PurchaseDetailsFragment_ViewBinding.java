/*
 * Finds each of the fragment's bound views by id in the given root view, casts it where a type is
 * needed and assigns it to the matching fragment field. unbind later sets every one of those
 * fields back to null and drops the fragment reference. The quoted field name passed with each
 * lookup describes the field when a required view is not found.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

/**
 * Implements Unbinder so the owner can clear all view references in one call when the view goes
 * away.
 */
public class PurchaseDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks that the bindings are already cleared.
   */
  private PurchaseDetailsFragment target;

  @UiThread
  public PurchaseDetailsFragment_ViewBinding(PurchaseDetailsFragment target, View source) {
    this.target = target;

    // Views needing a specific type use the AsType lookup, which also checks the class; plain View
    // fields use findRequiredView.
    target.mItemsLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_items_layout, "field 'mItemsLayout'", LinearLayout.class);
    target.mSummaryLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_summary_layout, "field 'mSummaryLayout'", ViewGroup.class);
    target.mShopSubtotalTitleTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shop_subtotal_title, "field 'mShopSubtotalTitleTextView'", TextView.class);
    target.mShopSubtotalTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shop_subtotal, "field 'mShopSubtotalTextView'", TextView.class);
    target.mDiscountContainerView = Utils.findRequiredView(source, R.id.cart_seller_discount_total_container, "field 'mDiscountContainerView'");
    target.mSellerAdjustmentAmountTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_adjustment_total, "field 'mSellerAdjustmentAmountTextView'", TextView.class);
    target.mSellerAdjustmentTitleTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_adjustment_title, "field 'mSellerAdjustmentTitleTextView'", TextView.class);
    target.mAdjustmentSeparator = Utils.findRequiredView(source, R.id.orderpurchase_summary_adjustment_separator, "field 'mAdjustmentSeparator'");
    target.mAdjustmentButton = Utils.findRequiredView(source, R.id.orderpurchase_summary_adjustment_text, "field 'mAdjustmentButton'");
    target.mAdjustmentContainerView = Utils.findRequiredView(source, R.id.cart_seller_adjustment_total_container, "field 'mAdjustmentContainerView'");
    target.mDiscountTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_discount_total, "field 'mDiscountTextView'", TextView.class);
    target.mShippingPriceTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shipping_fees, "field 'mShippingPriceTextView'", TextView.class);
    target.mOrderDetailsState = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_state_layout, "field 'mOrderDetailsState'", ViewGroup.class);
    target.mShippingLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_shipping_layout, "field 'mShippingLayout'", ViewGroup.class);
    target.mBuyerRatingsLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_buyer_ratings_layout, "field 'mBuyerRatingsLayout'", ViewGroup.class);
    target.mSellerRatingsLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_seller_ratings_layout, "field 'mSellerRatingsLayout'", ViewGroup.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.order_purchase_details_scroll_container, "field 'mScrollContainer'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDetailsFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees the cleared
    // state.
    this.target = null;

    target.mItemsLayout = null;
    target.mSummaryLayout = null;
    target.mShopSubtotalTitleTextView = null;
    target.mShopSubtotalTextView = null;
    target.mDiscountContainerView = null;
    target.mSellerAdjustmentAmountTextView = null;
    target.mSellerAdjustmentTitleTextView = null;
    target.mAdjustmentSeparator = null;
    target.mAdjustmentButton = null;
    target.mAdjustmentContainerView = null;
    target.mDiscountTextView = null;
    target.mShippingPriceTextView = null;
    target.mOrderDetailsState = null;
    target.mShippingLayout = null;
    target.mBuyerRatingsLayout = null;
    target.mSellerRatingsLayout = null;
    target.mScrollContainer = null;
  }
}
