/*
 * Connects ShopLegalFragment's two view fields to their views by id, and clears them again. The
 * constructor finds both required views in the source view and assigns them to the target. unbind
 * sets them to null and drops the target, so a second call throws IllegalStateException.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.legal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopLegalFragment_ViewBinding implements Unbinder {
  private ShopLegalFragment target;

  @UiThread
  public ShopLegalFragment_ViewBinding(ShopLegalFragment target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mFeatureMessage = Utils.findRequiredViewAsType(source, R.id.shop_featured_message, "field 'mFeatureMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopLegalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mFeatureMessage = null;
  }
}
