/*
 * Shows a product's shipping fees, accepted payment methods, shipping notes and mailing time, all
 * built from one details object that the presenter loads. The product id goes from
 * newInstanceFromProductId through the fragment arguments to onCreate, which fails without it.
 * From there it goes to a presenter created in onViewCreated once the views are bound. That
 * presenter fetches the data and calls back showPaymentShippingDetails, which fills fixed text
 * views and appends key/value rows to two wrapper layouts through one shared row builder.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.shippingandpayment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductPaymentShippingDetails;
import com.valrivio.shopping.app.api.response.models.pdp.ProductShippingFee;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;

import java.util.Map;

import timber.log.Timber;

public class PDPShippingAndPaymentFragment extends BasicViewSwitcherFragment implements PDPShippingAndPaymentView {

  private static final String KEY_PRODUCT_ID = "keyProductPId";

  @BindView(R.id.pdppaymentandshipping_shipping_fees_wrapper)
  LinearLayout mShippingFeesWrapper;

  @BindView(R.id.pdppaymentandshipping_payment_methods_wrapper)
  LinearLayout mPaymentMethodsWraper;

  @BindView(R.id.pdppaymentandshipping_mailabletext_textview)
  TextView mMailableTextView;


  public static PDPShippingAndPaymentFragment newInstanceFromProductId(long productId) {
    PDPShippingAndPaymentFragment fragment = new PDPShippingAndPaymentFragment();

    // The id is kept in the arguments bundle rather than only in a field, so it survives the
    // system recreating the fragment.
    Bundle args = new Bundle();
    args.putLong(KEY_PRODUCT_ID, productId);
    fragment.setArguments(args);

    return fragment;
  }

  private long mProductId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without the id there is nothing to load, so a fragment built without
    // newInstanceFromProductId fails here.
    if (getArguments() == null || !getArguments().containsKey(KEY_PRODUCT_ID)) {
      throw new IllegalArgumentException("Arguments must not be null");
    }

    mProductId = getArguments().getLong(KEY_PRODUCT_ID);
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.fragment_product_payment_shipping_details;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding targets the base class's content view and must happen before the presenter starts
    // loading, because the result callback writes into the bound wrappers.
    ButterKnife.bind(this, getContentView());
    // The fragment serves as both the presenter's provider and its view. The presenter is not kept
    // in a field; its constructor registers it with the view switcher.
    PDPShippingAndPaymentPresenter pdpShippingAndPaymentPresenter =
        new PDPShippingAndPaymentPresenter(this, getBasicViewSwitcherView(), this, mProductId);

    Timber.d("onViewCreated: PDPShippingAndPaymentPresenter created");
    pdpShippingAndPaymentPresenter.loadData();
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setTitle(R.string.productdetails_shipping_and_payment);
    return dialog;
  }

  @Override
  public void showPaymentShippingDetails(ProductPaymentShippingDetails details) {
    View parentView = getContentView();
    showViewsForShippingFees(details.getShippingFees(), mShippingFeesWrapper);
    showViewsForPaymentMethods(details.getPaymentMethodsStringResIds(), mPaymentMethodsWraper);

    // The shipping-info title is hidden when the text is null or empty, while the text is set
    // either way.
    boolean isShippingInfoEmpty = TextUtils.isEmpty(details.getShippingInfo());
    ButterKnife.findById(parentView, R.id.pdppaymentandshipping_shippinginfotitle_textview)
        .setVisibility(isShippingInfoEmpty ? View.GONE : View.VISIBLE);
    TextView shippingInfoTextView = ButterKnife
        .findById(parentView, R.id.pdppaymentandshipping_shippinginfotext_textview);
    shippingInfoTextView.setText(details.getShippingInfo());

    // Mailing details depend on whether a mailable option exists: the title's visibility follows
    // it, and the text is written only in that case.
    boolean showMailableText = details.getMailableInOption() != null;
    ButterKnife.findById(parentView, R.id.pdppaymentandshipping_mailabletitle_textview)
        .setVisibility(showMailableText ? View.VISIBLE : View.GONE);
    if (showMailableText) {
      TextView mailableTitleTextView = ButterKnife
          .findById(parentView, R.id.pdppaymentandshipping_mailabletext_textview);
      mailableTitleTextView.setText(details.getShippingTimeStringRes());
    }
  }

  /**
   * Rows are appended to the wrapper without clearing it first. Each map entry becomes a grey
   * country header row (key text, empty value), followed by one fee row per non-null amount in the
   * order single, maximum, combined. Entries follow the map's own iteration order. Example: one
   * country with single and combined fees set yields three rows: header, single, combined.
   */
  private void showViewsForShippingFees(Map<String, ProductShippingFee> shippingFee, ViewGroup wrapperViewgroup) {
    for (String countryKey : shippingFee.keySet()) {

      View countryHeaderRow = makeRowWithKeyAndValue(countryKey, "", wrapperViewgroup);
      countryHeaderRow
          .findViewById(R.id.paymentandshipping_rowkey_textview)
          .setBackgroundResource(R.color.grey_200);
      wrapperViewgroup.addView(countryHeaderRow);

      ProductShippingFee shippingFeeRow = shippingFee.get(countryKey);
      if (shippingFeeRow.getSingle() != null) {
        View singleRow = makeRowWithKeyAndValue(
            getResources().getString(R.string.pdppaymentandshipping_shippingfees_single),
            shippingFeeRow.getSingleAsLabel(), wrapperViewgroup);
        wrapperViewgroup.addView(singleRow);
      }
      if (shippingFeeRow.getMax() != null) {
        View maxRow = makeRowWithKeyAndValue(
            getResources().getString(R.string.pdppaymentandshipping_shippingfees_max),
            shippingFeeRow.getMaxAsLabel(), wrapperViewgroup);
        wrapperViewgroup.addView(maxRow);
      }
      if (shippingFeeRow.getCombi() != null) {
        View combiRow = makeRowWithKeyAndValue(
            getResources().getString(R.string.pdppaymentandshipping_shippingfees_combined),
            shippingFeeRow.getCombiAsLabel(), wrapperViewgroup);
        wrapperViewgroup.addView(combiRow);
      }

    }
  }

  /**
   * Each resource id becomes one row whose key is the resolved string and whose value is empty; an
   * empty array adds no rows.
   */
  private void showViewsForPaymentMethods(Integer[] paymentMethodsResIds, ViewGroup wrapperViewGroup) {
    for (Integer paymentMethodResId : paymentMethodsResIds) {
      View paymentMethodRow = makeRowWithKeyAndValue(
          getString(paymentMethodResId),
          "", wrapperViewGroup);
      wrapperViewGroup.addView(paymentMethodRow);
    }
  }

  /**
   * The row is inflated with the wrapper as parent but not attached, so layout params come from
   * the wrapper and the caller adds it. The row layout's root must be a FrameLayout or the cast
   * throws.
   */
  private View makeRowWithKeyAndValue(String key, String value, ViewGroup wrapperViewgroup) {
    FrameLayout parentView = (FrameLayout) LayoutInflater.from(getContext()).inflate(
        R.layout.view_pdp_paymentandshipping_shippingfees_row, wrapperViewgroup, false);

    TextView keyTextView = ButterKnife.findById(parentView, R.id.paymentandshipping_rowkey_textview);
    TextView valueTextView = ButterKnife.findById(parentView, R.id.paymentandshipping_rowvalue_textview);

    keyTextView.setText(key);
    valueTextView.setText(value);
    return parentView;
  }

  @Override
  public String getScreenName() {
    return "ProductShipping";
  }

}
