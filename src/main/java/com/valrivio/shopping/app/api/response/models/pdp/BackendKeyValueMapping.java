/*
 * Translates backend codes into Android resources. Numeric mailable constants and payment-method
 * ids become string resource ids, payment ids become drawable ids, and order or listing states
 * become colors and localized text. The class holds only static methods and has a private
 * constructor. Unknown input is handled differently per method: the mailable and drawable lookups
 * return null, the payment-method string lookup falls back to a generic "other" resource, and the
 * status methods fall back to grey or "unknown". The PayPal helpers build on
 * getPaymentMethodsStringRes, so their results follow its mapping.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingState;

import java.util.ArrayList;
import java.util.List;

public final class BackendKeyValueMapping {

    private BackendKeyValueMapping() {
    }

    /**
     * Returns null for a null argument or any constant not listed. The listed values have gaps, so
     * for example 8, 9, 18 and 31 all return null, and callers must check for null before using
     * the result as a resource id.
     */
    @StringRes
    public static Integer getMailableStringRes(Integer careAdviceConstant) {
        if(careAdviceConstant == null) {
            return null;
        }
        switch (careAdviceConstant) {
            case 1:
                return R.string.mailable_in_option_1;
            case 2:
                return R.string.mailable_in_option_2;
            case 3:
                return R.string.mailable_in_option_3;
            case 4:
                return R.string.mailable_in_option_4;
            case 5:
                return R.string.mailable_in_option_5;
            case 6:
                return R.string.mailable_in_option_6;
            case 7:
                return R.string.mailable_in_option_7;
            case 10:
                return R.string.mailable_in_option_10;
            case 11:
                return R.string.mailable_in_option_11;
            case 12:
                return R.string.mailable_in_option_12;
            case 13:
                return R.string.mailable_in_option_13;
            case 14:
                return R.string.mailable_in_option_14;
            case 15:
                return R.string.mailable_in_option_15;
            case 16:
                return R.string.mailable_in_option_16;
            case 17:
                return R.string.mailable_in_option_17;
            case 20:
                return R.string.mailable_in_option_20;
            case 21:
                return R.string.mailable_in_option_21;
            case 22:
                return R.string.mailable_in_option_22;
            case 23:
                return R.string.mailable_in_option_23;
            case 24:
                return R.string.mailable_in_option_24;
            case 25:
                return R.string.mailable_in_option_25;
            case 26:
                return R.string.mailable_in_option_26;
            case 27:
                return R.string.mailable_in_option_27;
            case 30:
                return R.string.mailable_in_option_30;
            case 40:
                return R.string.mailable_in_option_40;
            case 50:
                return R.string.mailable_in_option_50;
            default:
                return null;
        }
    }

    /**
     * A null array gives an empty array. Entries are skipped only when the lookup returns null,
     * which happens only for null ids, while unknown ids map to payment_method_other. For example,
     * {"Cash", null, "xyz"} gives [payment_method_4, payment_method_other].
     */
    public static Integer[] getPaymentMethodsStringResIds(String[] backendIds) {
        if (backendIds == null) {
            return new Integer[]{};
        }
        final List<Integer> result = new ArrayList<>();
        for (String id : backendIds) {
            Integer paymentMethodsStringRes = getPaymentMethodsStringRes(id);
            if (paymentMethodsStringRes != null) {
                result.add(paymentMethodsStringRes);
            }
        }
        return result.toArray(new Integer[result.size()]);
    }

    @StringRes
    public static Integer getPaymentMethodsStringRes(String backendId) {
        if(backendId == null) {
            return null;
        }
        switch (backendId) {
            case "wirecard.credit_card":
                return R.string.payment_method_10;
            case "wirecard.sofort":
            case "mangopay.sofort":
                return R.string.payment_method_14;
            case "wirecard.maestro":
                return R.string.payment_method_18;
            case "wirecard.ideal":
            case "mangopay.ideal":
                return R.string.payment_method_22;
            case "wirecard.eps":
                return R.string.payment_method_26;
            case "wirecard.p24":
            case "mangopay.p24":
                return R.string.payment_method_30;
            case "paypal_express_checkout":
                return R.string.payment_method_31;
            case "mangopay.paypal":
                return R.string.payment_method_55;
            case "mangopay.card":
                return R.string.payment_method_mango_card;
            case "PayPal":
                return R.string.payment_method_3;
            case "BankTransfer":
                return R.string.payment_method_1;
            case "Nachname":
                return R.string.payment_method_2;
            case "Cash":
                return R.string.payment_method_4;
            case "ValriVioVoucher":
                return R.string.payment_method_6;
            case "payment.COUPON":
                return R.string.payment_method_6;
            default:
                return R.string.payment_method_other;
        }
    }

    /**
     * Only five ids have icons. "payment.COUPON" returns -1, not null, so callers can tell a
     * coupon apart from an id with no icon. The argument must be non-null, because switching on a
     * null String throws NullPointerException.
     */
    public static Integer getDrawableResByPaymentMethodString(String paymentMethod) {
        switch (paymentMethod) {
            case "mangopay.card":
                return R.drawable.xml_ic_credit_card;
            case "mangopay.p24":
                return R.drawable.xml_ic_p24;
            case "mangopay.sofort":
                return R.drawable.xml_ic_sofort;
            case "mangopay.ideal":
                return R.drawable.xml_ic_ideal;
            case "mangopay.paypal":
                return R.drawable.xml_ic_paypal;
            case "payment.COUPON":
                return -1;
            default:
                return null;
        }
    }

    public static boolean isPayPalPayment(String methodName) {
        Integer paymentMethodsStringRes = getPaymentMethodsStringRes(methodName);
        // True only for the two ids that map to payment_method_31 or payment_method_3. A null name
        // returns false because the lookup yields null.
        return paymentMethodsStringRes != null && (paymentMethodsStringRes == R.string.payment_method_31 || paymentMethodsStringRes == R.string.payment_method_3);
    }

    // 0 for express checkout, 1 for classic PayPal, -1 otherwise
    public static int getPayPalType(String methodName) {
        // The name must be non-null: the lookup returns null for null, and unboxing it for the
        // switch throws. Unknown non-null names map to payment_method_other and therefore return
        // -1.
        switch (getPaymentMethodsStringRes(methodName)) {
            case R.string.payment_method_31:
                return 0;
            case R.string.payment_method_3:
                return 1;
            default:
                return -1;
        }
    }

    @NonNull
    public static int getStatusColor(OrderPurchaseStatus status, Context context) {
        int resId;
        // NEW is red and the four states after it are green. Any other state, such as CLOSED, is
        // grey. A null status throws NullPointerException in the switch.
        switch (status) {
            case NEW:
                resId = R.color.red_300;
                break;
            case CONFIRMED:
            case MARK_AS_PAID:
            case SENT:
            case RATED:
                resId = R.color.green_300;
                break;
            default:
                resId = R.color.grey_text;
        }
        return ContextCompat.getColor(context, resId);
    }

    @NonNull
    public static String getStatusString(OrderPurchaseStatus status, Context context) {
        int resId;
        // Every state not listed resolves to the "unknown" string, and the result is already
        // localized through the context.
        switch (status) {
            case NEW:
                resId = R.string.order_status_new;
                break;
            case CONFIRMED:
                resId = R.string.order_status_confirmed;
                break;
            case MARK_AS_PAID:
                resId = R.string.order_status_mark_as_paid;
                break;
            case SENT:
                resId = R.string.my_purchases_item_status_sent;
                break;
            case RATED:
                resId = R.string.my_purchases_item_status_rated;
                break;
            case CLOSED:
                resId = R.string.order_status_closed;
                break;
            default:
                resId = R.string.unknown;
        }
        return context.getString(resId);
    }

    /**
     * Active listings are green, paused ones orange and ended ones red. Any other state is grey.
     */
    public static int getMyProductsStatusColor(Context context, MyListingState status) {
        int resId;
        switch (status) {
            case ACTIVATED:
                resId = R.color.green_300;
                break;
            case PAUSED:
                resId = R.color.orange_300;
                break;
            case ENDED:
                resId = R.color.red_300;
                break;
            default:
                resId = R.color.grey_text;
        }
        return ContextCompat.getColor(context, resId);
    }

    public static String getInactiveStatusString(OrderPurchaseStatus status, Context context) {
        int resId;
        // Only the four later states have inactive wording. NEW and CONFIRMED are listed
        // explicitly but share the "unknown" fallback with the default case.
        switch (status) {
            case MARK_AS_PAID:
                resId = R.string.order_status_mark_as_paid_inactive;
                break;
            case SENT:
                resId = R.string.my_purchases_item_status_sent_inactive;
                break;
            case RATED:
                resId = R.string.my_purchases_item_status_rated_inactive;
                break;
            case CLOSED:
                resId = R.string.order_status_closed_inactive;
                break;
            case NEW:
            case CONFIRMED:
            default:
                resId = R.string.unknown;
        }
        return context.getString(resId);
    }
}
