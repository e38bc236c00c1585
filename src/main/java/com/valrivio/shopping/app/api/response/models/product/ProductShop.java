/*
 * Holds a shop's subdomain, id, title and holiday start and end as HolidayDate objects, filled by
 * Gson from the Metadata keys. ProductShop$$Parcelable reads and writes the fields directly.
 * mTitle has no getter.
 */
package com.valrivio.shopping.app.api.response.models.product;

import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ProductShop {

    @SerializedName(Metadata.SUBDOMAIN)
    String mSubdomain;

    @SerializedName(Metadata.HOLIDAY_FROM)
    HolidayDate mHolidayFromDate;

    @SerializedName(Metadata.ID)
    Long mId;

    @SerializedName(Metadata.HOLIDAY_TO)
    HolidayDate mHolidayToDate;

    @SerializedName(Metadata.TITLE)
    String mTitle;

    public String getSubdomain() {
        return mSubdomain;
    }

    /**
     * Returned as stored, so it can be null when the JSON has no id.
     */
    public Long getId() {
        return mId;
    }

    public HolidayDate getHolidayFromDate() {
        return mHolidayFromDate;
    }

    public HolidayDate getHolidayToDate() {
        return mHolidayToDate;
    }

    interface Metadata {

        String HOLIDAY_FROM = "holiday_from";
        String HOLIDAY_TO = "holiday_to";
        String ID = "id";
        String SUBDOMAIN = "subdomain";
        String TITLE = "title";
    }
}
