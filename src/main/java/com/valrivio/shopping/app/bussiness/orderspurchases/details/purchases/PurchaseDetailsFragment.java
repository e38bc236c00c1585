/*
 * Shows one purchase, chosen by the id in the fragment arguments, and lets the buyer pay for it,
 * rate the seller, message or open the shop and open each product. onViewCreated binds the views,
 * sets the toolbar and builds the presenter, which gets back any saved PurchaseDetails. The
 * presenter answers through displayPurchaseDetails, which clears and refills each section
 * container. Payment leaves through PayPal (an external intent, a custom tab or the legacy
 * activity) or the MangoPay web activity. Their results come back in onActivityResult, where
 * success makes the presenter reload. The presenter is the shared state behind every click
 * subscription, and the status and give-rating view holders stay in fields because later callbacks
 * reach them.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases;

import android.text.Spannable;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.PayPalHelper;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors;
import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.purchases.PurchaseDetails;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.types.IOrderPurchaseDetails;
import com.valrivio.shopping.app.bussiness.mangopay.MangoPayWebActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseGiveRatingViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseSeeRatingViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseShippingViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseStatusViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseSummaryViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.PurchaseOrderItemViewHolder;
import com.valrivio.shopping.app.bussiness.paypal.PayPalLegacyActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.IntentHelper;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;

import java.util.List;

import okhttp3.OkHttpClient;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Acts as the presenter's view: the presenter pushes loaded details, PayPal state and rating
 * errors back through the IPurchaseDetailsView methods below.
 */
public class PurchaseDetailsFragment extends BasicViewSwitcherFragment implements IPurchaseDetailsView {

    /**
     * Argument key for the purchase id, stored as a long by createWithPurchaseId and read back in
     * onViewCreated.
     */
    private static final String ARGS_PURCHASE_ID = "ARGS_PURCHASE_ID";
    /**
     * Bundle key for the Parcels-wrapped PurchaseDetails, written only once details exist and
     * handed to the presenter's restoreState on recreation.
     */
    private static final String STATE_PURCHASE_DETAILS = "STATE_PURCHASE_DETAILS";
    /**
     * Request codes that onActivityResult uses to tell the two payment activities apart, so the
     * two values must differ.
     */
    private static final int REQUEST_CODE_PAY_PAL_LEGACY = 1;
    private static final int REQUEST_CODE_MANGOPAY = 2;
    /**
     * Bound views are assigned by the binding class in onViewCreated and set to null again when
     * the binding is cleared.
     */
    @BindView(R.id.orderpurchasedetails_items_layout) LinearLayout mItemsLayout;

    @BindView(R.id.orderpurchasedetails_summary_layout) ViewGroup mSummaryLayout;
    @BindView(R.id.cart_seller_shop_subtotal_title) TextView mShopSubtotalTitleTextView;
    @BindView(R.id.cart_seller_shop_subtotal) TextView mShopSubtotalTextView;
    @BindView(R.id.cart_seller_discount_total_container) View mDiscountContainerView;
    @BindView(R.id.cart_seller_adjustment_total) TextView mSellerAdjustmentAmountTextView;
    @BindView(R.id.cart_seller_adjustment_title) TextView mSellerAdjustmentTitleTextView;
    @BindView(R.id.orderpurchase_summary_adjustment_separator) View mAdjustmentSeparator;
    /**
     * Shown only when the purchase has a non-empty adjustment reason; tapping it opens a dialog
     * with that reason.
     */
    @BindView(R.id.orderpurchase_summary_adjustment_text) View mAdjustmentButton;
    @BindView(R.id.cart_seller_adjustment_total_container) View mAdjustmentContainerView;
    @BindView(R.id.cart_seller_discount_total) TextView mDiscountTextView;
    @BindView(R.id.cart_seller_shipping_fees) TextView mShippingPriceTextView;

    @BindView(R.id.orderpurchasedetails_state_layout) ViewGroup mOrderDetailsState;
    @BindView(R.id.orderpurchasedetails_shipping_layout) ViewGroup mShippingLayout;
    @BindView(R.id.orderpurchasedetails_buyer_ratings_layout) ViewGroup mBuyerRatingsLayout;
    @BindView(R.id.orderpurchasedetails_seller_ratings_layout) ViewGroup mSellerRatingsLayout;

    @BindView(R.id.order_purchase_details_scroll_container) ScrollView mScrollContainer;

    /**
     * Set only when a confirmed purchase has no buyer rating yet; showSendRatingError clears its
     * loading state after a failed send.
     */
    private OrderPurchaseGiveRatingViewHolder mGiveRatingViewHolder;
    private PurchaseDetailsPresenter mPresenter;
    /**
     * Rebuilt on each displayPurchaseDetails; updatePurchaseViewWithPayPal forwards PayPal state
     * to it, so it must exist before that call.
     */
    private OrderPurchaseStatusViewHolder mOrderPurchaseStateViewHolder;

    /**
     * Keeps the id in the arguments Bundle rather than a field, so it survives when Android
     * recreates the fragment; for example id 42 gives the toolbar title "#42".
     */
    public static PurchaseDetailsFragment createWithPurchaseId(long purchaseId) {
        Bundle args = new Bundle();
        args.putLong(ARGS_PURCHASE_ID, purchaseId);
        PurchaseDetailsFragment fragment = new PurchaseDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The OkHttpClient comes from the application's dependency component and is passed
        // straight to the presenter.
        OkHttpClient simpleHttpClient = BaseApplication.getDiComponent(getContext()).getOkHttpClient();
        long purchaseId = getArguments().getLong(ARGS_PURCHASE_ID);
        configureToolbar(purchaseId);
        mPresenter = new PurchaseDetailsPresenter(this, this, getBasicViewSwitcherView(), purchaseId, simpleHttpClient);
        Timber.d("onViewCreated: PurchaseDetailsPresenter created with mPurchaseId %s", purchaseId);
        // The key is present only if onSaveInstanceState had loaded details to write, so a first
        // launch or an early rotation skips the restore.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PURCHASE_DETAILS)) {
            PurchaseDetails purchaseDetails = Parcels.unwrap(savedInstanceState.getParcelable(STATE_PURCHASE_DETAILS));
            mPresenter.restoreState(purchaseDetails);
        }

    }

    /**
     * Sets the cart icon, shadow and "#" plus id as the title, then calls notifyToolbarInfoChanged
     * so the changes are applied.
     */
    private void configureToolbar(long purchaseId) {
        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setBottomShadowVisible(true);
        mToolbarInfo.setTitle("#" + purchaseId);
        notifyToolbarInfoChanged();
    }

    /**
     * The same literal is passed to the status view holder as its tracking screen name.
     */
    @Override public String getScreenName() {
        return "PurchaseDetail";
    }

    /**
     * Nothing is saved while the presenter has no details yet, so a recreated fragment then starts
     * without restored state.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter.getPurchaseDetails() != null) {
            outState.putParcelable(STATE_PURCHASE_DETAILS, Parcels.wrap(mPresenter.getPurchaseDetails()));
        }
    }

    @Override protected int getContentLayoutResId() {
        return R.layout.fragment_orderpurchase_details;
    }

    /**
     * Handles two event types itself and returns true for them; every other type goes to the base
     * class.
     */
    @Override public boolean onHandleNavigationEvent(NavigationEvent navigationEvent) {
        switch (navigationEvent.getType()) {
            case WRONG_ACCOUNT:
                ValriVioToast.showToast(getContext(), R.string.default_wrong_account);
                // Closes the host activity after the toast, so the user leaves this purchase
                // entirely.
                getActivity().finish();
                return true;
            case GOTO_PAYPAL:
                // The cast relies on GOTO_PAYPAL events always being PayPalHelper.PayPalEvent
                // instances.
                PayPalHelper.PayPalEvent goToPayPalEvent = (PayPalHelper.PayPalEvent) navigationEvent;
                int payPalType = goToPayPalEvent.getPayPalResult().getPayPalType();
                // Type 0 opens the PayPal url directly, any other type goes through the legacy activity
                if (payPalType == 0) {
                    // A null intent from PayPalHelper means no direct handler, so the url opens in
                    // a custom tab with a back-arrow close icon and a white toolbar.
                    Intent payPalStartIntent = PayPalHelper.getPayPalStartIntent(getContext(), goToPayPalEvent.getPayPalResult().getPayPalUrl());
                    if (payPalStartIntent != null) {
                        startActivity(payPalStartIntent);
                    } else {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.btn_back));
                        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.white));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(getActivity(), Uri.parse(goToPayPalEvent.getPayPalResult().getPayPalUrl()));
                        // Only the custom tab path marks the payment as started on the presenter.
                        mPresenter.setPaymentStarted(true);
                    }
                } else {
                    // Any nonzero type goes through the legacy activity, whose result arrives
                    // under REQUEST_CODE_PAY_PAL_LEGACY.
                    startActivityForResult(PayPalLegacyActivity.createStartIntent(getContext(), goToPayPalEvent.getPayPalResult()), REQUEST_CODE_PAY_PAL_LEGACY);
                }
                return true;
        }
        return super.onHandleNavigationEvent(navigationEvent);
    }

    /**
     * Request codes other than the two payment codes are logged and otherwise ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: %s, %s, %s", requestCode, resultCode, IntentHelper.printIntent(data));
        switch (requestCode) {
            case REQUEST_CODE_PAY_PAL_LEGACY: {
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.loadDetailsAndRefreshParent();
                    // reload purchase details list for any purchase details changes and updated payment status
                } else {
                    ValriVioToast.showToast(getContext(), R.string.payment_paypal_legacy_canceled);
                }
                break;
            }
            case REQUEST_CODE_MANGOPAY: {
                if (resultCode == Activity.RESULT_OK) {
                    ValriVioToast.showToast(getContext(), R.string.mangopay_payment_success_message);
                    mPresenter.loadDetailsAndRefreshParent();
                } else {
                    // On MangoPay failure the general error text is used unless the returned
                    // intent carries a MANGOPAY_RESULT_MESSAGE extra; data is null-checked because
                    // a canceled activity may return no intent.
                    String customErrorMessage = getString(R.string.default_general_error);
                    boolean hasCustomErrorMessage = data != null && data.hasExtra("MANGOPAY_RESULT_MESSAGE");
                    if (hasCustomErrorMessage) {
                        customErrorMessage = data.getStringExtra("MANGOPAY_RESULT_MESSAGE");
                    }
                    ValriVioToast.showToast(getContext(), customErrorMessage);
                }
                break;
            }

        }
    }

    /**
     * Each section clears its container first, so a repeat call replaces the screen instead of
     * appending. displayPurchaseState must come before updatePurchaseViewWithPayPal because it
     * creates the status view holder that receives payPalState.
     */
    @Override public void displayPurchaseDetails(PurchaseDetails purchaseDetails, int payPalState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        displayPurchaseState(layoutInflater, purchaseDetails);
        displayOrderSummary(layoutInflater, purchaseDetails);
        displayShipping(layoutInflater, purchaseDetails);
        displayPurchasedProducts(purchaseDetails);
        displayPurchasedProductsFooter(purchaseDetails);
        displayBuyerRating(layoutInflater, purchaseDetails);
        displaySellerRating(layoutInflater, purchaseDetails);
        updatePurchaseViewWithPayPal(purchaseDetails, payPalState);
    }

    /**
     * Stores the updated details as the activity result under a dedicated result code, so whoever
     * started PurchaseDetailsActivity gets them when it finishes.
     */
    @Override
    public void setPurchaseDetailsChangedResult(PurchaseDetails purchaseDetails) {
        Intent data = new Intent();
        data.putExtra(PurchaseDetailsActivity.PURCHASE_DETAILS_UPDATED, Parcels.wrap(purchaseDetails));
        getActivity().setResult(PurchaseDetailsActivity.RESULT_CODE_PURCHASE_STATUS_CHANGED, data);
    }

    @Override
    public void showSendRatingError(@Nullable ValriVioResponseErrors responseErrors) {
        if (responseErrors == null || responseErrors.getValidationError() == null) {
            ValriVioToast.showToast(getContext(), R.string.default_request_error_retry);
        } else if (responseErrors.getValidationError().getOnUserIdError() != null) {
            ValriVioToast.showToast(getContext(), R.string.rating_exists_error_msg);
            // Show the latest rating view on this order
            mPresenter.loadDetails();
        } else if (responseErrors.getValidationError().getRatingError() != null) {
            ValriVioToast.showToast(getContext(), R.string.rating_stars_validation_error_msg);
        } else {
            // Default error on comment field -> translate the type to get the error
            String errorType = MessageValidationError.getErrorType(responseErrors.getValidationError().getCommentError());
            // The comment error is turned into a type string first; for example "too_long" selects
            // the too-long message.
            switch (errorType) {
                case "too_long":
                    ValriVioToast.showToast(getContext(), getString(R.string.rating_comment_too_long_error_msg));
                    break;
                case "too_short":
                    ValriVioToast.showToast(getContext(), getString(R.string.rating_comment_too_short_error_msg));
                    break;
                case "blank":
                    ValriVioToast.showToast(getContext(), R.string.rating_comment_blank_error_msg);
                    break;
                case "":
                    ValriVioToast.showToast(getContext(), R.string.rating_comment_invalid_error_msg);
                    break;
                default:
                    break;
            }
        }
        mGiveRatingViewHolder.updateLoadingState(false);
    }

    @Override
    public void updatePurchaseViewWithPayPal(PurchaseDetails purchaseDetails, int payPalState) {
        if (PayPalHelper.isPaypalPaymentMethod(purchaseDetails.getPaymentMethod())) {
            mOrderPurchaseStateViewHolder.handlePayPalState(payPalState);
        }
    }

    /**
     * Each call builds a fresh holder with fresh subscriptions after the old views are removed.
     */
    private void displayPurchaseState(LayoutInflater layoutInflater, IOrderPurchaseDetails purchaseDetails) {
        mOrderDetailsState.removeAllViews();
        // With attachToRoot true, inflate returns the container itself, so the holder finds its
        // views inside mOrderDetailsState.
        View orderPurchaseStateView = layoutInflater.inflate(R.layout.view_order_purchase_status, mOrderDetailsState, true);
        mOrderPurchaseStateViewHolder = new OrderPurchaseStatusViewHolder(orderPurchaseStateView, getTrackingHandler(), "PurchaseDetail", "MyPurchase");
        mOrderPurchaseStateViewHolder.updateStatus(purchaseDetails, false);
        mOrderPurchaseStateViewHolder.getPaypalClickObservable().subscribe(v -> mPresenter.onPaymentClicked());
        // The MangoPay url comes from the payment method captured here, and the web activity's
        // result returns under REQUEST_CODE_MANGOPAY.
        mOrderPurchaseStateViewHolder.getMangopayClickObservable().subscribe(v -> {
            startActivityForResult(MangoPayWebActivity.createStartIntent(getContext(),
                    purchaseDetails.getPaymentMethod().getPaymentUrl()), REQUEST_CODE_MANGOPAY);
        });
        // Rate now logs a tracking event and then scrolls so the bottom of the buyer rating
        // section comes into view.
        mOrderPurchaseStateViewHolder.getRateNowClickObservable().subscribe(v -> {
            getTrackingHandler().trackEventWithSimpleCustomEvent(
                    mPresenter.getScreenName(), "MyPurchase", "buttonclick", "rate_now", null, "rate_now"
            );
            mScrollContainer.smoothScrollTo(0, mBuyerRatingsLayout.getBottom());
        });
    }

    /**
     * Clears and re-inflates the shipping section, filling it from the same details.
     */
    private void displayShipping(LayoutInflater layoutInflater, IOrderPurchaseDetails purchaseDetails) {
        mShippingLayout.removeAllViews();
        View shippingView = layoutInflater.inflate(R.layout.view_order_purchase_payment_shipping, mShippingLayout, true);
        OrderPurchaseShippingViewHolder shippingViewHolder = new OrderPurchaseShippingViewHolder(shippingView);
        shippingViewHolder.updateShippingInformation(purchaseDetails);
    }

    /**
     * The section is hidden unless the purchase is confirmed. Then it shows a give-rating form if
     * the buyer has not rated yet, or the existing buyer rating otherwise.
     */
    private void displayBuyerRating(LayoutInflater layoutInflater, PurchaseDetails purchaseDetails) {
        mBuyerRatingsLayout.removeAllViews();
        if (purchaseDetails.isConfirmed()) {
            mBuyerRatingsLayout.setVisibility(View.VISIBLE);
            // Show the proper rating layout, either to give rating, or to see rating
            if (purchaseDetails.getBuyerRating() == null) {
                // Inflate the give rating layout
                View giveRatingView = layoutInflater.inflate(R.layout.view_order_purchase_give_rating, mBuyerRatingsLayout, true);
                mGiveRatingViewHolder = new OrderPurchaseGiveRatingViewHolder(giveRatingView);
                mGiveRatingViewHolder.setValidationParams(purchaseDetails.getValidation(), R.string.rate_seller_title);
                // Send rating on click
                mGiveRatingViewHolder.getSendRatingObs().subscribe(rating -> {
                    mGiveRatingViewHolder.updateLoadingState(true);
                    mPresenter.sendRating(rating);
                });
            } else {
                // Inflate and display rating view
                View seeRatingView = layoutInflater.inflate(R.layout.view_order_purchase_see_rating, mBuyerRatingsLayout, true);
                OrderPurchaseSeeRatingViewHolder seeRatingViewHolder = new OrderPurchaseSeeRatingViewHolder(seeRatingView);
                seeRatingViewHolder.showRating(purchaseDetails.getBuyerRating(), R.string.see_your_rating_title);
            }
        } else {
            mBuyerRatingsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The seller's rating appears only when the purchase is confirmed and a seller rating exists;
     * in every other case the section is gone.
     */
    private void displaySellerRating(LayoutInflater layoutInflater, PurchaseDetails purchaseDetails) {
        mSellerRatingsLayout.removeAllViews();
        Rating sellerRating = purchaseDetails.getSellerRating();
        boolean showContainer = purchaseDetails.isConfirmed() && sellerRating != null;
        mSellerRatingsLayout.setVisibility(showContainer ? View.VISIBLE : View.GONE);
        if (showContainer) {
            // Inflate and display rating view
            View sellerRatingView = layoutInflater.inflate(R.layout.view_order_purchase_see_rating, mSellerRatingsLayout, true);
            OrderPurchaseSeeRatingViewHolder seeRatingViewHolder = new OrderPurchaseSeeRatingViewHolder(sellerRatingView);
            seeRatingViewHolder.showRating(sellerRating, R.string.see_seller_rating_title);
        }
    }

    /**
     * Fills the summary with the seller and overview labels, a shop label and message and shop
     * click handlers that forward to the presenter.
     */
    private void displayOrderSummary(LayoutInflater layoutInflater, PurchaseDetails purchaseDetails) {
        mSummaryLayout.removeAllViews();
        View summaryView = layoutInflater.inflate(R.layout.view_order_purchase_summary, mSummaryLayout, true);
        OrderPurchaseSummaryViewHolder summaryViewHolder = new OrderPurchaseSummaryViewHolder(summaryView);
        // The shop name is both the text and the part to highlight, so the whole name is drawn in
        // the cta color.
        String shopName = purchaseDetails.getShop().getUserName();
        Spannable chatText =
                TextViewUtilsKt.highlightWithColor(getContext(), R.color.cta_text, shopName, shopName);
        summaryViewHolder.displayOrderPurchaseSummary(purchaseDetails, R.string.purchasedetails_seller_label,
                R.string.purchase_overview_title, chatText);
        summaryViewHolder.getMessageClickedObs().subscribe(v -> mPresenter.onMessagesClicked());
        summaryViewHolder.getShopClickedObs().subscribe(v -> mPresenter.onShopClicked());
    }

    /**
     * Shipping label rules: zero cents on a NEW purchase shows the unknown text, zero cents on any
     * other status shows the free text, and anything else shows the formatted price, for example
     * 450 cents through priceAsLabel.
     */
    private void displayPurchasedProductsFooter(PurchaseDetails purchaseDetails) {
        boolean isFree = purchaseDetails.getTotalShipping().getCents() == 0;
        if (purchaseDetails.getStatus() == OrderPurchaseStatus.NEW && isFree) {
            mShippingPriceTextView.setText(getString(R.string.unknown));
        } else {
            if (isFree) {
                mShippingPriceTextView.setText(getString(R.string.cart_shop_shipping_free));
            } else {
                mShippingPriceTextView.setText(purchaseDetails.getTotalShipping().priceAsLabel());
            }
        }

        mShopSubtotalTitleTextView.setText(getString(R.string.total));
        mShopSubtotalTextView.setText(purchaseDetails.getTotalPrice().priceAsLabel());

        // Discount and adjustment rows become visible only when the details report them.
        if (purchaseDetails.hasDiscount()) {
            mDiscountContainerView.setVisibility(View.VISIBLE);
            mDiscountTextView.setText(purchaseDetails.getCouponDiscount().priceAsLabel());
        }

        if (purchaseDetails.hasAdjustment()) {
            mSellerAdjustmentTitleTextView.setText(purchaseDetails.getAdjustmentStringResId());
            mAdjustmentContainerView.setVisibility(View.VISIBLE);
            mSellerAdjustmentAmountTextView.setText(purchaseDetails.getAdjustmentAsLabel());
        }

        // The reason is captured by the click lambda, and the dialog's OK button has no listener,
        // so it only dismisses.
        String adjustmentReason = purchaseDetails.getAdjustmentReason();
        if (!StringUtils.isEmpty(adjustmentReason)) {
            mAdjustmentButton.setVisibility(View.VISIBLE);
            mAdjustmentSeparator.setVisibility(View.VISIBLE);
            mAdjustmentButton.setOnClickListener(v -> new AlertDialog.Builder(getContext(), R.style.DWAlertDialog)
                    .setTitle(R.string.purchasedetails_adjustment_message_dialog_title)
                    .setMessage(adjustmentReason)
                    .setPositiveButton(R.string.my_listing_dialog_ok, null)
                    .show());
        }
    }

    /**
     * Rebuilds the item list in order, marking only the last index as last; for 3 items only index
     * 2 gets isLast true, and an empty list leaves the layout empty.
     */
    private void displayPurchasedProducts(PurchaseDetails purchaseDetails) {
        mItemsLayout.removeAllViews();
        List<OrderItem> orderItems = purchaseDetails.getOrderItems();
        int count = orderItems.size();
        for (int i = 0; i < count; i++) {
            boolean isLast = i == count - 1;
            mItemsLayout.addView(createPurchaseOrderItemView(orderItems.get(i), isLast));
        }
    }

    /**
     * Inflated with attachToRoot false so the container's layout params apply while the caller
     * adds the view. A click passes this exact item to the presenter.
     */
    private View createPurchaseOrderItemView(final OrderItem orderItem, boolean isLast) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View orderItemView = layoutInflater.inflate(R.layout.view_purchase_order_product, mItemsLayout, false);
        PurchaseOrderItemViewHolder orderItemViewHolder = new PurchaseOrderItemViewHolder(orderItemView);
        orderItemViewHolder.setOrderItem(orderItem, isLast);
        orderItemView.setOnClickListener(v -> mPresenter.onProductClicked(orderItem));
        return orderItemView;
    }

}
