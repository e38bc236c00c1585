/*
 * Connects a FooterViewHolder's view fields to the child views of its item layout, and clears them
 * again. The constructor looks up each view by resource id inside the source view and assigns it
 * to the holder. unbind nulls every field and drops the holder reference, so it works only once
 * for each binding.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class FooterViewHolder_ViewBinding implements Unbinder {
  private FooterViewHolder target;

  @UiThread
  public FooterViewHolder_ViewBinding(FooterViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails if the id is not found under source. The quoted field name is used
    // only in that failure's message.
    target.mBaseLayout = Utils.findRequiredView(source, R.id.cart_seller_footer_layout, "field 'mBaseLayout'");
    target.mShopSubtotalTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shop_subtotal, "field 'mShopSubtotalTextView'", TextView.class);
    target.mShippingFeesTextView = Utils.findRequiredViewAsType(source, R.id.cart_seller_shipping_fees, "field 'mShippingFeesTextView'", TextView.class);
    target.mShippingLayout = Utils.findRequiredView(source, R.id.cart_seller_shipping_layout, "field 'mShippingLayout'");
    target.mSubtotalLayout = Utils.findRequiredView(source, R.id.cart_seller_subtotal_layout, "field 'mSubtotalLayout'");
    target.mCartProductDivider = Utils.findRequiredView(source, R.id.cart_product_item_divider, "field 'mCartProductDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterViewHolder target = this.target;
    // A second unbind call fails here instead of silently clearing an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mShopSubtotalTextView = null;
    target.mShippingFeesTextView = null;
    target.mShippingLayout = null;
    target.mSubtotalLayout = null;
    target.mCartProductDivider = null;
  }
}
