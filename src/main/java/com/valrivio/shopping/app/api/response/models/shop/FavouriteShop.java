/*
 * Models a favourite shop as a list item. Gson fills the id, name, images, rating and location
 * fields from JSON, while the pinned flag and the pinning progress state are kept on the client.
 * FavouriteShop$$Parcelable copies every field except the transient progress state.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import com.valrivio.shopping.app.api.response.models.common.SellerImageUrls;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class FavouriteShop implements IFavouriteShop {
    @SerializedName(Metadata.SHOP_ID)
    long mId;

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.DEFAULT_IMAGE)
    SellerImageUrls mImageUrls;

    @SerializedName(Metadata.AVERAGE_RATING)
    int mRating;

    @SerializedName(Metadata.SUBDOMAIN)
    String mSubDomain;

    @SerializedName(Metadata.CITY)
    String mCity;

    @SerializedName(Metadata.COUNTRY)
    String mCountry;

    /**
     * New instances start pinned until setPinned changes the flag.
     */
    boolean pinned = true;

    @Override
    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getRating() {
        return mRating;
    }

    public SellerImageUrls getImageUrls() {
        return mImageUrls;
    }

    public String getSubDomain() {
        return mSubDomain;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    /**
     * A null country becomes an empty code, and Locale then names the code in the default display
     * language. For example, "DE" gives "Germany" on an English device, and an empty code gives an
     * empty string.
     */
    public String getDisplayCountry() {
        return new Locale("", mCountry == null ? "" : mCountry).getDisplayCountry();
    }

    /**
     * transient keeps Gson from reading or writing this field, and the parcel wrapper skips it
     * too.
     */
    private transient int mPinningProgressState;

    public void setPinningProgressState(int mPinningProgressState) {
        this.mPinningProgressState = mPinningProgressState;
    }

    @Override
    public int getPinningProgressState() {
        // state 2 is reported as state 0
        if (mPinningProgressState == PinHandler.PINNING_STATE_UNDEFINED) {
            return PinHandler.PINNING_STATE_NOT_PINNING;
        }
        return mPinningProgressState;
    }

    @Override
    public boolean clearAble() {
        // Favourite shops report true here, as Rating does, while ShopCategory reports false.
        return true;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    private interface Metadata {
        String SHOP_ID = "shop_id";
        String NAME = "name";
        String DEFAULT_IMAGE = "default_image";
        String AVERAGE_RATING = "average_rating";
        String SUBDOMAIN = "subdomain";
        String CITY = "city";
        String COUNTRY = "country";
    }
}
