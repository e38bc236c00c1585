/*
 * Assigns each @BindView field of ShopInfoViewImpl by looking up its id in the source view with a
 * type check, and nulls them again in unbind.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopInfoViewImpl_ViewBinding implements Unbinder {
  private ShopInfoViewImpl target;

  @UiThread
  public ShopInfoViewImpl_ViewBinding(ShopInfoViewImpl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is absent from source or
    // its view has another type.
    target.mShopNameTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_shop_name_textview, "field 'mShopNameTextView'", TextView.class);
    target.mShopAvatarImageView = Utils.findRequiredViewAsType(source, R.id.productdetails_shop_avatar_imageview, "field 'mShopAvatarImageView'", ImageView.class);
    target.mShopContactButton = Utils.findRequiredViewAsType(source, R.id.productdetails_shop_contact_button, "field 'mShopContactButton'", ImageButton.class);
    target.mShopRatingBar = Utils.findRequiredViewAsType(source, R.id.productdetails_shop_rating_ratingbar, "field 'mShopRatingBar'", RatingBar.class);
    target.mRatingsCountTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_ratings_count_textview, "field 'mRatingsCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoViewImpl target = this.target;
    // A second unbind throws. The target is cleared first, so this binding drops its reference
    // before resetting the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopNameTextView = null;
    target.mShopAvatarImageView = null;
    target.mShopContactButton = null;
    target.mShopRatingBar = null;
    target.mRatingsCountTextView = null;
  }
}
