/*
 * Connects the fragment's three annotated view fields to views found by id in the given source
 * view, and clears them again on unbind.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.shippingandpayment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PDPShippingAndPaymentFragment_ViewBinding implements Unbinder {
  private PDPShippingAndPaymentFragment target;

  @UiThread
  public PDPShippingAndPaymentFragment_ViewBinding(PDPShippingAndPaymentFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mShippingFeesWrapper = Utils
        .findRequiredViewAsType(source, R.id.pdppaymentandshipping_shipping_fees_wrapper, "field 'mShippingFeesWrapper'", LinearLayout.class);
    target.mPaymentMethodsWraper = Utils
        .findRequiredViewAsType(source, R.id.pdppaymentandshipping_payment_methods_wrapper, "field 'mPaymentMethodsWraper'", LinearLayout.class);
    target.mMailableTextView = Utils
        .findRequiredViewAsType(source, R.id.pdppaymentandshipping_mailabletext_textview, "field 'mMailableTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDPShippingAndPaymentFragment target = this.target;
    // A second unbind is rejected, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShippingFeesWrapper = null;
    target.mPaymentMethodsWraper = null;
    target.mMailableTextView = null;
  }
}
