/*
 * Binds PriceView's three price text views by id from a source view and clears them again on
 * unbind. The one-argument constructor searches the target itself.
 */
package com.valrivio.shopping.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PriceView_ViewBinding implements Unbinder {
  private PriceView target;

  @UiThread
  public PriceView_ViewBinding(PriceView target) {
    this(target, target);
  }

  @UiThread
  public PriceView_ViewBinding(PriceView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so the price layout
    // must contain all three.
    target.mRegularPriceTextView = Utils.findRequiredViewAsType(source, R.id.productprice_regularprice_textview, "field 'mRegularPriceTextView'", TextView.class);
    target.mUndiscountedPriceTextView = Utils.findRequiredViewAsType(source, R.id.productprice_undiscounted_textview, "field 'mUndiscountedPriceTextView'", TextView.class);
    target.mDiscountedPriceTextView = Utils.findRequiredViewAsType(source, R.id.productprice_discounted_textview, "field 'mDiscountedPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegularPriceTextView = null;
    target.mUndiscountedPriceTextView = null;
    target.mDiscountedPriceTextView = null;
  }
}
