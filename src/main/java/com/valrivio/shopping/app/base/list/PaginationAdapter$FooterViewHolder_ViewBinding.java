/*
 * Fills a PaginationAdapter.FooterViewHolder's three footer fields from its item view, and sets
 * them back to null on unbind.
 */
package com.valrivio.shopping.app.base.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PaginationAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private PaginationAdapter.FooterViewHolder target;

  @UiThread
  public PaginationAdapter$FooterViewHolder_ViewBinding(PaginationAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // The required lookups fail when an id is missing, so any layout returned by an overridden
    // getFooterViewTypeResId must contain all three ids.
    target.mProgress = Utils.findRequiredView(source, R.id.progress_pagination_adapter_progresswheel, "field 'mProgress'");
    target.mError = Utils.findRequiredView(source, R.id.error_pagination_adapter_textview, "field 'mError'");
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_pagination_adapter_textview, "field 'mEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaginationAdapter.FooterViewHolder target = this.target;
    // Unbinding works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mError = null;
    target.mEmpty = null;
  }
}
