/*
 * Lists the states a listing can be in, each tied to a string resource for its label; Gson maps
 * the API strings "active", "paused", "ended" and "draft" onto the first four constants.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.google.gson.annotations.SerializedName;

public enum MyListingState {
    @SerializedName("active")
    ACTIVATED(R.string.my_listings_active),
    @SerializedName("paused")
    PAUSED(R.string.my_listings_paused),
    @SerializedName("ended")
    ENDED(R.string.my_listings_ended),
    @SerializedName("draft")
    DRAFT(R.string.my_listings_draft),
    /**
     * Has no API string; MyListing.getState returns it when the state is null.
     */
    UNKNWON(R.string.my_listings_unknown);

    public final int fStringRes;

    MyListingState(@StringRes final int stringRes) {
        this.fStringRes = stringRes;
    }
}
