/*
 * Connects a SearchHistoryItemViewHolder's three view fields to views in its item layout by id,
 * and clears them again in unbind. Each lookup is required: a missing id fails at bind time with a
 * message naming the field. unbind can run only once, because the target is cleared and a second
 * call throws.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class SearchHistoryItemViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryItemViewHolder target;

  @UiThread
  public SearchHistoryItemViewHolder_ViewBinding(SearchHistoryItemViewHolder target, View source) {
    this.target = target;

    target.mSuggestionTextView = Utils.findRequiredViewAsType(source, R.id.search_suggestion_textview, "field 'mSuggestionTextView'", TextView.class);
    target.mSelectSuggest = Utils.findRequiredView(source, R.id.search_suggestion_accept, "field 'mSelectSuggest'");
    target.mContainer = Utils.findRequiredView(source, R.id.search_suggestion_viewgroup, "field 'mContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggestionTextView = null;
    target.mSelectSuggest = null;
    target.mContainer = null;
  }
}
