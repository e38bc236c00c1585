/*
 * Binds the fragment's mRecyclerView to search_recyclerview and nulls it in unbind. A missing view
 * fails with a message naming the field, and a second unbind throws. mSearchEditText is left alone
 * because it comes from the host activity.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class SearchSuggestionFragment_ViewBinding implements Unbinder {
  private SearchSuggestionFragment target;

  @UiThread
  public SearchSuggestionFragment_ViewBinding(SearchSuggestionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
