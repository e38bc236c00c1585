/*
 * Fills the two view fields of MyListingsListAdapterViewImpl from a root view, and sets them back
 * to null in unbind.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingsListAdapterViewImpl_ViewBinding implements Unbinder {
  private MyListingsListAdapterViewImpl target;

  @UiThread
  public MyListingsListAdapterViewImpl_ViewBinding(MyListingsListAdapterViewImpl target,
      View source) {
    this.target = target;

    // Throws if the id is missing or has another type, and the quoted field name is used in that
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mylistings_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_listings_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListingsListAdapterViewImpl target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views, so the target must not touch them after
    // unbind.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
