/*
 * Holds a product seller as parsed by Gson from the JSON keys in Metadata. The package-private
 * fields are read and written directly by ProductSeller$$Parcelable. Image getters route stored
 * values through NetworkUtil.getUrlWithScheme.
 */
package com.valrivio.shopping.app.api.response.models.product;

import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ProductSeller {

    @SerializedName(Metadata.AVATAR)
    String mAvatar;

    @SerializedName(Metadata.COUNTRY)
    String mCountry;

    @SerializedName(Metadata.ID)
    Long mId;

    @SerializedName(Metadata.IMAGE_BASE_URL)
    String mImageBaseUrl;

    @SerializedName(Metadata.PLATFORM)
    String mPlatform;

    @SerializedName(Metadata.RATING)
    Integer mRating;

    /**
     * A primitive field, so when the JSON omits this key it stays at the int default of 0.
     */
    @SerializedName(Metadata.RATING_COUNT)
    int mRatingCount;

    @SerializedName(Metadata.USERNAME)
    String mUsername;

    public String getAvatar() {
        return NetworkUtil.getUrlWithScheme(mAvatar);
    }

    public String getImage() {
        return NetworkUtil.getUrlWithScheme(mImageBaseUrl);
    }

    /**
     * A missing rating is reported as 0, for example JSON without "rating" gives 0. getId, by
     * contrast, returns null unchanged.
     */
    public Integer getRating() {
        return mRating == null ? 0 : mRating;
    }

    public Long getId() {
        return mId;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getUsername() {
        return mUsername;
    }

    public int getRatingCount() {
        return mRatingCount;
    }

    interface Metadata {

        String AVATAR = "avatar";
        String COUNTRY = "country";
        String ID = "id";
        String IMAGE_BASE_URL = "image_base_url";
        String PLATFORM = "platform";
        String RATING = "rating";
        /**
         * The JSON key is plural, "ratings_count", unlike the constant name.
         */
        String RATING_COUNT = "ratings_count";
        String USERNAME = "username";

    }
}
