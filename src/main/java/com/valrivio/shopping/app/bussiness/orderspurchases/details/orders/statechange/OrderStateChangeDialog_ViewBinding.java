/*
 * Connects OrderStateChangeDialog's single annotated TextView to its layout and clears the field
 * again on unbind.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class OrderStateChangeDialog_ViewBinding implements Unbinder {
  private OrderStateChangeDialog target;

  @UiThread
  public OrderStateChangeDialog_ViewBinding(OrderStateChangeDialog target) {
    // Without a source view, the lookup searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderStateChangeDialog_ViewBinding(OrderStateChangeDialog target, View source) {
    this.target = target;

    target.mStateChangeState = Utils.findRequiredViewAsType(source, R.id.dialog_orderstate_change_state, "field 'mStateChangeState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStateChangeDialog target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateChangeState = null;
  }
}
