/*
 * Assigns each @BindView field of ShippingInfoViewImpl by looking up its id in the source view
 * with a type check. unbind later nulls the same fields so the helper stops referencing the views.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShippingInfoViewImpl_ViewBinding implements Unbinder {
  private ShippingInfoViewImpl target;

  @UiThread
  public ShippingInfoViewImpl_ViewBinding(ShippingInfoViewImpl target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is not found in source or the view is
    // not of the expected class.
    target.mShippingToImageView = Utils.findRequiredViewAsType(source, R.id.productdetails_shippint_to_imageview, "field 'mShippingToImageView'", ImageView.class);
    target.mShippingToTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_shipping_to_textview, "field 'mShippingToTextView'", TextView.class);
    target.mDeliveryTimeTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_delivery_time_textview, "field 'mDeliveryTimeTextView'", TextView.class);
    target.mExpressTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_express_textview, "field 'mExpressTextView'", TextView.class);
    target.mFreeShippingImageView = Utils.findRequiredViewAsType(source, R.id.productdetails_free_shipping_imageview, "field 'mFreeShippingImageView'", ImageView.class);
    target.mFreeShippingTitleTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_free_shipping_title_textview, "field 'mFreeShippingTitleTextView'", TextView.class);
    target.mFreeShippingDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_free_shipping_description_textview, "field 'mFreeShippingDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingInfoViewImpl target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here.
    target.mShippingToImageView = null;
    target.mShippingToTextView = null;
    target.mDeliveryTimeTextView = null;
    target.mExpressTextView = null;
    target.mFreeShippingImageView = null;
    target.mFreeShippingTitleTextView = null;
    target.mFreeShippingDescriptionTextView = null;
  }
}
