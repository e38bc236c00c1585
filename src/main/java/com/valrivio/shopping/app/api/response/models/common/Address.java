/*
 * Postal address received from JSON, with the Gson keys listed in Metadata, and made parcelable by
 * Parceler. The getters return the raw field values, so any of them may be null.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
@SuppressWarnings("unused")
public class Address {

    @SerializedName(Metadata.FIRST_NAME)
    String mFirstName;
    @SerializedName(Metadata.LAST_NAME)
    String mLastName;
    @SerializedName(Metadata.STREET)
    String mStreet;
    @SerializedName(Metadata.ZIP)
    String mZip;
    @SerializedName(Metadata.CITY)
    String mCity;
    @SerializedName(Metadata.COUNTRY)
    String mCountry;
    @SerializedName(Metadata.COMPANY)
    String mCompany;
    @SerializedName(Metadata.LINE2)
    String mLine2;
    @SerializedName(Metadata.LINE3)
    String mLine3;

    public String getFirstName() { return mFirstName; }

    public String getLastName() {
        return mLastName;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getZip() {
        return mZip;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCompany() { return mCompany; }

    public String getLine2() { return mLine2; }

    public String getLine3() { return mLine3; }

    /**
     * JSON key names; changing one changes which response field Gson binds to the matching member.
     */
    private interface Metadata {
        String FIRST_NAME = "firstname";
        String LAST_NAME = "lastname";
        String STREET = "street";
        String ZIP = "zip";
        String CITY = "city";
        String COUNTRY = "country";
        String COMPANY = "company";
        String LINE2 = "line2";
        String LINE3 = "line3";
    }
}
