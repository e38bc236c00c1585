/*
 * Holds a seller profile as read by Gson from the keys in Metadata, including nested image URLs,
 * return policies and shop details. Its package-private fields are read and written directly by
 * the Parceler wrapper in the same package. Some getters derive values instead of returning raw
 * fields: the banner URL goes through NetworkUtil, and the country code is turned into a display
 * name through Locale.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class Seller {

    @SerializedName(Metadata.ID)
    long mSellerId;

    @SerializedName(Metadata.BANNER)
    String mBanner;
    @SerializedName(Metadata.COUNTRY)
    String mCountry;
    @SerializedName(Metadata.RATING)
    int mRating;
    @SerializedName(Metadata.RETURN_POLICIES)
    List<SellerReturnPolicy> mReturnPolicyList;
    @SerializedName(Metadata.CITY)
    String mCity;
    @SerializedName(Metadata.SOLD_ITEMS)
    int mSoldItems;
    @SerializedName(Metadata.USERNAME)
    String mUsername;
    /**
     * Filled from the default_image key, not a key named after the field.
     */
    @SerializedName(Metadata.DEFAULT_IMAGE)
    SellerImageUrls mSellerImageUrls;
    @SerializedName(Metadata.RATINGS_COUNT)
    int mRatingsCount;
    @SerializedName(Metadata.PLATFORM)
    String mPlatform;
    @SerializedName(Metadata.SHOP)
    ShopDetails mShopDetails;

    /**
     * Passes the stored banner through NetworkUtil before returning it.
     */
    public String getBannerImg() {
        return NetworkUtil.getUrlWithScheme(mBanner);
    }

    public String getUsername() {
        return mUsername;
    }

    public long getSellerId() {
        return mSellerId;
    }

    public List<SellerReturnPolicy> getReturnPolicyList() {
        return mReturnPolicyList;
    }

    public SellerImageUrls getSellerImageUrls() {
        return mSellerImageUrls;
    }

    public int getRating() {
        return mRating;
    }

    public int getRatingsCount() {
        return mRatingsCount;
    }

    /**
     * For example, seller id 42 gives "on_user_id=42".
     */
    public String getShopRatingsFilterValue() {
        return "on_user_id=" + getSellerId();
    }

    public String getCountry() {
        return mCountry;
    }

    public String getDisplayCountry() {
        // Treats mCountry as a region code. null becomes an empty region, which yields an empty
        // name; otherwise, for example, "DE" gives the country's name in the default display
        // locale.
        return new Locale("", mCountry == null ? "" : mCountry).getDisplayCountry();
    }

    public String getCity() {
        return mCity;
    }

    /**
     * JSON key names for the SerializedName annotations; changing one changes which response key
     * fills the field.
     */
    private interface Metadata {
        String ID = "id";
        String BANNER = "banner";
        String COUNTRY = "country";
        String RATING = "rating";
        String RETURN_POLICIES = "return_policies";
        String CITY = "city";
        String SOLD_ITEMS = "sold_items";
        String USERNAME = "username";
        String DEFAULT_IMAGE = "default_image";
        String RATINGS_COUNT = "ratings_count";
        String PLATFORM = "platform";
        String SHOP = "shop";
    }
}
