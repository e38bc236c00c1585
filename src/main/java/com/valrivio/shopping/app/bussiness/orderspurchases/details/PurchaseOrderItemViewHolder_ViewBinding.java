/*
 * Connects a PurchaseOrderItemViewHolder to its row layout by finding each annotated id under the
 * source view and assigning it to the holder's fields, with a quoted field description for failed
 * lookups. unbind nulls those fields and can run only once per binder.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PurchaseOrderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private PurchaseOrderItemViewHolder target;

  @UiThread
  public PurchaseOrderItemViewHolder_ViewBinding(PurchaseOrderItemViewHolder target,
      View source) {
    this.target = target;

    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.order_purchase_image, "field 'mProductImage'", ImageView.class);
    target.mProductNameTextView = Utils.findRequiredViewAsType(source, R.id.order_purchase_name, "field 'mProductNameTextView'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.order_purchase_price, "field 'mProductPrice'", TextView.class);
    target.mAmountTextView = Utils.findRequiredViewAsType(source, R.id.order_purchase_amount, "field 'mAmountTextView'", TextView.class);
    // The divider is only shown or hidden, so it is looked up as a plain View with no cast.
    target.mDividerView = Utils.findRequiredView(source, R.id.order_purchase_item_divider, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseOrderItemViewHolder target = this.target;
    // Throws on a second call rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImage = null;
    target.mProductNameTextView = null;
    target.mProductPrice = null;
    target.mAmountTextView = null;
    target.mDividerView = null;
  }
}
