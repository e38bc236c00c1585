/*
 * Wires every bound field of ProductListItemViewHolder to its view in the row, looked up by
 * resource id, and sets them all back to null on unbind. The constructor runs on the UI thread and
 * looks each view up once, so the holder keeps the same view objects until unbind. A missing id,
 * or a view that is not of the field's class, fails at bind time with a message naming the field.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.MeasuringImageView;

public class ProductListItemViewHolder_ViewBinding implements Unbinder {
  private ProductListItemViewHolder target;

  @UiThread
  public ProductListItemViewHolder_ViewBinding(ProductListItemViewHolder target, View source) {
    this.target = target;

    // Typed lookups check the view's class against the field type, so a layout change that swaps
    // the widget type fails here, not later inside the holder.
    target.mProductAreaViewGroup = Utils.findRequiredViewAsType(source, R.id.productlistitem_product_viewgroup, "field 'mProductAreaViewGroup'", ViewGroup.class);
    target.mShopAreaViewGroup = Utils.findRequiredViewAsType(source, R.id.productlistitem_shop_viewgroup, "field 'mShopAreaViewGroup'", ViewGroup.class);
    // Fields declared as plain View use the untyped lookup, so any widget with this id is
    // accepted.
    target.mBottomDivider = Utils.findRequiredView(source, R.id.productlistitem_bottom_divider_view, "field 'mBottomDivider'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.productlistitem_imageview, "field 'mImageView'", MeasuringImageView.class);
    target.mPinSwitch = Utils.findRequiredViewAsType(source, R.id.productlistitem_pin_switch, "field 'mPinSwitch'", CheckBox.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.productlistitem_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mShopAvatarImageView = Utils.findRequiredViewAsType(source, R.id.productlistitem_shop_avatar_imageview, "field 'mShopAvatarImageView'", ImageView.class);
    target.mShopNameTextView = Utils.findRequiredViewAsType(source, R.id.productlistitem_shopname_textview, "field 'mShopNameTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.productlistitem_priceview, "field 'mPriceTextView'", TextView.class);
    target.mBasePriceTextView = Utils.findRequiredViewAsType(source, R.id.productlistitem_baseprice_textview, "field 'mBasePriceTextView'", TextView.class);
    target.mCampaignedContainerText = Utils.findRequiredView(source, R.id.productlistitem_ads_campaigned_text, "field 'mCampaignedContainerText'");
    target.mCampaignedContainerDivider = Utils.findRequiredView(source, R.id.productlistitem_ads_campaigned_divider, "field 'mCampaignedContainerDivider'");
    target.mMovePinButton = Utils.findRequiredView(source, R.id.productlistitem_move_product, "field 'mMovePinButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListItemViewHolder target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call sees the binding as already
    // released.
    this.target = null;

    // After this point, holder methods that touch these views would meet null fields; the holder
    // must not be bound to data again.
    target.mProductAreaViewGroup = null;
    target.mShopAreaViewGroup = null;
    target.mBottomDivider = null;
    target.mImageView = null;
    target.mPinSwitch = null;
    target.mTitleTextView = null;
    target.mShopAvatarImageView = null;
    target.mShopNameTextView = null;
    target.mPriceTextView = null;
    target.mBasePriceTextView = null;
    target.mCampaignedContainerText = null;
    target.mCampaignedContainerDivider = null;
    target.mMovePinButton = null;
  }
}
