/*
 * Fills the amount text field of MyListingsListAmnountViewHolder from a row view, and sets it back
 * to null in unbind.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingsListAmnountViewHolder_ViewBinding implements Unbinder {
  private MyListingsListAmnountViewHolder target;

  @UiThread
  public MyListingsListAmnountViewHolder_ViewBinding(MyListingsListAmnountViewHolder target,
      View source) {
    this.target = target;

    // Throws when the row view has no such id or it is not a TextView, and the quoted field name
    // appears in that message.
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.my_listings_amount, "field 'mAmountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListingsListAmnountViewHolder target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showAmount on the holder would fail because the field is null.
    target.mAmountText = null;
  }
}
