/*
 * Binds seven views from the message list layout into SingleMessageListAdapterViewImpl's fields
 * and nulls them again on unbind. ButterKnife.bind in the list view's constructor creates this
 * binding with the given root view. It sets no listeners, so unbind only clears fields, and it may
 * run once.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class SingleMessageListAdapterViewImpl_ViewBinding implements Unbinder {
  private SingleMessageListAdapterViewImpl target;

  @UiThread
  public SingleMessageListAdapterViewImpl_ViewBinding(SingleMessageListAdapterViewImpl target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error. The lookups do not depend on one another.
    target.mOrderInfoContainerViewGroup = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_order_info_container, "field 'mOrderInfoContainerViewGroup'", ViewGroup.class);
    target.mOrderNumberTextView = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_order_number_textview, "field 'mOrderNumberTextView'", TextView.class);
    target.mOrderStatusTextView = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_order_status_textview, "field 'mOrderStatusTextView'", TextView.class);
    target.mOrderDateTextView = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_order_date_textview, "field 'mOrderDateTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mShopHolidayView = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_shop_holiday_value, "field 'mShopHolidayView'", TextView.class);
    target.mRecyclerViewParent = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_list_parent, "field 'mRecyclerViewParent'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMessageListAdapterViewImpl target = this.target;
    // Reading and then clearing target means a repeated unbind reaches this exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the list view object holds none of the layout's views.
    target.mOrderInfoContainerViewGroup = null;
    target.mOrderNumberTextView = null;
    target.mOrderStatusTextView = null;
    target.mOrderDateTextView = null;
    target.mRecyclerView = null;
    target.mShopHolidayView = null;
    target.mRecyclerViewParent = null;
  }
}
