/*
 * Binds the pinned-products fragment's swipe-refresh layout from the view passed in, and clears it
 * on unbind. The class is open and unbind requires super calls, so a subclass that binds more
 * views must call it to release this field and keep the double-unbind check.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PinnedProductsFragment_ViewBinding implements Unbinder {
  private PinnedProductsFragment target;

  @UiThread
  public PinnedProductsFragment_ViewBinding(PinnedProductsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pinboard_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinnedProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
