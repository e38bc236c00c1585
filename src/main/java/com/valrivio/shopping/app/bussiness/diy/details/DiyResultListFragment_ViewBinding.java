/*
 * Wires the optional category button of DiyResultListFragment to its onClick method through a
 * debouncing listener. unbind() removes that listener again, and it may be called only once.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valrivio.shopping.app.R;

public class DiyResultListFragment_ViewBinding implements Unbinder {
  private DiyResultListFragment target;

  private View fabView;

  @UiThread
  public DiyResultListFragment_ViewBinding(final DiyResultListFragment target, View source) {
    this.target = target;

    View view;
    // A plain findViewById is used because the button exists only in some of the fragment's
    // layouts; when it is absent, nothing is wired.
    view = source.findViewById(R.id.diy_list_fab);
    if (view != null) {
      this.fabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyResultListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind() fails at the check above.
    this.target = null;

    if (this.fabView != null) {
      this.fabView.setOnClickListener(null);
      this.fabView = null;
    }
  }
}
