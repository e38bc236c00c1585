/*
 * Connects a ShopRatingsFragment to its layout: the constructor finds four required views by id
 * with type checks and attaches click listeners to the sort-menu and cart layouts, both forwarding
 * to onButtonClick. unbind clears the view fields and detaches those listeners.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopRatingsFragment_ViewBinding implements Unbinder {
  private ShopRatingsFragment target;

  /**
   * Holds the sort-menu layout so unbind can remove its click listener; the next field does the
   * same for the cart layout.
   */
  private View view2131362639;

  private View view2131362635;

  @UiThread
  public ShopRatingsFragment_ViewBinding(final ShopRatingsFragment target, View source) {
    this.target = target;

    View view;
    target.mShopRatingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_ratings_recyclerview, "field 'mShopRatingsRecyclerView'", RecyclerView.class);
    target.mShopRatingsToolbar = Utils.findRequiredViewAsType(source, R.id.shop_ratings_toolbar, "field 'mShopRatingsToolbar'", Toolbar.class);
    target.mShopRatingsSortSpinner = Utils.findRequiredViewAsType(source, R.id.shop_ratings_sort_spinner, "field 'mShopRatingsSortSpinner'", Spinner.class);
    target.mBadgeText = Utils.findRequiredViewAsType(source, R.id.shop_ratings_cart_badge_textview, "field 'mBadgeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_ratings_sort_menu_layout, "method 'onButtonClick'");
    view2131362639 = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has finished
    // with the current one, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_ratings_cart_layout, "method 'onButtonClick'");
    view2131362635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    ShopRatingsFragment target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopRatingsRecyclerView = null;
    target.mShopRatingsToolbar = null;
    target.mShopRatingsSortSpinner = null;
    target.mBadgeText = null;

    // Removing the listeners releases the anonymous classes that hold the fragment.
    view2131362639.setOnClickListener(null);
    view2131362639 = null;
    view2131362635.setOnClickListener(null);
    view2131362635 = null;
  }
}
