/*
 * Carries a listing's id, new state and end date as Gson reads them from the API. getUpdateBundle
 * wraps this object with Parceler under MyListing.MY_LISTINGS_STATE_CHANGE_KEY.
 * MyListing.update(Bundle) later unwraps it and applies the state and the end date to that
 * listing.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.base.types.IMyProduct;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Parcels;
import org.threeten.bp.ZonedDateTime;

@Parcel
public class MyListingStateChange implements IMyProduct {

    private interface Metadata {
        String ID = "id";
        String STATE = "state";
        String VALID_TO = "valid_to";
    }

    @SerializedName(Metadata.ID)
    long mId;

    @SerializedName(Metadata.STATE)
    MyListingState mState;

    @SerializedName(Metadata.VALID_TO)
    public ZonedDateTime mValidTo;

    public MyListingState getState() {
        return mState;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public Bundle getUpdateBundle() {
        final Bundle bundle = new Bundle();
        // Parcels.wrap supplies the Parcelable for this class through
        // MyListingStateChange$$Parcelable.
        bundle.putParcelable(MyListing.MY_LISTINGS_STATE_CHANGE_KEY, Parcels.wrap(this));
        return bundle;
    }

    public ZonedDateTime getValidTo() {
        return mValidTo;
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    @Nullable
    public MyListing getMyProduct() {
        // A change is not itself a listing, so there is no listing to return.
        return null;
    }

    @Override
    public int getMyProductType() {
        return TYPE_MY_PRODUCT;
    }

    @Override
    public int update(@NonNull Bundle bundle) {
        // A change ignores incoming bundles and reports NOTHING_CHANGED.
        return NOTHING_CHANGED;
    }
}
