/*
 * Binds the three views of the submitted-rating holder by id from a root view and clears them on
 * unbind. Each required lookup throws when the id is missing or the view has a different type.
 * Unbinding twice throws, because the target is nulled on the first call.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class OrderPurchaseSeeRatingViewHolder_ViewBinding implements Unbinder {
  private OrderPurchaseSeeRatingViewHolder target;

  @UiThread
  public OrderPurchaseSeeRatingViewHolder_ViewBinding(
      OrderPurchaseSeeRatingViewHolder target, View source) {
    // Kept until unbind so the same fields can be cleared later.
    this.target = target;

    target.mOrderPurchaseSeeRatingTitleText = Utils.findRequiredViewAsType(source, R.id.order_purchase_see_rating_title, "field 'mOrderPurchaseSeeRatingTitleText'", TextView.class);
    target.mOrderPurchaseSeeRatingRatingbar = Utils.findRequiredViewAsType(source, R.id.order_purchase_see_rating_ratingbar, "field 'mOrderPurchaseSeeRatingRatingbar'", RatingBar.class);
    target.mOrderPurchaseSeeRatingText = Utils.findRequiredViewAsType(source, R.id.order_purchase_see_rating_text, "field 'mOrderPurchaseSeeRatingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPurchaseSeeRatingViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderPurchaseSeeRatingTitleText = null;
    target.mOrderPurchaseSeeRatingRatingbar = null;
    target.mOrderPurchaseSeeRatingText = null;
  }
}
