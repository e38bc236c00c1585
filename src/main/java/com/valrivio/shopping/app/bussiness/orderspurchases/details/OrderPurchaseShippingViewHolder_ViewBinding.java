/*
 * Binds the payment label and the two address views of the shipping holder from a root view, and
 * nulls them on unbind. A missing id or wrong view type throws during construction. Calling unbind
 * a second time throws.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.AddressView;

public class OrderPurchaseShippingViewHolder_ViewBinding implements Unbinder {
  private OrderPurchaseShippingViewHolder target;

  @UiThread
  public OrderPurchaseShippingViewHolder_ViewBinding(OrderPurchaseShippingViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the failure message.
    target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_name, "field 'mPaymentMethod'", TextView.class);
    target.mShippingView = Utils.findRequiredViewAsType(source, R.id.orderpurchaseshipping_shipping_address_view, "field 'mShippingView'", AddressView.class);
    target.mInvoiceView = Utils.findRequiredViewAsType(source, R.id.orderpurchaseshipping_invoice_address_view, "field 'mInvoiceView'", AddressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPurchaseShippingViewHolder target = this.target;
    // Stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentMethod = null;
    target.mShippingView = null;
    target.mInvoiceView = null;
  }
}
