/*
 * Renders the summary block of an order or purchase: order number, date, a caller-chosen title and
 * "towards" label and name, total price, item count, and a payment text built from the order's
 * coupon and payment-method data. The constructor binds the views, so it must run before
 * displayOrderPurchaseSummary or either click observable is used. parsePaymentMethod and its three
 * predicates turn the cents values into one line, or two lines when a coupon covers only part of
 * the total. The click observables expose taps on the messages view and on the towards name to the
 * owner of this holder.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.base.types.IOrderPurchaseDetails;
import com.valrivio.shopping.app.utils.PriceUtils;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class OrderPurchaseSummaryViewHolder {

    @BindView(R.id.orderpurchase_summary_order_nr_textview)
    TextView mOrderNoTextView;
    @BindView(R.id.orderpurchase_summary_date_of_order_textview)
    TextView mDateOfOrderTextView;
    @BindView(R.id.orderpurchase_summary_towards_name)
    TextView mTowardsName;
    @BindView(R.id.orderpurchase_summary_towards_label)
    TextView mTowardsLabel;

    @BindView(R.id.orderpurchase_summary_total_price_title_textview)
    TextView mDetailsPriceTitle;
    @BindView(R.id.orderpurchase_summary_paymentmethod_textview)
    TextView mPaymentMethodTextView;
    @BindView(R.id.orderpurchase_summary_total_price_value_textview)
    TextView mTotalPriceTextView;
    /**
     * Declared as a plain View because it is only a click target for getMessageClickedObs.
     */
    @BindView(R.id.orderpurchase_summary_messages_textview)
    View       mMessageView;
    @BindView(R.id.orderpurchase_summary_title)
    TextView   mTitleText;

    /**
     * Taken from the item view so format strings and payment-method labels can be resolved without
     * an Activity reference.
     */
    private final Context mContext;

    public OrderPurchaseSummaryViewHolder(View itemView) {
        mContext = itemView.getContext();
        // Fills every @BindView field from itemView, and each display method needs those fields
        // set.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The label and title arrive as string resource ids, while the name arrives already styled as
     * a Spannable, so the caller controls its formatting.
     */
    public void displayOrderPurchaseSummary(IOrderPurchaseDetails orderDetails, @StringRes int towardsLabel, @StringRes int title, Spannable towardsSpannablename) {
        mOrderNoTextView.setText(String.valueOf(orderDetails.getId()));
        mDateOfOrderTextView.setText(orderDetails.getCreatedAtFormatted());

        mTowardsLabel.setText(towardsLabel);
        mTitleText.setText(title);
        mTowardsName.setText(towardsSpannablename);

        mPaymentMethodTextView.setText(parsePaymentMethod(orderDetails));
        mTotalPriceTextView.setText(orderDetails.getTotalPrice().priceAsLabel());
        // The item count is passed as a string argument into the purchasedetails_total_amount
        // format string.
        mDetailsPriceTitle.setText(mContext.getString(R.string.purchasedetails_total_amount, String.valueOf(orderDetails.getAmountOfItems())));
    }

    /**
     * Returns one line "method: price" without a coupon; with a partial coupon it adds a second
     * line for the remainder. For example, total 5000 cents and coupon 2000 cents gives the coupon
     * line with 2000 cents, then a line with 3000 cents.
     */
    private String parsePaymentMethod(IOrderPurchaseDetails orderDetails) {
        StringBuilder paymentMethod = new StringBuilder("");

        if(isCouponPayment(orderDetails)){
            paymentMethod.append(mContext.getResources().getString(BackendKeyValueMapping.getPaymentMethodsStringRes("payment.COUPON")));
            paymentMethod.append(": ");
            // The coupon amount is formatted with the coupon price's own currency symbol.
            paymentMethod.append(PriceUtils.parseCentsToPrice(orderDetails.getPaidPriceViaCoupon().getCents(),
                    orderDetails.getPaidPriceViaCoupon().getSymbol().getSymbol()));

            // An exact cents match ends the text after the coupon line, with no remainder line.
            if(!fullyPaidByCoupon(orderDetails)){
                // The platform line separator puts the remainder on its own line in the TextView.
                paymentMethod.append(System.getProperty("line.separator"));

                // If the order's payment method title is itself the coupon key, there is no second
                // method to name, so the generic remaining_to_pay text is used instead.
                if(anyOtherPaymentMethodUsedThanCoupon(orderDetails)){
                    paymentMethod.append(mContext.getResources().getString(BackendKeyValueMapping.getPaymentMethodsStringRes(orderDetails.getPaymentMethod().getTitle())));
                } else {
                    paymentMethod.append(mContext.getResources().getString(R.string.remaining_to_pay));
                }

                paymentMethod.append(": ");

                // Remainder is total cents minus coupon cents, formatted with the total price's
                // symbol.
                paymentMethod.append(PriceUtils.parseCentsToPrice(orderDetails.getTotalPrice().getCents() - orderDetails.getPaidPriceViaCoupon().getCents(),
                        orderDetails.getTotalPrice().getSymbol().getSymbol()));
            }
        } else {
            // Without a coupon, the order's payment method title is mapped to a string resource
            // and shown with the full total.
            paymentMethod.append(mContext.getResources().getString(BackendKeyValueMapping.getPaymentMethodsStringRes(orderDetails.getPaymentMethod().getTitle())));
            paymentMethod.append(": ");
            paymentMethod.append(PriceUtils.parseCentsToPrice(orderDetails.getTotalPrice().getCents(),
                    orderDetails.getTotalPrice().getSymbol().getSymbol()));
        }


        return paymentMethod.toString();
    }

    /**
     * Compares exact cent values.
     */
    private boolean fullyPaidByCoupon(IOrderPurchaseDetails orderDetails) {
        return orderDetails.getPaidPriceViaCoupon().getCents() == orderDetails.getTotalPrice().getCents();
    }

    private boolean anyOtherPaymentMethodUsedThanCoupon(IOrderPurchaseDetails orderDetails) {
        return !"payment.COUPON".equals(orderDetails.getPaymentMethod().getTitle());
    }

    /**
     * Checks for null before reading cents, so a missing coupon and a zero coupon both take the
     * plain payment-method branch.
     */
    private boolean isCouponPayment(IOrderPurchaseDetails orderDetails) {
        return orderDetails.getPaidPriceViaCoupon() != null  && orderDetails.getPaidPriceViaCoupon().getCents() > 0;
    }

    /**
     * Each call wraps the same view in a new click stream, and it emits on each tap while
     * subscribed.
     */
    public Observable<Void> getMessageClickedObs() {
        return RxView.clicks(mMessageView);
    }

    /**
     * Taps on the towards name, for example a shop name, are reported as a shop click.
     */
    public Observable<Void> getShopClickedObs() {
        return RxView.clicks(mTowardsName);
    }
}
