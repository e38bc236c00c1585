/*
 * Connects the two fields of ProductListCountViewHolder to views found by id in the row view, and
 * sets them back to null on unbind. A missing id or a view of the wrong class makes the lookup
 * throw, naming the field, so the field is never left null.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ProductListCountViewHolder_ViewBinding implements Unbinder {
  private ProductListCountViewHolder target;

  @UiThread
  public ProductListCountViewHolder_ViewBinding(ProductListCountViewHolder target, View source) {
    this.target = target;

    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.product_list_amount, "field 'mAmountText'", TextView.class);
    target.mAmountLabel = Utils.findRequiredView(source, R.id.product_list_amount_label, "field 'mAmountLabel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListCountViewHolder target = this.target;
    // unbind is allowed once per binding; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountText = null;
    target.mAmountLabel = null;
  }
}
