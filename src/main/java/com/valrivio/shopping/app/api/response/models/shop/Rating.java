/*
 * Holds one shop rating, read from JSON by Gson through the Metadata keys and shown as a
 * TYPE_RATING list item. Rating$$Parcelable carries its package-private fields across parcels.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

@Parcel
public class Rating implements IShopRating {

    /**
     * Built once at class load as a short localized date in the zone the system had at that
     * moment, so a later zone change is not picked up.
     */
    private static final DateTimeFormatter sFormat =
            DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault());

    @SerializedName(Metadata.FROM_USER_ID)
    long mFromUserId;

    @SerializedName(Metadata.ON_USER_USERNAME)
    String mOnUsername;

    @SerializedName(Metadata.ID)
    long mId;

    @SerializedName(Metadata.ORDER_ID)
    long mOrderId;

    @SerializedName(Metadata.RATING)
    int mRating;

    @SerializedName(Metadata.COMMENT)
    String mComment;

    @SerializedName(Metadata.FROM_USER_USERNAME)
    String mFromUsername;

    @SerializedName(Metadata.CREATED_AT)
    ZonedDateTime mCreatedAt;

    @SerializedName(Metadata.ON_USER_ID)
    long mOnUserId;

    public int getRating() {
        return mRating;
    }

    public String getComment() {
        return mComment;
    }

    public String getFromUsername() {
        return mFromUsername;
    }

    /**
     * Returns "?" when no creation time was set. Otherwise the time is moved into sFormat's zone
     * before formatting, so 23:30 UTC shows as the next day on a UTC+2 device.
     */
    public String getCreatedAtText() {
        if (mCreatedAt == null) {
            return "?";
        }
        return mCreatedAt.format(sFormat);
    }

    @Override
    public boolean clearAble() {
        return true;
    }

    @Override
    public int getItemType() {
        return TYPE_RATING;
    }

    private interface Metadata {
        String FROM_USER_ID = "from_user_id";
        String ON_USER_USERNAME = "on_user_username";
        String ID = "id";
        String ORDER_ID = "order_id";
        String RATING = "rating";
        String COMMENT = "comment";
        String FROM_USER_USERNAME = "from_user_username";
        String CREATED_AT = "created_at";
        String ON_USER_ID = "on_user_id";

    }
}
