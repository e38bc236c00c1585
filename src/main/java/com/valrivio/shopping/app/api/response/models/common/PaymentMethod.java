/*
 * Describes one way to pay, as read by Gson from the keys in Metadata. It holds a title, bank
 * data, an optional payment URL and optional extra text. Its package-private fields are read and
 * written directly by the Parceler wrapper in the same package.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PaymentMethod {

    @SerializedName(Metadata.BANK_DATA)
    BankData mBankData;
    @SerializedName(Metadata.PAYMENT_URL)
    String mPaymentUrl;
    @SerializedName(Metadata.EXTRA_INFO)
    String mExtraInfo;
    @SerializedName(Metadata.TITLE)
    String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public BankData getBankData() {
        return mBankData;
    }

    /**
     * Null when the response carried no extra_info value.
     */
    @Nullable
    public String getExtraInfo() {
        return mExtraInfo;
    }

    @Nullable
    public String getPaymentUrl() {
        return mPaymentUrl;
    }

    private interface Metadata {
        String BANK_DATA = "bank_data";
        String PAYMENT_URL = "payment_url";
        String EXTRA_INFO = "extra_info";
        String TITLE = "title";
    }
}
