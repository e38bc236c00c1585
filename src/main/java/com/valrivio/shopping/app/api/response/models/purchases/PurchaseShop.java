/*
 * Holds one shop entry of a purchase, filled from JSON by Gson through the MetaData keys.
 * PurchaseShop$$Parcelable carries it between Android components and reads and writes its
 * package-private fields directly.
 */
package com.valrivio.shopping.app.api.response.models.purchases;

import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PurchaseShop {

    @SerializedName(MetaData.SELLER_IMAGE)
    String mImageUrl;

    /**
     * A boxed Long, so an absent seller_id stays null, unlike mId, which stays 0.
     */
    @SerializedName(MetaData.SELLER_ID)
    Long mSellerID;

    @SerializedName(MetaData.SUBDOMAIN)
    String mSubdomain;

    @SerializedName(MetaData.ID)
    long mId;

    @SerializedName(MetaData.SELLER_TITLE)
    String mTitle;

    @SerializedName(MetaData.SELLER_UNSERNAME)
    String mUserName;

    /**
     * Returns the stored image URL after NetworkUtil.getUrlWithScheme, not the raw value kept in
     * mImageUrl.
     */
    public String getImageUrl() {
        return NetworkUtil.getUrlWithScheme(mImageUrl);
    }

    public String getTitle() {
        return mTitle;
    }

    public Long getSellerID() {
        return mSellerID;
    }

    public long getId() {
        return mId;
    }

    public String getSubdomain() {
        return mSubdomain;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public String toString() {
        // Only id, username and title appear; image, seller id and subdomain are left out.
        return "PurchaseShop{" +
                "mId=" + mId +
                ", mUserName='" + mUserName + '\'' +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    interface MetaData {
        String SELLER_IMAGE = "seller_image";
        String SELLER_ID = "seller_id";
        String SUBDOMAIN = "subdomain";
        String ID = "id";
        String SELLER_TITLE = "title";
        String SELLER_UNSERNAME = "seller_username";
    }


}
