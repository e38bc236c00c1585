/*
 * Gson model of a product's payment and shipping block, filled from the keys listed in Metadata.
 * The two string-resource getters turn backend codes into Android string resource ids through
 * BackendKeyValueMapping. The other getters return the parsed values as they are, including null
 * for keys absent from the response.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ProductPaymentShippingDetails {
    @SerializedName(Metadata.ID) String mID;
    @SerializedName(Metadata.SLUG) String mSlug;
    @SerializedName(Metadata.FREE_SHIPPING_AMOUNT) Price mFreeShippingAmount;
    /**
     * Boxed Boolean and Integer fields stay null when their key is missing, which keeps absence
     * distinct from false or zero.
     */
    @SerializedName(Metadata.HAS_EXPRESS_SHIPPING) Boolean mHasExpressShipping;
    @SerializedName(Metadata.HAS_FREE_SHIPPING) Boolean mHasFreeShipping;
    @SerializedName(Metadata.HAS_MAX_SHIPPING) Boolean mHasMaxShipping;
    @SerializedName(Metadata.MAILABLE_IN_OPTION) Integer mMailableInOption;
    @SerializedName(Metadata.PAYMENT_METHODS) String[] mPaymentMethods;
    /**
     * Keys of this map come straight from the JSON object under shipping_fees, and each value is
     * parsed as a ProductShippingFee.
     */
    @SerializedName(Metadata.SHIPPING_FEES) Map<String, ProductShippingFee> mShippingFees;
    @SerializedName(Metadata.SHIPPING_INFO) String mShippingInfo;


    /**
     * Passes the raw, possibly null, mailable_in_option code to BackendKeyValueMapping, which
     * chooses the string resource.
     */
    @StringRes public Integer getShippingTimeStringRes() {
        return BackendKeyValueMapping.getMailableStringRes(mMailableInOption);
    }

    /**
     * Hands the payment method codes from the response to BackendKeyValueMapping, which returns
     * the matching string resource ids.
     */
    public Integer[] getPaymentMethodsStringResIds() {
        return BackendKeyValueMapping.getPaymentMethodsStringResIds(mPaymentMethods);
    }

    public Map<String, ProductShippingFee> getShippingFees() {
        return mShippingFees;
    }

    public String getShippingInfo() {
        return mShippingInfo;
    }

    public Integer getMailableInOption() {
        return mMailableInOption;
    }

    public String getID() {
        return mID;
    }

    interface Metadata {
        String FREE_SHIPPING_AMOUNT = "free_shipping_amount";
        String HAS_EXPRESS_SHIPPING = "has_express_shipping";
        String HAS_FREE_SHIPPING = "has_free_shipping";
        String HAS_MAX_SHIPPING = "has_max_shipping";
        String ID = "id";
        String MAILABLE_IN_OPTION = "mailable_in_option";
        String PAYMENT_METHODS = "payment_methods";
        String SHIPPING_FEES = "shipping_fees";
        String SHIPPING_INFO = "shipping_info";
        String SLUG = "slug";
    }
}
