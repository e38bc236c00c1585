/*
 * Wires the layout's views into the fields of ShopDetailsFragment and sends clicks on the refine
 * and categories buttons to onButtonClick through debouncing listeners. unbind clears those fields
 * and listeners again and may be called only once.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopDetailsFragment_ViewBinding implements Unbinder {
  private ShopDetailsFragment target;

  /**
   * Keeps the refine and categories button views so unbind can remove their click listeners.
   */
  private View view2131362551;
  private View view2131361913;

  @UiThread
  public ShopDetailsFragment_ViewBinding(final ShopDetailsFragment target, View source) {
    this.target = target;

    // The drawer is looked up as optional and may stay null. The summary header and coordinator
    // are required, and binding fails if either is missing.
    target.mDrawerLayout = Utils.findOptionalViewAsType(source, R.id.shopdetails_drawerlayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSummaryHeaderLayout = Utils.findRequiredView(source, R.id.shopdetails_header_summary_view, "field 'mSummaryHeaderLayout'");
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.shopdetails_coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    View view;
    // A missing button gets no listener, and its field stays null so unbind skips it.
    view = source.findViewById(R.id.refine_button);
    target.mRefineButton = view;
    if (view != null) {
      view2131362551 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.categories_button);
    if (view != null) {
      view2131361913 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsFragment target = this.target;
    // A second unbind finds target cleared and throws, so each binding may be undone once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mSummaryHeaderLayout = null;
    target.mCoordinatorLayout = null;
    target.mRefineButton = null;

    if (view2131361913 != null) {
      view2131361913.setOnClickListener(null);
      view2131361913 = null;
    }
    if (view2131362551 != null) {
      view2131362551.setOnClickListener(null);
      view2131362551 = null;
    }
  }
}
