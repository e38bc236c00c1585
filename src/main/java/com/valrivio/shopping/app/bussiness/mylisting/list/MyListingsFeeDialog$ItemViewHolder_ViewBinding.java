/*
 * Connects the eight view fields of MyListingsFeeDialog.ItemViewHolder to views looked up by id
 * under a source view, and clears them again on unbind. The constructor fills each field at once,
 * so every id must exist in the row layout. The typed lookups also check the view's class. unbind
 * can run only once, because it drops the held target before nulling the fields.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingsFeeDialog$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  private MyListingsFeeDialog.ItemViewHolder target;

  @UiThread
  public MyListingsFeeDialog$ItemViewHolder_ViewBinding(MyListingsFeeDialog.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_item_image, "field 'mProductImageView'", ImageView.class);
    target.mProductTitleTextView = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_item_title, "field 'mProductTitleTextView'", TextView.class);
    // Both containers are looked up as plain View with no type check, because the holder only
    // changes their visibility.
    target.mListingFeesView = Utils.findRequiredView(source, R.id.my_listings_fees_item_listing_container, "field 'mListingFeesView'");
    target.mAdditionalCatFeesView = Utils.findRequiredView(source, R.id.my_listings_fees_item_category_container, "field 'mAdditionalCatFeesView'");
    target.mListingFeesTitleTextView = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_item_listing_title, "field 'mListingFeesTitleTextView'", TextView.class);
    target.mListingFeesTextView = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_item_listing_amount, "field 'mListingFeesTextView'", TextView.class);
    target.mAddCatFeesTextView = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_item_category_amount, "field 'mAddCatFeesTextView'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.my_listings_fees_item_total_price, "field 'mTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListingsFeeDialog.ItemViewHolder target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the holder is released even though
    // its fields are reset through the local copy.
    this.target = null;

    target.mProductImageView = null;
    target.mProductTitleTextView = null;
    target.mListingFeesView = null;
    target.mAdditionalCatFeesView = null;
    target.mListingFeesTitleTextView = null;
    target.mListingFeesTextView = null;
    target.mAddCatFeesTextView = null;
    target.mTotalPrice = null;
  }
}
