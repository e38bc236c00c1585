/*
 * ButterKnife binding for BankDataView. It finds the six payment labels in a source view, assigns
 * them to the holder's fields, and nulls them on unbind.
 */
package com.valrivio.shopping.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class BankDataView_ViewBinding implements Unbinder {
  private BankDataView target;

  /**
   * There is only a two-argument form, because the holder is not a View and cannot act as its own
   * source.
   */
  @UiThread
  public BankDataView_ViewBinding(BankDataView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing or is not a TextView.
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.payment_bank_name, "field 'mBankName'", TextView.class);
    target.mBankCode = Utils.findRequiredViewAsType(source, R.id.payment_bank_code, "field 'mBankCode'", TextView.class);
    target.mPaymentNumber = Utils.findRequiredViewAsType(source, R.id.payment_number, "field 'mPaymentNumber'", TextView.class);
    target.mIban = Utils.findRequiredViewAsType(source, R.id.payment_iban, "field 'mIban'", TextView.class);
    target.mSwift = Utils.findRequiredViewAsType(source, R.id.payment_swift, "field 'mSwift'", TextView.class);
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.payment_owner_name, "field 'mOwnerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankDataView target = this.target;
    // Guards against a second unbind, which would otherwise act on a holder that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the layout's views.
    target.mBankName = null;
    target.mBankCode = null;
    target.mPaymentNumber = null;
    target.mIban = null;
    target.mSwift = null;
    target.mOwnerName = null;
  }
}
