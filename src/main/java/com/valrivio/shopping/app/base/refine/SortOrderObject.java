/*
 * Lists the sort orders offered on shop and search pages. Each constant carries the parameter sent
 * to the API, a display string resource, and a string naming the page types where it may appear.
 * getValuesByType keeps the constants whose page-type string contains the requested type. fromKey
 * and equals match constants by API parameter, ignoring case.
 */
package com.valrivio.shopping.app.base.refine;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SortOrderObject {

    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_SEARCH = "search";

    /**
     * Matching uses String.contains, so "shop" + TYPE_SEARCH, which is "shopsearch", matches both
     * "shop" and "search". getValuesByType("search") therefore returns every constant except
     * SHOP_POSITION, in declaration order. Null throws from contains; an unknown type gives an
     * empty list.
     */
    public static List<Value> getValuesByType(String searchType){

        List<Value> result = new ArrayList<>();

        for (Value value : Value.values()) {
            if(value.mSortOrderOccurances.contains(searchType)){
                result.add(value);
            }
        }

        return result;
    }

    public enum Value {

        // can be used only on Shop
        @SerializedName("shop_position")
        SHOP_POSITION("shop_position", R.string.refine_sort_for_shop_order, TYPE_SHOP),

        // can be used both on Shop and Search pages
        @SerializedName("relevance")
        RELEVANCE("relevance", R.string.refine_sort_for_relevance, "shop" + TYPE_SEARCH),
        @SerializedName("first_published_at")
        FIRST_PUBLISHED_AT("first_published_at", R.string.refine_sort_for_first_published_at, "shop" + TYPE_SEARCH),
        @SerializedName("price_asc")
        PRICE_ASC("price_asc", R.string.refine_sort_for_price_asc, "shop" + TYPE_SEARCH),
        @SerializedName("price_desc")
        PRICE_DESC("price_desc", R.string.refine_sort_for_price_desc, "shop" + TYPE_SEARCH),
        @SerializedName("most_viewed")
        MOST_VIEWED("most_viewed", R.string.refine_sort_for_most_viewed, "shop" + TYPE_SEARCH),
        @SerializedName("most_pinned")
        MOST_PINNED("most_pinned", R.string.refine_sort_for_most_pinned, "shop" + TYPE_SEARCH),

        @SerializedName("newest_products")
        NEWEST_PRODUCTS("newest_products", R.string.refine_sort_for_newest_products, "shop" + TYPE_SEARCH),
        @SerializedName("best_match")
        BEST_MATCH("best_match", R.string.refine_sort_for_best_match, "shop" + TYPE_SEARCH);

        private final String mApiParam;
        private final int mStringResId;
        /**
         * Page types where the constant is shown, checked by substring in getValuesByType.
         */
        private final String mSortOrderOccurances;

        Value(String apiParam, int stringResId, String sortOrderOccurances) {
            mApiParam = apiParam;
            mStringResId = stringResId;
            mSortOrderOccurances = sortOrderOccurances;
        }

        public String getApiParam() {
            return mApiParam;
        }

        public int getStringResId(){
            return mStringResId;
        }

        /**
         * Case-insensitive lookup by API parameter, for example "PRICE_ASC" finds PRICE_ASC; an
         * unmatched key returns null instead of throwing.
         */
        public static Value fromKey(String value) {

            for (Value item : SortOrderObject.Value.values()) {
                if (StringUtils.equalsIgnoreCase(item.getApiParam(), value)) {
                    return item;
                }
            }

            return null;
        }

        /**
         * Null-safe: two nulls are equal and one null is not; otherwise the API parameters are
         * compared ignoring case.
         */
        public static boolean equals(Value a, Value b) {


            if (a == null && b == null)
                return true;

            if(a == null || b == null)
                    return false;

            return a.mApiParam.equalsIgnoreCase(b.mApiParam);
        }
    }

}
