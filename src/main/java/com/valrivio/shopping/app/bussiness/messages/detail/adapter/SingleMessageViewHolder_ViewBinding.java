/*
 * Binds and releases the seven views of SingleMessageViewHolder: the product container, message
 * text, timestamp, product image, price, description and the attachment image. The constructor
 * resolves each view by id with the required lookup and casts it to the field's type, including
 * the custom MeasuringImageView. unbind may run only once; it drops the target and nulls every
 * field so the holder no longer refers to the views.
 */
package com.valrivio.shopping.app.bussiness.messages.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.MeasuringImageView;

public class SingleMessageViewHolder_ViewBinding implements Unbinder {
  private SingleMessageViewHolder target;

  @UiThread
  public SingleMessageViewHolder_ViewBinding(SingleMessageViewHolder target, View source) {
    this.target = target;

    target.mProductContainer = Utils.findRequiredViewAsType(source, R.id.singlemessage_product_container, "field 'mProductContainer'", ViewGroup.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.singlemessage_text_textview, "field 'mText'", TextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.singlemessage_timestamp_textview, "field 'mTimeStamp'", TextView.class);
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.singlemessage_product_imageview, "field 'mProductImageView'", ImageView.class);
    target.mProductPriceTextView = Utils.findRequiredViewAsType(source, R.id.singlemessage_product_price_textview, "field 'mProductPriceTextView'", TextView.class);
    target.mProductDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.singlemessage_product_description_textview, "field 'mProductDescriptionTextView'", TextView.class);
    // The attachment view must really be a MeasuringImageView; a different view type under this id
    // fails here at binding time.
    target.mAttachImage = Utils.findRequiredViewAsType(source, R.id.singlemessage_attachment_img, "field 'mAttachImage'", MeasuringImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMessageViewHolder target = this.target;
    // Guards against a double unbind; after the target is cleared below, a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductContainer = null;
    target.mText = null;
    target.mTimeStamp = null;
    target.mProductImageView = null;
    target.mProductPriceTextView = null;
    target.mProductDescriptionTextView = null;
    target.mAttachImage = null;
  }
}
