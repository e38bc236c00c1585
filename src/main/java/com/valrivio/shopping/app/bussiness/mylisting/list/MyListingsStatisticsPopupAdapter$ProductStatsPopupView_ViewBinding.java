/*
 * Connects the four statistics TextViews of a ProductStatsPopupView to views found by id in a
 * source view, and unbind clears those fields again so the holder no longer keeps the views.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingsStatisticsPopupAdapter$ProductStatsPopupView_ViewBinding implements Unbinder {
  private MyListingsStatisticsPopupAdapter.ProductStatsPopupView target;

  @UiThread
  public MyListingsStatisticsPopupAdapter$ProductStatsPopupView_ViewBinding(MyListingsStatisticsPopupAdapter.ProductStatsPopupView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name is used in that error message.
    target.mShown = Utils.findRequiredViewAsType(source, R.id.statistics_popup_shown, "field 'mShown'", TextView.class);
    target.mBookmarked = Utils.findRequiredViewAsType(source, R.id.statistics_popup_bookmarked, "field 'mBookmarked'", TextView.class);
    target.mQuickViewed = Utils.findRequiredViewAsType(source, R.id.statistics_popup_quick_viewed, "field 'mQuickViewed'", TextView.class);
    target.mCommented = Utils.findRequiredViewAsType(source, R.id.statistics_popup_commented, "field 'mCommented'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListingsStatisticsPopupAdapter.ProductStatsPopupView target = this.target;
    // A second unbind throws; the target is cleared before its fields so the bindings cannot be
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShown = null;
    target.mBookmarked = null;
    target.mQuickViewed = null;
    target.mCommented = null;
  }
}
