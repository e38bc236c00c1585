/*
 * Connects the six views of a favourite-shop row to the holder's fields by id: avatar, title,
 * rating bar, origin text, pin checkbox and container. unbind sets them all back to null. The
 * constructor needs the inflated row as its source view. Bindings can be cleared only once.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class FavouriteShopViewHolder_ViewBinding implements Unbinder {
  private FavouriteShopViewHolder target;

  @UiThread
  public FavouriteShopViewHolder_ViewBinding(FavouriteShopViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the quoted field if its id is absent or its view has
    // another type. A layout that renames an id therefore fails here, at binding time.
    target.mFavShopItemAvatarImage = Utils.findRequiredViewAsType(source, R.id.favshop_item_avatar_image, "field 'mFavShopItemAvatarImage'", ImageView.class);
    target.mFavShopItemTitleText = Utils.findRequiredViewAsType(source, R.id.favshop_item_title_text, "field 'mFavShopItemTitleText'", TextView.class);
    target.mFavShopItemRatingBar = Utils.findRequiredViewAsType(source, R.id.favshop_item_ratingbar, "field 'mFavShopItemRatingBar'", RatingBar.class);
    target.mFavShopItemOriginText = Utils.findRequiredViewAsType(source, R.id.favshop_item_origin_text, "field 'mFavShopItemOriginText'", TextView.class);
    target.mFavShopItemPinSwitch = Utils.findRequiredViewAsType(source, R.id.favshop_item_pin_switch, "field 'mFavShopItemPinSwitch'", CheckBox.class);
    target.mFavShopItemContainer = Utils.findRequiredViewAsType(source, R.id.favshop_item_container, "field 'mFavShopItemContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteShopViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mFavShopItemAvatarImage = null;
    target.mFavShopItemTitleText = null;
    target.mFavShopItemRatingBar = null;
    target.mFavShopItemOriginText = null;
    target.mFavShopItemPinSwitch = null;
    target.mFavShopItemContainer = null;
  }
}
