/*
 * Looks up each view of an order details layout by resource id and stores it in the matching field
 * of an OrderDetailsFragment, then clears those same fields on unbind. The constructor fills every
 * field at once, so the fragment can use them only after this object is built from its root view.
 * Unbind can run only once, because the target reference is dropped on the first call.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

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

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private OrderDetailsFragment target;

  @UiThread
  public OrderDetailsFragment_ViewBinding(OrderDetailsFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field, as given in the quoted string, if
    // the id is missing from source or the view has another type. A layout change therefore fails
    // at bind time rather than as a later null field.
    target.mItemsLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_items_layout, "field 'mItemsLayout'", LinearLayout.class);
    target.mSummaryLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_summary_layout, "field 'mSummaryLayout'", ViewGroup.class);
    target.mShopSubtotalTitleTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shop_subtotal_title, "field 'mShopSubtotalTitleTextView'", TextView.class);
    target.mShopSubtotalTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shop_subtotal, "field 'mShopSubtotalTextView'", TextView.class);
    // The two container views are bound as plain View with no type check, so any widget class may
    // carry these ids.
    target.mDiscountContainerView = Utils.findRequiredView(source, R.id.cart_seller_discount_total_container, "field 'mDiscountContainerView'");
    target.mSellerAdjustmentAmountTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_adjustment_total, "field 'mSellerAdjustmentAmountTextView'", TextView.class);
    target.mSellerAdjustmentTitleTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_adjustment_title, "field 'mSellerAdjustmentTitleTextView'", TextView.class);
    target.mAdjustmentContainerView = Utils.findRequiredView(source, R.id.cart_seller_adjustment_total_container, "field 'mAdjustmentContainerView'");
    target.mDiscountTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_discount_total, "field 'mDiscountTextView'", TextView.class);
    target.mShippingPriceTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shipping_fees, "field 'mShippingPriceTextView'", TextView.class);
    target.mOrderDetailsStateLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_state_layout, "field 'mOrderDetailsStateLayout'", ViewGroup.class);
    target.mShippingLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_shipping_layout, "field 'mShippingLayout'", ViewGroup.class);
    target.mSellerRatingsLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_buyer_ratings_layout, "field 'mSellerRatingsLayout'", ViewGroup.class);
    target.mBuyerRatingsLayout = Utils.findRequiredViewAsType(source, R.id.orderpurchasedetails_seller_ratings_layout, "field 'mBuyerRatingsLayout'", ViewGroup.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.order_purchase_details_scroll_container, "field 'mScrollContainer'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling this.target lets the fields below still be cleared, while
    // a second unbind call throws.
    OrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view hierarchy from the fragment; the fields stay null
    // until a new binding is created.
    target.mItemsLayout = null;
    target.mSummaryLayout = null;
    target.mShopSubtotalTitleTextView = null;
    target.mShopSubtotalTextView = null;
    target.mDiscountContainerView = null;
    target.mSellerAdjustmentAmountTextView = null;
    target.mSellerAdjustmentTitleTextView = null;
    target.mAdjustmentContainerView = null;
    target.mDiscountTextView = null;
    target.mShippingPriceTextView = null;
    target.mOrderDetailsStateLayout = null;
    target.mShippingLayout = null;
    target.mSellerRatingsLayout = null;
    target.mBuyerRatingsLayout = null;
    target.mScrollContainer = null;
  }
}
