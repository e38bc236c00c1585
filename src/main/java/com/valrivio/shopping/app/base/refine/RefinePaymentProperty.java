/*
 * Holds one payment option for the refine filter: the API key and a PaymentMethod constant that
 * from() derives from it. The static equals compares two lists of these by key only. The class is
 * marked for Parceler, which uses the public no-argument constructor and the public fields.
 */
package com.valrivio.shopping.app.base.refine;

import android.support.annotation.IntDef;

import com.valrivio.shopping.app.utils.ListUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RefinePaymentProperty {

    public static final int PAYMENT_PAY_PAL = 0;
    public static final int PAYMENT_BANKTRANSFER = 1;
    public static final int PAYMENT_NACHNAHMNE = 2;
    public static final int PAYMENT_CASH = 3;
    public static final int PAYMENT_CREDIT_CARD = 4;
    public static final int PAYMENT_COUPON = 5;
    /**
     * Only from() assigns this, for keys the switch does not list; it is not one of the values
     * named in the PaymentMethod IntDef.
     */
    public static final int PAYMENT_UNKNOWN = -1;

    @IntDef({PAYMENT_PAY_PAL, PAYMENT_BANKTRANSFER, PAYMENT_NACHNAHMNE,
            PAYMENT_CASH, PAYMENT_CREDIT_CARD, PAYMENT_COUPON})
    @Retention(RetentionPolicy.SOURCE)
    @interface PaymentMethod {
    }

    @PaymentMethod
    public int mMethod;

    public String mKey;

    public RefinePaymentProperty() {
        // Necessary for Parcelers
    }

    /**
     * Maps an API payment method key to one of the payment method constants.
     */
    public static RefinePaymentProperty from(String key) {
        RefinePaymentProperty refine = new RefinePaymentProperty();
        refine.mKey = key;
        // Keys can share a constant: "31" and "3" both give PAYMENT_PAY_PAL, and "39" and "10"
        // both give PAYMENT_CREDIT_CARD, while mKey keeps the original string, so from("31")
        // yields key "31" and method 0. A null key throws NullPointerException, because switching
        // on a null String does.
        switch (key) {
            case "31":
            case "3":
                refine.mMethod = PAYMENT_PAY_PAL;
                break;
            case "1":
                refine.mMethod = PAYMENT_BANKTRANSFER;
                break;
            case "2":
                refine.mMethod = PAYMENT_NACHNAHMNE;
                break;
            case "4":
                refine.mMethod = PAYMENT_CASH;
                break;
            case "39":
            case "10":
                refine.mMethod = PAYMENT_CREDIT_CARD;
                break;
            case "6":
                refine.mMethod = PAYMENT_COUPON;
                break;
            default:
                refine.mMethod = PAYMENT_UNKNOWN;
                break;
        }

        return refine;
    }

    public String toString() {
        return super.toString() + " KEY: " + mKey + " Method: " + mMethod;
    }

    /**
     * Lists are equal when both are null or empty, or when they have the same size and each key in
     * list1 matches some key in list2 ignoring case; mMethod and order are not compared. Matching
     * runs one way only, so keys ["1","1"] against ["1","2"] return true.
     */
    public static boolean equals(List<RefinePaymentProperty> list1, List<RefinePaymentProperty> list2) {
        if (ListUtils.isEmpty(list1) && ListUtils.isEmpty(list2)) {
            // Both are Null or empty list
            return true;
        } else if (ListUtils.isEmpty(list1) || ListUtils.isEmpty(list2)) {
            // One is null or empty list, other is not null
            return false;
        } else if (list1.size() != list2.size()) {
            // Both are not null or empty, but have different sizes
            return false;
        } else {
            // Sizes are equals
            boolean isEqual;
            for (RefinePaymentProperty refinePaymentProperty1 : list1) {
                isEqual = false;
                for (RefinePaymentProperty refinePaymentProperty2 : list2) {
                    if (refinePaymentProperty1.mKey.equalsIgnoreCase(refinePaymentProperty2.mKey)) {
                        isEqual = true;
                        break;
                    }
                }
                if (!isEqual) {
                    // There is a payment property that is not contained in list2.
                    return false;
                }
            }
            return true;
        }
    }

}
