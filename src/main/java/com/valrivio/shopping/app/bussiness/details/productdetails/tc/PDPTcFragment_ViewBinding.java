/*
 * Wires the terms fragment to its layout. The annotated text-view fields are looked up by id in
 * the source view, the ODR button gets a click listener that forwards to the fragment's onClick,
 * and a dimension resource is read into an int field. unbind reverses this by clearing the fields
 * and detaching the listener.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.tc;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PDPTcFragment_ViewBinding implements Unbinder {
  private PDPTcFragment target;

  private View shopLegalGoToOdrButton;

  @UiThread
  public PDPTcFragment_ViewBinding(final PDPTcFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, naming the
    // field in the message, so a layout missing any of these views fails at bind time.
    target.mViewpdptcImprintTitleTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_imprint_title_textview, "field 'mViewpdptcImprintTitleTextview'", TextView.class);
    target.mViewpdptcImprintTextTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_imprint_text_textview, "field 'mViewpdptcImprintTextTextview'", TextView.class);

    target.mOdrHeaderTextview = Utils
        .findRequiredViewAsType(source, R.id.shoplegalitem_header_textview, "field 'mOdrHeaderTextview'", TextView.class);
    target.mOdrTextView = Utils.findRequiredViewAsType(source, R.id.shoplegalitem_text, "field 'mOdrTextView'", TextView.class);

    target.mViewpdptcTermsTitleTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_terms_title_textview, "field 'mViewpdptcTermsTitleTextview'", TextView.class);
    target.mViewpdptcTermsTextTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_terms_text_textview, "field 'mViewpdptcTermsTextTextview'", TextView.class);

    target.mViewpdptcCancellationTitleTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_cancellation_title_textview, "field 'mViewpdptcCancellationTitleTextview'", TextView.class);
    target.mViewpdptcCancellationTextTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_cancellation_text_textview, "field 'mViewpdptcCancellationTextTextview'", TextView.class);

    target.mViewpdptcReturnPolicyTitleTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_return_policy_title_textview, "field 'mViewpdptcReturnPolicyTitleTextview'", TextView.class);
    target.mViewpdptcReturnPolicyContentTextview = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_return_policy_content_textview, "field 'mViewpdptcReturnPolicyContentTextview'", TextView.class);

    target.mCustomerServiceTitleText = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_customer_service_title_textview, "field 'mCustomerServiceTitleText'", TextView.class);
    target.mCustomerServiceContentText = Utils
        .findRequiredViewAsType(source, R.id.viewpdptc_customer_service_content_textview, "field 'mCustomerServiceContentText'", TextView.class);

    View view;
    // The button is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.shop_legal_go_to_odr_button, "method 'onClick'");
    shopLegalGoToOdrButton = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    // Resources come from the source view's context, so the value matches that view's
    // configuration.
    Resources res = source.getContext().getResources();
    // getDimensionPixelSize converts the dimension to an integer pixel size.
    target.mOdrPadding = res.getDimensionPixelSize(R.dimen.margin_8);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDPTcFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpdptcImprintTitleTextview = null;
    target.mViewpdptcImprintTextTextview = null;
    target.mOdrHeaderTextview = null;
    target.mOdrTextView = null;
    target.mViewpdptcTermsTitleTextview = null;
    target.mViewpdptcTermsTextTextview = null;
    target.mViewpdptcCancellationTitleTextview = null;
    target.mViewpdptcCancellationTextTextview = null;
    target.mViewpdptcReturnPolicyTitleTextview = null;
    target.mViewpdptcReturnPolicyContentTextview = null;
    target.mCustomerServiceTitleText = null;
    target.mCustomerServiceContentText = null;

    // Removing the listener stops the button from keeping the fragment reachable through the
    // anonymous listener after unbinding.
    shopLegalGoToOdrButton.setOnClickListener(null);
    shopLegalGoToOdrButton = null;
  }
}
