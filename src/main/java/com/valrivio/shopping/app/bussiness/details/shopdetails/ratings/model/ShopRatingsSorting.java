/*
 * Defines the three sort orders as ints that also serve as display labels for the sort menu. It
 * fixes the menu order and maps each order to the string the backend expects.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.model;

import android.support.annotation.IntDef;

import com.valrivio.shopping.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Sort orders for shop ratings and their backend values.
 */
public class ShopRatingsSorting {

    @SortOrder public static final int CREATED_AT_DESC = R.string.shop_ratings_sort_by_created_at_desc;
    @SortOrder public static final int RATING_ASC = R.string.shop_ratings_sort_by_rating_asc;
    @SortOrder public static final int RATING_DESC = R.string.shop_ratings_sort_by_rating_desc;

    /**
     * SOURCE retention means only lint checks the annotation; getBackendValue's exception is the
     * runtime guard.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CREATED_AT_DESC, RATING_ASC, RATING_DESC})
    public @interface SortOrder {

    }

    /**
     * Menu order is newest first, then highest rating, then lowest, which differs from the order
     * of the constants.
     */
    public static final List<Integer> sortOrders;

    static {
        sortOrders = new ArrayList<>(3);
        sortOrders.add(CREATED_AT_DESC);
        sortOrders.add(RATING_DESC);
        sortOrders.add(RATING_ASC);
    }

    /**
     * For example, RATING_DESC maps to "rating_desc"; any int that is not one of the three
     * constants throws IllegalArgumentException.
     */
    public static String getBackendValue(@SortOrder int sortOrder) {
        switch (sortOrder) {
            case CREATED_AT_DESC:
                return "created_at_desc";
            case RATING_DESC:
                return "rating_desc";
            case RATING_ASC:
                return "rating_asc";
        }
        throw new IllegalArgumentException("Cannot resolve onknown ShopRatingsSortOrder");
    }
}
