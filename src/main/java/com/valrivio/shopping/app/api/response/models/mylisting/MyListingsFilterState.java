/*
 * Lists the filters for the user's listings, each pairing a label resource with the value sent to
 * the API; getByName maps an API value back to a filter.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import com.valrivio.shopping.app.R;

public enum MyListingsFilterState {

    ALL_PRODUCTS(R.string.my_listings_filter_all_products, ""),
    ACTIVE(R.string.my_listings_active, "active"),
    PAUSED(R.string.my_listings_paused, "paused"),
    /**
     * ENDED is sent to the API as "past", not "ended".
     */
    ENDED(R.string.my_listings_ended, "past");

    private final int mLabelResId;
    private final String mApiParam;

    private MyListingsFilterState(int labelResId, String apiParam) {
        mLabelResId = labelResId;
        mApiParam = apiParam;
    }

    public int getLabelResId() {
        return mLabelResId;
    }

    public String getApiParam() {
        return mApiParam;
    }

    /**
     * Matches on the API value, so "" gives ALL_PRODUCTS and "past" gives ENDED; "ended" is also
     * accepted as ENDED, and anything else, null included, falls back to ALL_PRODUCTS.
     */
    public static MyListingsFilterState getByName(final String name) {
        for (final MyListingsFilterState state : values()) {
            if (state.getApiParam().equals(name)) {
                return state;
            }
        }

        if ("ended".equals(name)) {
            return ENDED;
        }

        return ALL_PRODUCTS;
    }
}
