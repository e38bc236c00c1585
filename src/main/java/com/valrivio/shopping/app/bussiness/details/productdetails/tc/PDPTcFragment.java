/*
 * Shows a product's legal information: the shop's imprint, terms, cancellation and
 * customer-service texts, a return policy, and a fixed ODR block with a button. The product id
 * goes from newInstanceFromProductId through the arguments to onCreate, then to a presenter built
 * in onViewCreated that later calls showTerms with the loaded data. Each section hides its views
 * when its text is empty. Tapping the button sends a navigation event, and onHandleNavigationEvent
 * answers that event type by opening a web page.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.tc;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductReturnPolicy;
import com.valrivio.shopping.app.api.response.models.pdp.ProductShopTC;
import com.valrivio.shopping.app.api.response.models.pdp.ProductTC;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.StringUtils;

import timber.log.Timber;

public class PDPTcFragment extends BasicViewSwitcherFragment implements PDPTcView {

  private static final String KEY_PRODUCT_ID = "keyProductPId";
  @BindView(R.id.viewpdptc_imprint_title_textview)
  TextView mViewpdptcImprintTitleTextview;
  @BindView(R.id.viewpdptc_imprint_text_textview)
  TextView mViewpdptcImprintTextTextview;

  @BindDimen(R.dimen.margin_8)
  int mOdrPadding;

  @BindView(R.id.shoplegalitem_header_textview)
  TextView mOdrHeaderTextview;

  @BindView(R.id.shoplegalitem_text)
  TextView mOdrTextView;

  @BindView(R.id.viewpdptc_terms_title_textview)
  TextView mViewpdptcTermsTitleTextview;
  @BindView(R.id.viewpdptc_terms_text_textview)
  TextView mViewpdptcTermsTextTextview;
  @BindView(R.id.viewpdptc_cancellation_title_textview)
  TextView mViewpdptcCancellationTitleTextview;
  @BindView(R.id.viewpdptc_cancellation_text_textview)
  TextView mViewpdptcCancellationTextTextview;
  @BindView(R.id.viewpdptc_return_policy_title_textview)
  TextView mViewpdptcReturnPolicyTitleTextview;
  @BindView(R.id.viewpdptc_return_policy_content_textview)
  TextView mViewpdptcReturnPolicyContentTextview;
  @BindView(R.id.viewpdptc_customer_service_title_textview)
  TextView mCustomerServiceTitleText;
  @BindView(R.id.viewpdptc_customer_service_content_textview)
  TextView mCustomerServiceContentText;

  private long mProductId;

  public static PDPTcFragment newInstanceFromProductId(long productId) {
    PDPTcFragment fragment = new PDPTcFragment();

    Bundle args = new Bundle();
    args.putLong(KEY_PRODUCT_ID, productId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing id stops creation at once, so the fragment must be built through
    // newInstanceFromProductId.
    if (getArguments() == null || !getArguments().containsKey(KEY_PRODUCT_ID)) {
      throw new IllegalArgumentException("Arguments must not be null");
    }

    mProductId = getArguments().getLong(KEY_PRODUCT_ID);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the annotated fields against the content view before the presenter is created, since
    // showTerms writes into them.
    ButterKnife.bind(this, getContentView());
    PDPTcPresenter presenter = new PDPTcPresenter(this, getBasicViewSwitcherView(), this, mProductId);

    Timber.d("onViewCreated: PDPTcPresenter created");
    presenter.loadData();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The fields are first bound here, against the whole view the base class returns.
    // onViewCreated binds them again against the content view.
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.shop_legal_go_to_odr_button)
  public void onClick(View view) {
    // The method is attached only to the ODR button, and the id check keeps any other caller from
    // triggering navigation.
    if (view.getId() == R.id.shop_legal_go_to_odr_button) {
      getNavigation().sendNavigationEvent(
          new SimpleNavigationEvent(NavigationEventType.SHOW_SHOP_LEGAL_ODR));
    }
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setTitle(R.string.productdetails_terms_and_conditions);
    return dialog;
  }

  @Override
  protected @LayoutRes int getContentLayoutResId() {
    return R.layout.fragment_product_details_tc;
  }

  @Override
  public boolean onHandleNavigationEvent(NavigationEvent navigationEvent) {
    switch (navigationEvent.getType()) {
      case SHOW_SHOP_LEGAL_ODR:
        // Opens the ODR page in LegalWebActivity with its URL and title taken from string
        // resources. Returning true marks the event as handled, while other types fall through to
        // the base class.
        startActivity(
            LegalWebActivity.createStartIntent(
                getContext(),
                getString(R.string.shop_legal_go_to_odr_url),
                R.string.shop_legal_odr_webview_title,
                LegalWebPresenter.SimpleUrlResources.SHOP_LEGAL_ODR));
        return true;
      default:
        return super.onHandleNavigationEvent(navigationEvent);
    }
  }

  @Override
  public void showTerms(ProductTC productTC) {
    // The ODR texts are set on every call, whatever the loaded data holds.
    showShopLegalInfo(productTC.getShop());
    showReturnPolicy(productTC.getReturnPolicy());
    updateOdrInfo();
  }

  private void showShopLegalInfo(ProductShopTC shop) {
    CharSequence imprint = null;
    CharSequence trading = null;
    CharSequence cancellation = null;
    CharSequence customerService = null;
    // With a null shop, all four values are passed on as null.
    if (shop != null) {
      imprint = shop.getImprintCharSequence();
      trading = shop.getTermsCharSequence();
      cancellation = shop.getCancellationCharSequence();
      customerService = shop.getCustomerServiceCharSequence();
    }
    setTitleAndText(mViewpdptcImprintTitleTextview, mViewpdptcImprintTextTextview, imprint);
    setTitleAndText(mViewpdptcTermsTitleTextview, mViewpdptcTermsTextTextview, trading);
    setTitleAndText(mViewpdptcCancellationTitleTextview, mViewpdptcCancellationTextTextview, cancellation);
    setTitleAndText(mCustomerServiceTitleText, mCustomerServiceContentText, customerService);
  }

  private void showReturnPolicy(ProductReturnPolicy returnPolicy) {
    String title = null;
    CharSequence text = null;
    if (returnPolicy != null) {
      title = returnPolicy.getTitle();
      text = returnPolicy.getTextCharSequence();
    }

    // Unlike the shop sections, the title and the content are each shown or hidden by their own
    // value, so a title can appear without text or the reverse.
    setText(mViewpdptcReturnPolicyTitleTextview, title, StringUtils.isEmpty(title));
    setText(mViewpdptcReturnPolicyContentTextview, text, StringUtils.isEmpty(text));
  }

  /**
   * Title and text share one emptiness check, so a section is either fully shown or fully hidden.
   */
  private void setTitleAndText(TextView titleTextView, TextView textTextView, CharSequence text) {
    boolean textIsEmpty = StringUtils.isEmpty(text);
    titleTextView.setVisibility(textIsEmpty ? View.GONE : View.VISIBLE);
    setText(textTextView, text, textIsEmpty);
  }

  /**
   * Empty input only hides the view and skips setText, so any earlier text stays in place but is
   * not shown.
   */
  private void setText(TextView textView, CharSequence text, boolean textIsEmpty) {
    textView.setVisibility(textIsEmpty ? View.GONE : View.VISIBLE);

    if (!textIsEmpty) {
      textView.setText(text);
    }
  }

  /**
   * These texts come from fixed resources, not from the loaded terms, so they read the same for
   * every product.
   */
  private void updateOdrInfo() {
    mOdrHeaderTextview.setText(R.string.shop_legal_odr_title);
    mOdrTextView.setText(R.string.shop_legal_odr_text);
  }

  @Override
  public String getScreenName() {
    return "ProductTandC";
  }

}
