/*
 * Butter Knife view binding for CartFragment. The constructor looks up each bound view by id and
 * assigns it to the matching fragment field. unbind sets those fields back to null, and it may run
 * only once.
 */
package com.valrivio.shopping.app.bussiness.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGoToCheckoutButton = Utils.findRequiredViewAsType(source, R.id.cart_goto_checkout_button, "field 'mGoToCheckoutButton'", TextView.class);
    target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.cart_total_price_textview, "field 'mTotalPriceTextView'", TextView.class);
    target.mTotalAmountTextView = Utils.findRequiredViewAsType(source, R.id.cart_total_amount_textview, "field 'mTotalAmountTextView'", TextView.class);
    // This field is a plain View, so only presence is checked, not type.
    target.mCartCoordinator = Utils.findRequiredView(source, R.id.cart_list_coordinator, "field 'mCartCoordinator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mGoToCheckoutButton = null;
    target.mTotalPriceTextView = null;
    target.mTotalAmountTextView = null;
    target.mCartCoordinator = null;
  }
}
