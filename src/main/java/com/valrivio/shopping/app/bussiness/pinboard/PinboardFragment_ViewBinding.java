/*
 * Connects PinboardFragment's tab layout and pager fields to the views in a given source view by
 * id, and unbind sets those fields back to null. Each lookup fails if its id is missing or the
 * view has another type. Bindings can be cleared only once.
 */
package com.valrivio.shopping.app.bussiness.pinboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PinboardFragment_ViewBinding implements Unbinder {
  private PinboardFragment target;

  @UiThread
  public PinboardFragment_ViewBinding(PinboardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or of the
    // wrong view type.
    target.mPinboardTabIndicatorView = Utils.findRequiredViewAsType(source, R.id.pinboard_tabIndicatorView, "field 'mPinboardTabIndicatorView'", TabLayout.class);
    target.mPinboardViewPager = Utils.findRequiredViewAsType(source, R.id.pinboard_viewPager, "field 'mPinboardViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinboardFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinboardTabIndicatorView = null;
    target.mPinboardViewPager = null;
  }
}
