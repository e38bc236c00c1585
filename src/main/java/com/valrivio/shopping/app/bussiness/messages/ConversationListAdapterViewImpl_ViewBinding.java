/*
 * Fills the three view fields of a ConversationListAdapterViewImpl by looking up their ids in a
 * source view, and clears them again on unbind. The lookups are required and typed, so a missing
 * id or a view of another class fails at construction. The first unbind clears the target
 * reference, so a second unbind throws IllegalStateException.
 */
package com.valrivio.shopping.app.bussiness.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ConversationListAdapterViewImpl_ViewBinding implements Unbinder {
  private ConversationListAdapterViewImpl target;

  @UiThread
  public ConversationListAdapterViewImpl_ViewBinding(ConversationListAdapterViewImpl target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.conversations_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.conversations_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.conversations_coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListAdapterViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields makes any later unbind reach the throw above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mCoordinatorLayout = null;
  }
}
