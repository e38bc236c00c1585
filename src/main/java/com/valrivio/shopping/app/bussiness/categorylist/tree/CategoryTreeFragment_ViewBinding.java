/*
 * Connects CategoryTreeFragment's RecyclerView field to the inflated view and clears it again on
 * unbind. The lookup fails if the id is missing, and unbinding twice throws, which is why the
 * fragment drops its Unbinder after use.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class CategoryTreeFragment_ViewBinding implements Unbinder {
  private CategoryTreeFragment target;

  @UiThread
  public CategoryTreeFragment_ViewBinding(CategoryTreeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.categorylist_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
