/*
 * Connects the pinboards-list fragment to its recycler view, swipe-refresh layout and floating
 * action button, searching from the view the fragment passes in. Button clicks go through a
 * debouncing listener to the fragment's click method. unbind clears the two view fields, then
 * removes the button's listener, so the view no longer holds the anonymous listener that
 * references the fragment.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public final class PinboardsListFragment_ViewBinding implements Unbinder {
  private PinboardsListFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment gets no field for the button.
   */
  private View pinboardsListFab;

  @UiThread
  public PinboardsListFragment_ViewBinding(final PinboardsListFragment target, View source) {
    this.target = target;

    View view;
    target.pinboardsRecycler = Utils.findRequiredViewAsType(source, R.id.pinboards_list_recyclerview, "field 'pinboardsRecycler'", RecyclerView.class);
    target.pinboardsRefreshlayout = Utils.findRequiredViewAsType(source, R.id.pinboards_list_refreshlayout, "field 'pinboardsRefreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.pinboards_list_fab, "method 'onClick$buyer_productionRelease'");
    pinboardsListFab = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick$buyer_productionRelease(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PinboardsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinboardsRecycler = null;
    target.pinboardsRefreshlayout = null;

    pinboardsListFab.setOnClickListener(null);
    pinboardsListFab = null;
  }
}
