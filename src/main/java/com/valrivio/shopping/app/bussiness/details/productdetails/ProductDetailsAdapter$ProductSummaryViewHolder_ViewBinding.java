/*
 * Binds the summary holder's pin CheckBox from its item view at construction and clears it on
 * unbind. unbind nulls its target first, so a second call throws IllegalStateException instead of
 * clearing twice.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ProductDetailsAdapter$ProductSummaryViewHolder_ViewBinding implements Unbinder {
  private ProductDetailsAdapter.ProductSummaryViewHolder target;

  @UiThread
  public ProductDetailsAdapter$ProductSummaryViewHolder_ViewBinding(ProductDetailsAdapter.ProductSummaryViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or the view is not a CheckBox.
    target.mPinSwitch = Utils.findRequiredViewAsType(source, R.id.productlistitem_pin_switch, "field 'mPinSwitch'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsAdapter.ProductSummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinSwitch = null;
  }
}
