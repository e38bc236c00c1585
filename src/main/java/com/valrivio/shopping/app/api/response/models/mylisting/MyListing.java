/*
 * Models one of the user's own listings as the API returns it: a Product extended with state,
 * validity dates, availability, images and statistics, with Gson mapping the JSON keys in Metadata
 * onto the fields. Getters turn dates and quantities into display text and replace a null state
 * with UNKNWON. A state change arrives as a MyListingStateChange wrapped in a Bundle under
 * MY_LISTINGS_STATE_CHANGE_KEY. update(Bundle) unwraps that change and overwrites the state and
 * the end date in place.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IMyProduct;
import com.valrivio.shopping.app.utils.BaseUtils;
import com.valrivio.shopping.app.utils.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

@Parcel
public class MyListing extends Product implements IMyProduct {

    /**
     * MyListingStateChange.getUpdateBundle stores its change under this same key, which is how
     * update(Bundle) finds it.
     */
    public static final String MY_LISTINGS_STATE_CHANGE_KEY = "MY_LISTINGS_STATE_CHANGE_KEY";
    private interface Metadata {
        String STATE = "state";
        String VALID_FROM = "valid_from";
        String VALID_TO = "valid_to";
        String AVAILABILITY = "availability";
        String IMAGES = "images";
        String IS_VALID = "is_valid";
        String CREATED_AT = "created_at";
    }

    @SerializedName(Metadata.STATE)
    public MyListingState mState;

    @SerializedName(Metadata.VALID_FROM)
    public ZonedDateTime mValidFrom;

    @SerializedName(Metadata.VALID_TO)
    public ZonedDateTime mValidTo;

    @SerializedName(Metadata.AVAILABILITY)
    public int mAvailability;

    @SerializedName(Metadata.IMAGES)
    public List<ProductDetailsImage> mImages;

    @SerializedName(Metadata.IS_VALID)
    public boolean mIsValid;

    @SerializedName(Metadata.CREATED_AT)
    public ZonedDateTime mCreatedAt;

    /**
     * Has no SerializedName; it is set through setProductStats and carried across parcels by
     * MyListing$$Parcelable.
     */
    MyListingsProductStats mProductStats;

    /**
     * Starts at 0, is changed through setStatisticsLoadingState and is restored by
     * MyListing$$Parcelable.
     */
    int mStatisticsLoadingState = 0;

    /**
     * Short localized date pattern in the device's default zone, fixed once when the class loads,
     * so a later zone change is not picked up.
     */
    private static final DateTimeFormatter sFormat =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault());

    public String getCreatedAtText() {
        // A null date shows as "?" instead of throwing.
        return mCreatedAt == null ? "?" : mCreatedAt.format(sFormat);
    }

    public String getQuantitiyPriceText() {
        // An availability of 3 gives "3x | " followed by the price's label text.
        return getAvailability() + "x | " + getPrice().priceAsLabel();
    }

    public String getValidUntilText() {
        return mValidTo == null ? "?" : mValidTo.format(sFormat);
    }

    public int getAvailability() {
        return mAvailability;
    }

    public MyListingState getState() {
        // Callers never get null here: a state that is missing, or that Gson could not map to a
        // constant, reads as UNKNWON.
        return (this.mState == null) ? MyListingState.UNKNWON : this.mState;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public String getListImage() {
        // With no images the result is an empty string; otherwise only the first image's list-view
        // URL is used.
        if (ListUtils.isEmpty(mImages)) {
            return "";
        }

        final ProductDetailsImage detailsImage = mImages.get(0);
        return detailsImage.getImageUrls().getListViewLUrl();
    }

    public void setState(MyListingState newState) {
        this.mState = newState;
    }

    public void setValidTo(ZonedDateTime validTo) {
        this.mValidTo = validTo;
    }

    public MyListingsProductStats getProductStats() {
        return mProductStats;
    }

    public void setProductStats(MyListingsProductStats productStats) {
        this.mProductStats = productStats;
    }

    public int getStatisticsLoadingState() {
        return mStatisticsLoadingState;
    }

    public void setStatisticsLoadingState(int mStatisticsLoadingState) {
        this.mStatisticsLoadingState = mStatisticsLoadingState;
    }

    /**
     * Copies only the state and the end date from the other listing; every other field keeps its
     * value.
     */
    public void update(@NonNull final MyListing listing) {
        this.mState = listing.mState;
        this.mValidTo = listing.mValidTo;
    }

    // Returns 0 when the state or the end date changed, 1 otherwise.
    @Override
    public int update(@NonNull final Bundle bundle) {
        // Without the change key there is nothing to apply, so the listing stays as it is.
        if (!bundle.containsKey(MY_LISTINGS_STATE_CHANGE_KEY)) {
            return NOTHING_CHANGED;
        }

        // Parcels.unwrap returns the MyListingStateChange that its getUpdateBundle wrapped.
        final MyListingStateChange change = Parcels.unwrap(bundle.getParcelable(MY_LISTINGS_STATE_CHANGE_KEY));
        boolean equals = true;

        // Enum constants are singletons, so != compares state values correctly.
        if (mState != change.getState()) {
            mState = change.getState();
            equals = false;
        }

        // Each field is overwritten only when it differs, and any difference clears equals.
        if (!BaseUtils.equalsNotNull(mValidTo, change.getValidTo())) {
            mValidTo = change.getValidTo();
            equals = false;
        }

        return equals ? 1 : 0;
    }

    @Override
    @Nullable
    public MyListing getMyProduct() {
        return this;
    }

    @Override
    public int getMyProductType() {
        return TYPE_MY_PRODUCT;
    }

    @Nullable
    @Override
    public Bundle getUpdateBundle() {
        // A listing supplies no update bundle of its own, unlike MyListingStateChange.
        return null;
    }
}
