/*
 * Connects ShopDetailsSummaryViewImpl to its layout: the constructor finds each required view by
 * id inside source, stores seven of them in the target's fields, and sends clicks on six views to
 * the target's single onButtonClick. The six clickable views are also kept in this object's own
 * fields so that unbind can take their listeners off again. The expected order is one constructor
 * call, then at most one unbind; unbind clears the target reference, so a second call throws. A
 * required view that is missing from the layout, or has the wrong type, makes the Utils lookups
 * throw during construction.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopDetailsSummaryViewImpl_ViewBinding implements Unbinder {
  private ShopDetailsSummaryViewImpl target;

  private View pinSwitchView;
  private View contactButtonView;
  private View infoButtonView;
  private View ratingBarContainerView;
  private View shareButtonView;
  private View pinSwitchFrameView;

  @UiThread
  public ShopDetailsSummaryViewImpl_ViewBinding(final ShopDetailsSummaryViewImpl target, View source) {
    this.target = target;

    View view;
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.shopsummary_avatar_imageview, "field 'mAvatarImageView'", ImageView.class);
    target.mHolidayTextView = Utils.findRequiredViewAsType(source, R.id.shopsummary_holiday_value, "field 'mHolidayTextView'", TextView.class);
    target.mNumberOfRatings = Utils.findRequiredViewAsType(source, R.id.shopsummary_ratingbar_count, "field 'mNumberOfRatings'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.shopsummary_description_text, "field 'mDescriptionText'", TextView.class);
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.shopsummary_location_text, "field 'mLocationText'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.shopsummary_ratingbar, "field 'mRatingBar'", RatingBar.class);
    // The pin switch is both a field and a click target, so it is looked up once as a plain View
    // and then cast, and the same instance gets both roles.
    view = Utils.findRequiredView(source, R.id.shopsummary_pin_switch, "field 'mPinSwitch' and method 'onButtonClick'");
    target.mPinSwitch = Utils.castView(view, R.id.shopsummary_pin_switch, "field 'mPinSwitch'", CheckBox.class);
    pinSwitchView = view;
    // A DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the last one, so a fast double tap reaches onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the target tells the views apart only by the
        // view passed in.
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopsummary_contact_button, "method 'onButtonClick'");
    contactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopsummary_info_button, "method 'onButtonClick'");
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopsummary_ratingbar_container, "method 'onButtonClick'");
    ratingBarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopsummary_share_button, "method 'onButtonClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // The frame around the pin switch routes to the same handler, so a tap on either the frame or
    // the switch reaches onButtonClick.
    view = Utils.findRequiredView(source, R.id.shopsummary_pin_switch_frame, "method 'onButtonClick'");
    pinSwitchFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsSummaryViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes any later unbind fail on the check above.
    this.target = null;

    target.mAvatarImageView = null;
    target.mHolidayTextView = null;
    target.mNumberOfRatings = null;
    target.mDescriptionText = null;
    target.mLocationText = null;
    target.mRatingBar = null;
    target.mPinSwitch = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the target, from
    // the views.
    pinSwitchView.setOnClickListener(null);
    pinSwitchView = null;
    contactButtonView.setOnClickListener(null);
    contactButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    ratingBarContainerView.setOnClickListener(null);
    ratingBarContainerView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    pinSwitchFrameView.setOnClickListener(null);
    pinSwitchFrameView = null;
  }
}
