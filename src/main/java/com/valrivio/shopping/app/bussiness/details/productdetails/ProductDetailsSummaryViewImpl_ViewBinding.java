/*
 * Binds ProductDetailsSummaryViewImpl to its inflated layout when ButterKnife.bind is called with
 * that class: each annotated field gets the view with its id, and a missing view or a wrong type
 * throws at once. Three info rows are wired to onInfoItemClicked through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses all of this,
 * nulling the fields and removing the listeners, and may be called only once.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductDetailsSummaryViewImpl_ViewBinding implements Unbinder {
  private ProductDetailsSummaryViewImpl target;

  /**
   * Each of these three fields keeps one info row view so unbind can remove its click listener
   * later.
   */
  private View view2131362513;

  private View view2131362491;

  private View view2131362504;

  @UiThread
  public ProductDetailsSummaryViewImpl_ViewBinding(final ProductDetailsSummaryViewImpl target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has a different type, so a layout change is caught at bind time rather than at first
    // use.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mPercentDiscountTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_percent_discount_textview, "field 'mPercentDiscountTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_price_textview, "field 'mPriceTextView'", TextView.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.productdetails_cover_view_pager_indicator, "field 'mViewPagerIndicator'", CirclePageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.productdetails_cover_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAddToBagViewGroup = Utils.findRequiredView(source, R.id.productdetails_add_to_bag_viewgroup, "field 'mAddToBagViewGroup'");
    target.mBasePriceTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_base_price_textview, "field 'mBasePriceTextView'", TextView.class);
    target.mBadgeTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_badge_textview, "field 'mBadgeTextView'", TextView.class);
    target.mShippingInfoViewGroup = Utils.findRequiredView(source, R.id.productdetails_shipping_info_viewgroup, "field 'mShippingInfoViewGroup'");
    target.mShopInfoViewGroup = Utils.findRequiredView(source, R.id.productdetails_shop_info_viewgroup, "field 'mShopInfoViewGroup'");
    target.mShopHolidayTextView = Utils.findRequiredViewAsType(source, R.id.shopsummary_holiday_value, "field 'mShopHolidayTextView'", TextView.class);
    target.mBottomShadowView = Utils.findRequiredView(source, R.id.productdetails_bottom_shadow_view, "field 'mBottomShadowView'");
    target.mAmountRelated = Utils.findRequiredViewAsType(source, R.id.productdetails_related_textview, "field 'mAmountRelated'", TextView.class);
    // The same handler serves all three rows; onInfoItemClicked tells them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.productdetails_terms_and_conditions_inforowview, "method 'onInfoItemClicked'");
    view2131362513 = view;
    // The debouncing listener drops clicks that come right after a previous one, so a double tap
    // does not open a detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInfoItemClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.productdetails_description_inforowview, "method 'onInfoItemClicked'");
    view2131362491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInfoItemClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.productdetails_shipping_and_payment_inforowview, "method 'onInfoItemClicked'");
    view2131362504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInfoItemClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsSummaryViewImpl target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the target object.
    this.target = null;

    target.mTitleTextView = null;
    target.mPercentDiscountTextView = null;
    target.mPriceTextView = null;
    target.mViewPagerIndicator = null;
    target.mViewPager = null;
    target.mAddToBagViewGroup = null;
    target.mBasePriceTextView = null;
    target.mBadgeTextView = null;
    target.mShippingInfoViewGroup = null;
    target.mShopInfoViewGroup = null;
    target.mShopHolidayTextView = null;
    target.mBottomShadowView = null;
    target.mAmountRelated = null;

    // Removing the listeners drops the anonymous listeners' hold on the target through the row
    // views.
    view2131362513.setOnClickListener(null);
    view2131362513 = null;
    view2131362491.setOnClickListener(null);
    view2131362491 = null;
    view2131362504.setOnClickListener(null);
    view2131362504 = null;
  }
}
