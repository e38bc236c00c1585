/*
 * Renders the status section of an order or purchase detail screen from an IOrderPurchaseDetails:
 * a row of five step icons, a message line for the selected step, seller action buttons, a payment
 * button, payment status text, a rate button and bank data. updateStatus is the entry point and
 * calls the private update methods in a fixed order, with the latest state as the first selected
 * step. Tapping a step icon later re-runs updateSelectedStatus for that icon's step and sends a
 * tracking event. Callers subscribe to the public click observables for user actions and push
 * PayPal loading progress through handlePayPalState. ButterKnife.bind in the constructor must fill
 * the view and resource fields before any other method runs.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.BankData;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.base.types.IOrderPurchaseDetails;
import com.valrivio.shopping.app.bussiness.orderspurchases.ConnectedCircleStateImageView;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;
import com.valrivio.shopping.app.view.BankDataView;
import com.valrivio.shopping.app.view.ExpandableTextLayout;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

/**
 * Its fields hold only views, resources, the context and tracking values; order data arrives as a
 * parameter on each call and is captured only by the step-icon click lambdas.
 */
public class OrderPurchaseStatusViewHolder {

    /**
     * Wraps every PayPal status label in double quotes in handlePayPalState.
     */
    public static final String QUOTE = "\"";
    /**
     * Taken from the bound root view; supplies colours, drawables, the layout inflater and the
     * status strings from BackendKeyValueMapping.
     */
    private final Context mContext;
    @BindView(R.id.orderpurchasestate_pay_textview) TextView mPayTextview;
    @BindView(R.id.orderpurchasestate_ship_textview) TextView mShipTextview;
    @BindView(R.id.orderpurchasestate_confirm_textview) TextView mConfirmTextView;
    @BindView(R.id.order_purchase_state_confirm_divider) View mConfirmDivider;
    @BindView(R.id.orderpurchasestate_state_textview) TextView mStateMessage;
    @BindView(R.id.orderpurchasestate_confirmation_expendable) ExpandableTextLayout mConfimationExpandable;

    @BindView(R.id.order_purchase_item_confirmed_status) ConnectedCircleStateImageView mConfirmedStateImage;
    @BindView(R.id.order_purchase_item_sent_status) ConnectedCircleStateImageView mSentStateImage;
    @BindView(R.id.order_purchase_item_paid_status) ConnectedCircleStateImageView mPaidStateImage;
    @BindView(R.id.order_purchase_item_rated_status) ConnectedCircleStateImageView mRatedStateImage;
    @BindView(R.id.order_purchase_item_closed_status) ConnectedCircleStateImageView mClosedStateImage;
    @BindView(R.id.order_purchase_payment_bankdata_divider) View mBankDataDivider;
    @BindView(R.id.orderpurchasestate_payment_bankdata_layout) ViewGroup mBankDataLayout;
    @BindView(R.id.orderpurchasestate_pay_send_layout) ViewGroup mPayAndSendLayout;

    @BindView(R.id.order_purchase_payment_paypal_layout) View mPayPalButtonLayout;
    @BindView(R.id.orderpurchasestate_payment_pay_pal_textview) TextView mPayPalButton;
    @BindView(R.id.order_purchase_payment_mangopay_layout) View mMangoPayButtonLayout;
    @BindView(R.id.orderpurchasestate_payment_mangopay_textview) TextView mMangoButton;

    @BindView(R.id.orderpurchasestate_paypal_status_text) TextView mPaypalStatusText;
    @BindView(R.id.orderpurchasestate_payment_status_text) TextView mPaymentStatusText;

    @BindView(R.id.order_purchase_payment_mangopay_divider) View mMangopayDivider;


    @BindView(R.id.order_purchase_payment_rate_layout) View mRateButtonLayout;
    @BindView(R.id.orderpurchasestate_rate_textview) View mRateNowButton;

    /**
     * Bottom padding, as a pixel size, given to every step icon in updateStateImage.
     */
    @BindDimen(R.dimen.margin_16) int mPadding;

    @BindString(R.string.payment_paypal_label_already_paid)
    String mPaymentLabelPaid;
    /**
     * Used twice: as the buyer's payment text while the order is still NEW, and as the quoted
     * PayPal status for handlePayPalState state 4.
     */
    @BindString(R.string.payment_bankdata_wrong_state) String mConnotPayYetText;
    @BindString(R.string.payment_paypal_label_loading_failed) String mPaymentLoadingFailed;
    @BindString(R.string.payment_paypal_label_loaded_redy_to_pay) String mPaymentLoaded;
    @BindString(R.string.payment_paypal_label_loading_started) String mPaymentLoading;
    @BindString(R.string.pay_with_paypal_button_text) String mPayPalButtonText;
    @BindString(R.string.payment_status_pending_message) String mPaymentPendingText;

    @BindString(R.string.pending_payment_status_text) String mPendingPaymentStatus;
    /**
     * The tracker, screen name and category are used only for the step-icon click event in
     * addClickListener.
     */
    private final Tracker tracker;
    private final String mScreenName;
    private final String mGaCategory;
    /**
     * Binding comes first so the view and resource fields are set before anything reads them; the
     * context comes from the same root view.
     */
    public OrderPurchaseStatusViewHolder(final View mView,
            Tracker tracker,
            String screenName,
            String gaCategory) {
        super();
        ButterKnife.bind(this, mView);
        mContext = mView.getContext();
        this.tracker = tracker;
        this.mScreenName = screenName;
        this.mGaCategory = gaCategory;
    }

    /**
     * Reads the confirmed, paid and sent flags and whether the latest state is NEW once, then
     * hands them to the helpers so all widgets agree. Example: a buyer with a NEW order gets
     * disabled icons with grey_600 lines, the cannot-pay-yet text, a disabled payment button if
     * one is shown, and no bank data.
     */
    public void updateStatus(IOrderPurchaseDetails mOrderPurchaseDetails,boolean mIsSeller) {
        final String mNotes = mOrderPurchaseDetails.getExtraInfo();
        // The notes panel is hidden only when getExtraInfo returns null; an empty string still
        // shows it.
        mConfimationExpandable.setVisibility(mNotes != null ? View.VISIBLE : View.GONE);
        mConfimationExpandable.setText(mNotes);

        final boolean mConfirmed = mOrderPurchaseDetails.isConfirmed();
        final boolean isPaid = mOrderPurchaseDetails.isPaid();
        final boolean isSent = mOrderPurchaseDetails.isSent();
        final OrderPurchaseStatus lastState = mOrderPurchaseDetails.getLatestState();
        final boolean isNewState = lastState == OrderPurchaseStatus.NEW;
        // Connecting lines are grey_600 while the latest state is NEW and grey_900 after that.
        final int lineColor = isNewState ? ContextCompat.getColor(mContext, R.color.grey_600)
                : ContextCompat.getColor(mContext, R.color.grey_900);

        // Each icon is activated by its own flag, enabled unless the state is NEW, and given a
        // click listener tied to its status.
        updateStateImage(mConfirmedStateImage, mConfirmed, isNewState,
                lineColor, mOrderPurchaseDetails,OrderPurchaseStatus.CONFIRMED);
        updateStateImage(mPaidStateImage, isPaid, isNewState,
                lineColor, mOrderPurchaseDetails,OrderPurchaseStatus.MARK_AS_PAID);
        updateStateImage(mSentStateImage, isSent, isNewState,
                lineColor, mOrderPurchaseDetails,OrderPurchaseStatus.SENT);
        updateStateImage(mRatedStateImage, mOrderPurchaseDetails.isRated(), isNewState,
                lineColor, mOrderPurchaseDetails,OrderPurchaseStatus.RATED);
        updateStateImage(mClosedStateImage, mOrderPurchaseDetails.isClosed(), isNewState,
                lineColor, mOrderPurchaseDetails,OrderPurchaseStatus.CLOSED);
        // Runs after the paid icon's update: when the latest state is MARK_AS_PAID but isPaid is
        // false, the paid icon shows the pending drawable instead.
        if(lastState == OrderPurchaseStatus.MARK_AS_PAID && !mOrderPurchaseDetails.isPaid()) {
            mPaidStateImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_paid_pending));
        }

        // Buyers never see the confirm, pay or ship controls.
        if (!mIsSeller) {
            mConfirmTextView.setVisibility(View.GONE);
            mPayAndSendLayout.setVisibility(View.GONE);
            mConfirmDivider.setVisibility(View.GONE);
        } else {
            mConfirmDivider.setVisibility(View.VISIBLE);
            // For a seller, confirm is shown only until the order is confirmed, and the pay/ship
            // layout only while it is confirmed and paid or sent is still false. Example:
            // confirmed, paid, not sent gives a visible layout with pay disabled and ship enabled.
            mConfirmTextView.setVisibility(mConfirmed ? View.GONE : View.VISIBLE);
            mConfirmTextView.setEnabled(!mConfirmed);
            mPayAndSendLayout.setVisibility(isConfimedAndNotPaidOrSent(mConfirmed, isPaid, isSent)
                    ? View.VISIBLE : View.GONE);
            mPayTextview.setEnabled(!isPaid);
            mShipTextview.setEnabled(!isSent);
        }

        // The latest state is selected first, so the message line describes it until the user taps
        // another icon.
        updateSelectedStatus(mOrderPurchaseDetails, lastState);
        updatePaymentButton(isNewState, mOrderPurchaseDetails);
        updatePaymentStatusText(mOrderPurchaseDetails, isNewState, mIsSeller);
        updateRateNowButton(mOrderPurchaseDetails, mIsSeller);

        // Bank data shows only to a buyer whose order is past NEW and unpaid; getPaymentMethod is
        // dereferenced here and in updatePaymentButton without a null check, so the details must
        // carry a payment method.
        boolean hideBankData = mIsSeller || isNewState || isPaid;
        updateBankData(mOrderPurchaseDetails.getPaymentMethod().getBankData(), hideBankData);
    }

    /**
     * Buyer-only text. Pending is judged from getStatus, not from getLatestState as in
     * updateStatus. When the order is both NEW and pending, the NEW text wins. For a seller the
     * text stays null and the view is GONE.
     */
    private void updatePaymentStatusText(IOrderPurchaseDetails mOrderPurchaseDetails, boolean isNewState, boolean mIsSeller) {
        boolean isPending = !mOrderPurchaseDetails.isPaid()
                &&
                mOrderPurchaseDetails.getStatus()
                        == OrderPurchaseStatus.MARK_AS_PAID;
        String text = null;
        if(isNewState && !mIsSeller) {
            text = mConnotPayYetText;
        } else if(isPending && !mIsSeller) {
            text = mPaymentPendingText;
        }
        mPaymentStatusText.setText(text);
        mPaymentStatusText.setVisibility( (isPending || isNewState)
                && !mIsSeller ? View.VISIBLE : View.GONE);
    }

    private void updateRateNowButton(IOrderPurchaseDetails mOrderPurchaseDetails, boolean mIsSeller) {
        final boolean mShowRateButton = shouldShowRateNowButton(mOrderPurchaseDetails, mIsSeller);
        mRateButtonLayout.setVisibility(mShowRateButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows bank data only when it exists and is not hidden. removeAllViews runs first, so
     * repeated updates replace the inflated view instead of stacking copies. Inflating with
     * attachToRoot false returns the new view itself, which BankDataView fills before it is added.
     */
    private void updateBankData(BankData bankData, boolean hideBankData) {
        boolean showBankData = bankData != null && !hideBankData;
        mBankDataDivider.setVisibility(showBankData ? View.VISIBLE : View.GONE);
        mBankDataLayout.setVisibility(showBankData ? View.VISIBLE : View.GONE);
        if(showBankData) {
            mBankDataLayout.removeAllViews();
            View bankDataView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_bankdata, mBankDataLayout, false);
            new BankDataView(bankDataView).setData(bankData);
            mBankDataLayout.addView(bankDataView);
        }
    }

    /**
     * The button appears only when the payment URL is non-empty. Its text is reset to the PayPal
     * label, then the method title is mapped to a drawable. null keeps that text and the current
     * drawables. -1 switches to the voucher text, removes drawables and colours the text: neutral
     * stroke while NEW, red_500 otherwise. Any other id becomes the right-hand drawable.
     */
    private void updatePaymentButton(boolean isNewState, IOrderPurchaseDetails mOrderPurchaseDetails) {
        final boolean showButton = !StringUtils.isEmpty(mOrderPurchaseDetails.getPaymentMethod().getPaymentUrl());
        mMangoPayButtonLayout.setVisibility(showButton ? View.VISIBLE : View.GONE);
        if(showButton) {
            mMangoButton.setText(mPayPalButtonText);
            Integer drawableRes = BackendKeyValueMapping.getDrawableResByPaymentMethodString(mOrderPurchaseDetails.getPaymentMethod().getTitle());
            if(drawableRes != null) {
                if(drawableRes == -1) { //no icon
                    mMangoButton.setText(R.string.pay_with_valrivio_voucher);
                    mMangoButton.setCompoundDrawablesWithIntrinsicBounds(null,null,
                            null,null);
                    if(isNewState) {
                        mMangoButton.setTextColor(ContextCompat.getColor(mContext,
                                R.color.neutralbutton_stroke_color));
                    } else {
                        mMangoButton.setTextColor(ContextCompat
                                .getColor(mContext, R.color.red_500));
                    }
                } else {
                    mMangoButton.setCompoundDrawablesWithIntrinsicBounds(null,null,
                            ContextCompat.getDrawable(mContext,drawableRes),null
                            );
                }

            }
            // Button and layout are enabled only once the order is past NEW.
            mMangoButton.setEnabled(!isNewState);
            mMangoPayButtonLayout.setEnabled(!isNewState);
        }
        // Applied even when the layout is hidden: the text view takes no clicks itself, leaving
        // taps to the layout that getMangopayClickObservable watches.
        mMangoButton.setClickable(false);
    }

    private void updateStateImage(ConnectedCircleStateImageView mImageView, boolean active, boolean mNewState, int lineColor, IOrderPurchaseDetails mOrderPurchaseDetails, OrderPurchaseStatus status) {
        mImageView.setEnabled(!mNewState);
        mImageView.setActivated(active);
        mImageView.setLineColor(lineColor);
        // Always the same padding, so repeated calls leave the layout unchanged.
        mImageView.setPadding(0, 0, 0, mPadding);
        addClickListener(mImageView,mOrderPurchaseDetails,status);
    }

    /**
     * On click, re-renders the message line for this icon's status from the details object
     * captured here, then tracks "Click_state_icon" with the status string. RxView.clicks sets the
     * view's click listener, so the subscription from the newest updateStatus call receives the
     * clicks.
     */
    private void addClickListener(View view, IOrderPurchaseDetails mOrderPurchaseDetails, OrderPurchaseStatus status) {
        RxView.clicks(view).subscribe(aVoid -> {
            updateSelectedStatus(mOrderPurchaseDetails,status);
            tracker.trackEvent(mScreenName, mGaCategory, "Click_state_icon", status.getStatus(), null);
        });
    }

    /**
     * Only the icon whose status matches gets an indicator; NEW and unknown statuses match none,
     * so every indicator clears. A reached step shows its label, SPACE and the formatted time,
     * with the label highlighted in green_300. An unreached step shows the inactive string without
     * highlight. Example: CONFIRMED with isConfirmed true gives "<confirmed label> <confirmed-at>"
     * with only the label coloured.
     */
    private void updateSelectedStatus(IOrderPurchaseDetails mOrderPurchaseDetails,OrderPurchaseStatus status) {
        mConfirmedStateImage.updateIndicator(status == OrderPurchaseStatus.CONFIRMED);
        mSentStateImage.updateIndicator(status == OrderPurchaseStatus.SENT);
        mPaidStateImage.updateIndicator(status == OrderPurchaseStatus.MARK_AS_PAID);
        mRatedStateImage.updateIndicator(status == OrderPurchaseStatus.RATED);
        mClosedStateImage.updateIndicator(status == OrderPurchaseStatus.CLOSED);
        int color = R.color.green_300;
        // stays null for inactive states, so the message is shown without highlighting
        String statusString = null;
        final boolean isActive;
        String textMessage;
        switch (status) {

            case NEW:
                isActive = true;
                statusString = BackendKeyValueMapping
                        .getStatusString(OrderPurchaseStatus.NEW, mContext);
                textMessage = statusString + SPACE + mOrderPurchaseDetails.getCreatedAtFormatted();
                break;
            case CONFIRMED:
                isActive = mOrderPurchaseDetails.isConfirmed();
                if (isActive) {
                    statusString = BackendKeyValueMapping
                            .getStatusString(OrderPurchaseStatus.CONFIRMED, mContext);
                    textMessage = statusString + SPACE + mOrderPurchaseDetails.getConfirmedAtFormatted();
                } else {
                    textMessage = BackendKeyValueMapping
                            .getInactiveStatusString(OrderPurchaseStatus.CONFIRMED,
                                    mContext);
                }
                break;
            case SENT:
                isActive = mOrderPurchaseDetails.isSent();
                if (isActive) {
                    statusString = BackendKeyValueMapping
                            .getStatusString(OrderPurchaseStatus.SENT, mContext);
                    textMessage = statusString + SPACE + mOrderPurchaseDetails.getSentAtFormatted();

                } else {
                    textMessage = BackendKeyValueMapping
                            .getInactiveStatusString(OrderPurchaseStatus.SENT, mContext);
                }
                break;
            case MARK_AS_PAID:
                isActive = mOrderPurchaseDetails.isPaid();
                if (isActive) {
                    statusString = BackendKeyValueMapping
                            .getStatusString(OrderPurchaseStatus.MARK_AS_PAID, mContext);
                    textMessage = statusString + SPACE + mOrderPurchaseDetails.getPaidAtFormatted();

                } else {
                    // Paid not reached but status is MARK_AS_PAID: the pending text is both
                    // message and highlight, so the whole line turns orange.
                    if(mOrderPurchaseDetails.getStatus() == OrderPurchaseStatus.MARK_AS_PAID) {
                        textMessage = mPendingPaymentStatus;
                        statusString = mPendingPaymentStatus;
                        color = R.color.orange_text;
                    } else {
                        textMessage = BackendKeyValueMapping
                                .getInactiveStatusString(OrderPurchaseStatus.MARK_AS_PAID, mContext);
                    }
                }
                break;
            case RATED:
                isActive = mOrderPurchaseDetails.isRated();
                if (isActive) {
                    statusString = BackendKeyValueMapping
                            .getStatusString(OrderPurchaseStatus.RATED, mContext);
                    textMessage = statusString + SPACE + mOrderPurchaseDetails.getRatedAtFormatted();
                } else {
                    textMessage = BackendKeyValueMapping
                            .getInactiveStatusString(OrderPurchaseStatus.RATED, mContext);
                }
                break;
            case CLOSED:
                isActive = mOrderPurchaseDetails.isClosed();
                if (isActive) {
                    statusString = BackendKeyValueMapping
                            .getStatusString(OrderPurchaseStatus.CLOSED, mContext);
                    textMessage = statusString + SPACE + mOrderPurchaseDetails.getClosedAtFormatted();
                } else {
                    textMessage = BackendKeyValueMapping
                            .getInactiveStatusString(OrderPurchaseStatus.CLOSED, mContext);
                }
                break;
            // Any other status shows the Unknown status string, highlighted in full in green_300.
            default:
                statusString = OrderPurchaseStatus.Unknown.getStatus();
                textMessage = statusString;
                break;
        }
        if(statusString != null) {
            mStateMessage.setText(TextViewUtilsKt
                    .highlightWithColor(mContext,color,textMessage,statusString));
        } else {
            mStateMessage.setText(textMessage);
        }
    }

    /**
     * Hidden once rated. A buyer needs paid; a seller needs paid and sent. Example: paid but not
     * sent gives true for a buyer and false for a seller.
     */
    private boolean shouldShowRateNowButton(IOrderPurchaseDetails mOrderPurchaseDetails, boolean mIsSeller) {
        boolean showRateButton = !mOrderPurchaseDetails.isRated()
                && (!mIsSeller && mOrderPurchaseDetails.isPaid()||
                mIsSeller && mOrderPurchaseDetails.isPaid() &&
                        mOrderPurchaseDetails.isSent());
        return showRateButton;
    }

    /**
     * True when confirmed and at least one of paid or sent is false; confirmed, paid and sent
     * gives false.
     */
    private boolean isConfimedAndNotPaidOrSent(boolean mConfirmed, boolean isPaid, boolean isSent) {
        return mConfirmed && ( !isPaid || !isSent );
    }


    /**
     * Each call returns a new click stream over the same view; because RxView sets the view's
     * click listener, only the most recent subscriber to a view receives clicks.
     */
    public Observable<Void> getShipButtonClickObservable() {
        return RxView.clicks(mShipTextview);
    }
    public Observable<Void> getPayButtonClickObservable() {
        return RxView.clicks(mPayTextview);
    }
    public Observable<Void> getConfirmButtonClickObservable() {
        return RxView.clicks(mConfirmTextView);
    }

    /**
     * Whether this layout responds is set by handlePayPalState.
     */
    public Observable<Void> getPaypalClickObservable() {
        return RxView.clicks(mPayPalButtonLayout);
    }
    public Observable<Void> getMangopayClickObservable() {
        return RxView.clicks(mMangoPayButtonLayout);
    }
    public Observable<Void> getRateNowClickObservable() {
        return RxView.clicks(mRateButtonLayout);
    }

    /**
     * Visibility is set for every value, and the later updatePaymentStatusText or
     * handlePayPalState call decides whether mPaymentStatusText shows. Only -1, 1, 3 and 4 change
     * the button text and enabled state; 0, 2 and other values leave them as they were. -1 and 3
     * enable the button and 1 and 4 disable it; -1 also switches to the reload text.
     */
    public void handlePayPalState(int state) {
        // states 0 and 2 hide the PayPal section and show the payment status text instead
        final boolean hidePayPal = state == 0 || state == 2;
        mPaypalStatusText.setVisibility(hidePayPal ? View.GONE : View.VISIBLE);
        mPaymentStatusText.setVisibility(hidePayPal ? View.VISIBLE : View.GONE);
        mPayPalButtonLayout.setVisibility(hidePayPal ? View.GONE : View.VISIBLE);
        switch (state) {
            case -1:
                mPayPalButton.setEnabled(true);
                mPayPalButtonLayout.setEnabled(true);
                mPayPalButton.setText(R.string.pay_pal_button_reload_text);
                mPaypalStatusText.setText(QUOTE + mPaymentLoadingFailed + QUOTE);
                break;
            case 1:
                mPayPalButton.setEnabled(false);
                mPayPalButtonLayout.setEnabled(false);
                mPayPalButton.setText(mPayPalButtonText);
                mPaypalStatusText.setText(QUOTE+mPaymentLoading+QUOTE);
                break;
            case 3:
                mPayPalButton.setEnabled(true);
                mPayPalButtonLayout.setEnabled(true);
                mPayPalButton.setText(mPayPalButtonText);
                mPaypalStatusText.setText(QUOTE+mPaymentLoaded+QUOTE);
                break;
            case 4:
                mPayPalButton.setEnabled(false);
                mPayPalButtonLayout.setEnabled(false);
                mPayPalButton.setText(mPayPalButtonText);
                mPaypalStatusText.setText(QUOTE+mConnotPayYetText+QUOTE);
                break;
        }
    }

    /**
     * Separator between a status label and its formatted time in the message line.
     */
    public static final String SPACE = " ";
}
