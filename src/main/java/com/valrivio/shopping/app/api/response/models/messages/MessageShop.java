/*
 * Holds the shop attached to an order in a conversation; Gson maps id, title, subdomain and the
 * two holiday dates from the Metadata keys. Only the holiday dates get Lombok getters, while id,
 * title and subdomain are package-visible and read directly by the Parceler wrapper in this
 * package.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import lombok.Getter;
import lombok.experimental.Accessors;

@Parcel
public class MessageShop {
    @Accessors(prefix = "m")
    @SerializedName(Metadata.SHOP_ID)
    long mShopId;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.TITLE)
    String mTitle;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.SUBDOMAIN)
    String mSubdomain;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.HOLIDAY_FROM)
    @Getter
    HolidayDate mHolidayFromDate;

    @Accessors(prefix = "m")
    @SerializedName(Metadata.HOLIDAY_TO)
    @Getter
    HolidayDate mHolidayToDate;

    private interface Metadata {
        String SHOP_ID = "id";
        String TITLE = "title";
        String SUBDOMAIN = "subdomain";
        String HOLIDAY_FROM = "holiday_from";
        String HOLIDAY_TO = "holiday_to";
    }
}
