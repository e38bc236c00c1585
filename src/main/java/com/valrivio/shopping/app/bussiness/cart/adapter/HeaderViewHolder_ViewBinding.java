/*
 * Wires a cart header holder's shop name and shop origin fields to text views in the row layout,
 * then clears them on unbind; unbind works only once, because it nulls the stored holder and a
 * second call throws.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

/**
 * Binds HeaderViewHolder's view fields from the given root view and clears them again in unbind.
 */
public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout lacks this id or the view found is not a TextView.
    target.mShopNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopNameTextView'", TextView.class);
    target.mShopOriginTextView = Utils.findRequiredViewAsType(source, R.id.tv_shop_origin, "field 'mShopOriginTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopNameTextView = null;
    target.mShopOriginTextView = null;
  }
}
