/*
 * Wires a ShopRatingHeaderViewHolder to its layout: the constructor looks up both views by id,
 * casting each to its expected widget type, and reads the total-count format string from the row's
 * resources; unbind later drops the view references.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopRatingHeaderViewHolder_ViewBinding implements Unbinder {
  private ShopRatingHeaderViewHolder target;

  @UiThread
  public ShopRatingHeaderViewHolder_ViewBinding(ShopRatingHeaderViewHolder target, View source) {
    this.target = target;

    target.mShopratingHeaderRatingbar = Utils.findRequiredViewAsType(source, R.id.shoprating_header_ratingbar, "field 'mShopratingHeaderRatingbar'", RatingBar.class);
    target.mShopratingHeaderTotalTextview = Utils.findRequiredViewAsType(source, R.id.shoprating_header_total_textview, "field 'mShopratingHeaderTotalTextview'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mShopRatingsTotalText = res.getString(R.string.shop_ratings_header_total);
  }

  @Override
  @CallSuper public void unbind() {
    ShopRatingHeaderViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind fail fast instead of
    // repeating; the string field is left as is since it holds no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopratingHeaderRatingbar = null;
    target.mShopratingHeaderTotalTextview = null;
  }
}
