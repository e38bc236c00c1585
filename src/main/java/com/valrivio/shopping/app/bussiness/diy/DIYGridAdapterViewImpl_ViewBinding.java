/*
 * Looks up the recycler view by id in the source view and assigns it to the target's field, and on
 * unbind clears the field. A second unbind throws.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DIYGridAdapterViewImpl_ViewBinding implements Unbinder {
  private DIYGridAdapterViewImpl target;

  @UiThread
  public DIYGridAdapterViewImpl_ViewBinding(DIYGridAdapterViewImpl target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.diy_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYGridAdapterViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
