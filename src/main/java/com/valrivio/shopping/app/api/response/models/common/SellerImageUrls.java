/*
 * Holds a seller's image URLs, filled by Gson from the JSON keys named in Metadata. The fields
 * have no access modifier so the Parceler wrapper in this package can read and set them.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SellerImageUrls {

    public static final String SCHEME_PREFIX = "https:";

    @SerializedName(Metadata.MINI_AVATAR) String mMiniAvatar;
    @SerializedName(Metadata.AVATAR) String mAvatar;
    @SerializedName(Metadata.USER_200) String mUser200;
    @SerializedName(Metadata.USER_122) String mUser122;
    @SerializedName(Metadata.FULL) String mFull;

    public String getImageUrl() {
        return SCHEME_PREFIX + mUser200;
    }


    interface Metadata {
        String MINI_AVATAR = "mini_avatar";
        String AVATAR = "avatar";
        String USER_200 = "user_200";
        String USER_122 = "user_122";
        String FULL = "full";
    }
}
