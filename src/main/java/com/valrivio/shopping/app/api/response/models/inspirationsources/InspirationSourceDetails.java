/*
 * Response model for one inspiration source, filled by Gson from the JSON names in Metadata and
 * carried between screens by InspirationSourceDetails$$Parcelable. The parcel wrapper sits in the
 * same package and reads and writes the package-private fields directly. mGaPositionInAdapter is
 * not part of the JSON and is set by the client through its setter.
 */
package com.valrivio.shopping.app.api.response.models.inspirationsources;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class InspirationSourceDetails {

    private interface Metadata {
        String ID = "id";
        String IMAGE_URL = "image_url";
        String NAME = "name";
        String PRODUCTS = "products";
        String PROMO_PRODUCT_ID = "promo_product_id";
        String STICKY = "sticky";

        String INSPIRATION_GROUP_ID = "inspiration_group_id";
    }

    @SerializedName(Metadata.ID)
    long mId;

    @SerializedName(Metadata.IMAGE_URL)
    String mImageUrl;

    /**
     * Boxed Long, so a missing or null JSON value stays null. The parcel wrapper encodes null with
     * a -1 marker.
     */
    @SerializedName(Metadata.PROMO_PRODUCT_ID)
    Long mPromoProductId;

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.STICKY)
    boolean mSticky;

    @SerializedName(Metadata.PRODUCTS)
    List<Product> mProducts;

    int mGaPositionInAdapter = -1;

    @SerializedName(Metadata.INSPIRATION_GROUP_ID)
    Long mInspirationGroupId;

    public String getImageUrl() {
        // Returns the stored URL passed through NetworkUtil.getUrlWithScheme rather than the raw
        // JSON value.
        return NetworkUtil.getUrlWithScheme(mImageUrl);
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getGaPositionInAdapter() {
        return mGaPositionInAdapter;
    }

    public void setGaPositionInAdapter(int gaPositionInAdapter) {
        mGaPositionInAdapter = gaPositionInAdapter;
    }

    public List<Product> getProducts() {
        return mProducts;
    }

    public boolean isSticky() {
        return mSticky;
    }

}
