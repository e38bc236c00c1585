/*
 * Binds the dialog's auto-renew radio group and row container to views found by id, and clears
 * them on unbind. The one-argument constructor searches the dialog window's decor view. The
 * two-argument form searches any given view, which the dialog uses with its switcher content view.
 * Both ids must be present, or the lookup throws.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingsFeeDialog_ViewBinding implements Unbinder {
  private MyListingsFeeDialog target;

  @UiThread
  public MyListingsFeeDialog_ViewBinding(MyListingsFeeDialog target) {
    // Searches the whole window, so it only works once the dialog's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyListingsFeeDialog_ViewBinding(MyListingsFeeDialog target, View source) {
    this.target = target;

    target.mAutoRelistRadioGroup = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_auto_renew_radiogroup, "field 'mAutoRelistRadioGroup'", RadioGroup.class);
    target.mContentItemsViewGroup = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_products_container, "field 'mContentItemsViewGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListingsFeeDialog target = this.target;
    // Guards against a second unbind; the target is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoRelistRadioGroup = null;
    target.mContentItemsViewGroup = null;
  }
}
