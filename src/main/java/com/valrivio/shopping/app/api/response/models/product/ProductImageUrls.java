/*
 * Holds a product's image URLs, one string per size or view variant, filled by Gson from the JSON
 * keys in Metadata. The fields are package-private, and ProductImageUrls$$Parcelable and
 * ProductImageUrls$$PackageHelper read and write them directly.
 */
package com.valrivio.shopping.app.api.response.models.product;

import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Marks the class for Parceler. The parcel layout is fixed by the field order in
 * ProductImageUrls$$Parcelable, not by the order of fields here.
 */
@Parcel
public class ProductImageUrls {

    @SerializedName(Metadata.LISTVIEW_M)
    String mListViewM;

    @SerializedName(Metadata.BIG)
    String mBig;

    @SerializedName(Metadata.LISTVIEW_L)
    String mListViewL;

    @SerializedName(Metadata.PRODUCT_L)
    String mProductL;

    @SerializedName(Metadata.LISTVIEW)
    String mListView;

    @SerializedName(Metadata.THUMB)
    String mThumb;

    @SerializedName(Metadata.LISTVIEW_XS)
    String mListViewXs;

    @SerializedName(Metadata.LONG)
    String mLongImg;

    @SerializedName(Metadata.FULL)
    String mFull;

    @SerializedName(Metadata.LISTVIEW_S)
    String mListViewS;

    /**
     * getBig and getProductL return the raw stored string.
     */
    public String getBig() {
        return mBig;
    }

    public String getProductL() {
        return mProductL;
    }

    /**
     * The Url getters route the stored value through NetworkUtil.getUrlWithScheme, so getProductL
     * and getProductLUrl can return different strings for one field.
     */
    public String getListViewLUrl() {
        return NetworkUtil.getUrlWithScheme(mListViewL);
    }

    public String getProductLUrl() {
        return NetworkUtil.getUrlWithScheme(mProductL);
    }

    /**
     * Each constant is the JSON key Gson maps to one field. Changing a value changes which key
     * fills that field.
     */
    private interface Metadata {

        String LISTVIEW_M = "listview_m";
        String BIG = "big";
        String LISTVIEW_L = "listview_l";
        String PRODUCT_L = "product_l";
        String LISTVIEW = "listview";
        String THUMB = "thumb";
        String LISTVIEW_XS = "listview_xs";
        /**
         * The JSON key "long" fills mLongImg.
         */
        String LONG = "long";
        String FULL = "full";
        String LISTVIEW_S = "listview_s";
    }
}
