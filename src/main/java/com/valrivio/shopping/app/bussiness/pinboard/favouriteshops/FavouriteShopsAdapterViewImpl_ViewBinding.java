/*
 * Connects FavouriteShopsAdapterViewImpl's refresh layout and recycler fields to views in a given
 * source view by id, and unbind sets them back to null. Each lookup fails if its id is absent or
 * the view has another type. Bindings can be cleared only once.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class FavouriteShopsAdapterViewImpl_ViewBinding implements Unbinder {
  private FavouriteShopsAdapterViewImpl target;

  @UiThread
  public FavouriteShopsAdapterViewImpl_ViewBinding(FavouriteShopsAdapterViewImpl target,
      View source) {
    this.target = target;

    target.mFavShopRefreshLayout = Utils.findRequiredViewAsType(source, R.id.favourite_shops_refreshlayout, "field 'mFavShopRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.favourite_shops_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteShopsAdapterViewImpl target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavShopRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
