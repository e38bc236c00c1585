/*
 * Connects a ShopRatingViewHolder to its row layout by finding the four required views by id with
 * type checks, and clears those references again in unbind.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopRatingViewHolder_ViewBinding implements Unbinder {
  private ShopRatingViewHolder target;

  @UiThread
  public ShopRatingViewHolder_ViewBinding(ShopRatingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type, so
    // layout and field types must stay in step.
    target.mShopratingRatingbar = Utils.findRequiredViewAsType(source, R.id.shoprating_ratingbar, "field 'mShopratingRatingbar'", RatingBar.class);
    target.mShopratingDate = Utils.findRequiredViewAsType(source, R.id.shoprating_date, "field 'mShopratingDate'", TextView.class);
    target.mShopratingComment = Utils.findRequiredViewAsType(source, R.id.shoprating_comment, "field 'mShopratingComment'", TextView.class);
    target.mShopratingFromUser = Utils.findRequiredViewAsType(source, R.id.shoprating_from_user, "field 'mShopratingFromUser'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ShopRatingViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopratingRatingbar = null;
    target.mShopratingDate = null;
    target.mShopratingComment = null;
    target.mShopratingFromUser = null;
  }
}
