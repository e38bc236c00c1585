/*
 * Fills each view field and string field of the rating form holder from a root view when
 * constructed, and nulls the view fields on unbind. Each Utils.findRequired... call looks up an id
 * under source and throws if it is absent, so a layout lacking any listed id fails at bind time
 * rather than on first use. Binding has to run on the UI thread, as the annotation marks. After
 * unbind the instance holds no target, and a second unbind throws.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.MinSelectRatingBar;

public class OrderPurchaseGiveRatingViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what marks this binding as already cleared.
   */
  private OrderPurchaseGiveRatingViewHolder target;

  @UiThread
  public OrderPurchaseGiveRatingViewHolder_ViewBinding(OrderPurchaseGiveRatingViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups also cast to the declared class; the quoted text names the field in the
    // failure message.
    target.mOrderPurchaseLoadingLayout = Utils.findRequiredViewAsType(source, R.id.order_purchase_loading_layout, "field 'mOrderPurchaseLoadingLayout'", RelativeLayout.class);
    target.mOrderPurchaseRatingRatingbar = Utils.findRequiredViewAsType(source, R.id.order_purchase_rating_ratingbar, "field 'mOrderPurchaseRatingRatingbar'", MinSelectRatingBar.class);
    target.mOrderPurchaseRatingComment = Utils.findRequiredViewAsType(source, R.id.order_purchase_rating_comment, "field 'mOrderPurchaseRatingComment'", EditText.class);
    target.mOrderPurchaseRatingSend = Utils.findRequiredViewAsType(source, R.id.order_purchase_give_rating_send, "field 'mOrderPurchaseRatingSend'", TextView.class);
    target.mOrderPurchaseRatingContentLayout = Utils.findRequiredViewAsType(source, R.id.order_purchase_rating_content_layout, "field 'mOrderPurchaseRatingContentLayout'", LinearLayout.class);
    target.mGiveRatingTitleText = Utils.findRequiredViewAsType(source, R.id.order_purchase_give_rating_title, "field 'mGiveRatingTitleText'", TextView.class);
    target.mGiveRatingMinText = Utils.findRequiredViewAsType(source, R.id.order_purchase_give_rating_min_text, "field 'mGiveRatingMinText'", TextView.class);
    target.mGiveRatingMaxText = Utils.findRequiredViewAsType(source, R.id.order_purchase_give_rating_max_text, "field 'mGiveRatingMaxText'", TextView.class);
    // These four fields are plain View, so they are only looked up, with no cast.
    target.mButtonDivider = Utils.findRequiredView(source, R.id.order_purchase_give_rating_button_divider, "field 'mButtonDivider'");
    target.mTextBoxLayout = Utils.findRequiredView(source, R.id.order_purchase_give_rating_textbox_layout, "field 'mTextBoxLayout'");
    target.mTextBoxTitleLayout = Utils.findRequiredView(source, R.id.order_purchase_give_rating_textbox_title_layout, "field 'mTextBoxTitleLayout'");
    target.mGiveRatingHintText = Utils.findRequiredView(source, R.id.order_purchase_give_rating_hint, "field 'mGiveRatingHintText'");
    Context context = source.getContext();
    // Strings are resolved through the source view's context, so they follow that context's locale
    // and configuration.
    Resources res = context.getResources();
    target.mMaxText = res.getString(R.string.ratings_max_chars);
    target.mMinText = res.getString(R.string.ratings_min_chars);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPurchaseGiveRatingViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target link is dropped before its fields are cleared.
    this.target = null;

    // Only view fields are cleared; mMinText and mMaxText keep their strings.
    target.mOrderPurchaseLoadingLayout = null;
    target.mOrderPurchaseRatingRatingbar = null;
    target.mOrderPurchaseRatingComment = null;
    target.mOrderPurchaseRatingSend = null;
    target.mOrderPurchaseRatingContentLayout = null;
    target.mGiveRatingTitleText = null;
    target.mGiveRatingMinText = null;
    target.mGiveRatingMaxText = null;
    target.mButtonDivider = null;
    target.mTextBoxLayout = null;
    target.mTextBoxTitleLayout = null;
    target.mGiveRatingHintText = null;
  }
}
