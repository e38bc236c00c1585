/*
 * Binds the pager fragment's view pager and tab layout as required views and its left column as
 * optional, then clears all three on unbind. The optional lookup yields null when the layout lacks
 * the left column, and the fragment reads that null as the narrow layout.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DiyDetailsPagerFragment_ViewBinding implements Unbinder {
  private DiyDetailsPagerFragment target;

  @UiThread
  public DiyDetailsPagerFragment_ViewBinding(DiyDetailsPagerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tutorial_details_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tutorial_details_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mLeftColumnLayout = Utils.findOptionalViewAsType(source, R.id.left_column_layout, "field 'mLeftColumnLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyDetailsPagerFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mLeftColumnLayout = null;
  }
}
