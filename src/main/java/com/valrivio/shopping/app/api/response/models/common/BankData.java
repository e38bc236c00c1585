/*
 * Bank account details from JSON, using the keys in Metadata. Each String getter returns
 * DEFAULT_PLACEHOLDER instead of a value that StringUtils.isEmpty rejects, so callers can display
 * the result directly. The fields themselves keep the raw values, and those raw values are what
 * get parcelled.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
@SuppressWarnings("unused")
public class BankData {
    /**
     * The value shown in place of an absent bank field.
     */
    public static final String DEFAULT_PLACEHOLDER = "-";

    @SerializedName(Metadata.BANK_CODE)
    String mBankCode;
    @SerializedName(Metadata.OWNER_NAME)
    String mOwnerName;
    @SerializedName(Metadata.IBAN)
    String mIBAN;
    @SerializedName(Metadata.NUMBER)
    String mNumber;
    @SerializedName(Metadata.ID)
    long   mId;
    @SerializedName(Metadata.SWIFT)
    String mSWIFT;
    @SerializedName(Metadata.BANK_NAME)
    String mBankName;

    /**
     * For example, a bank code that StringUtils.isEmpty rejects returns "-", while "12345" is
     * returned unchanged.
     */
    public String getBankCode() {
        return StringUtils.isEmpty(mBankCode) ? DEFAULT_PLACEHOLDER : mBankCode;
    }

    public String getOwnerName() {
        return StringUtils.isEmpty(mOwnerName) ? DEFAULT_PLACEHOLDER : mOwnerName;
    }

    public String getBankName() {
        return StringUtils.isEmpty(mBankName) ? DEFAULT_PLACEHOLDER : mBankName;
    }

    public String getNumber() { return StringUtils.isEmpty(mNumber) ? DEFAULT_PLACEHOLDER : mNumber; }

    public String getIBAN() { return StringUtils.isEmpty(mIBAN) ? DEFAULT_PLACEHOLDER : mIBAN; }

    public String getSWIFT() { return StringUtils.isEmpty(mSWIFT) ? DEFAULT_PLACEHOLDER : mSWIFT; }

    private interface Metadata {
        String ID = "id";
        String NUMBER = "number";

        String BANK_CODE = "bank_code";
        String OWNER_NAME = "owner_name";

        String IBAN = "iban";
        String SWIFT = "swift";

        String BANK_NAME = "bank_name";
    }

}
