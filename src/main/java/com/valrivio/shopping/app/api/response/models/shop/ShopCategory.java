/*
 * Models a shop category filled by Gson from id, title and products_count. It acts as a
 * non-clearable simple list item and can be compared by id alone through the static equals.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ShopCategory implements IShopCategory {

    @SerializedName(Metadata.ID)
    String mId;

    @SerializedName(Metadata.TITLE)
    String mTitle;

    @SerializedName(Metadata.PRODUCTS_COUNT)
    int mProductsCount;

    /**
     * Builds a category that has only an id; the title stays null and the count 0, so isNotEmpty
     * returns false.
     */
    public static ShopCategory fromID(String id) {
        ShopCategory shopCategory = new ShopCategory();
        shopCategory.mId = id;
        return shopCategory;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Parses the string id: "12" gives 12, while a non-numeric or null id makes parseInt throw and
     * yields null.
     */
    public Integer getIdInteger() {
        try {
            return Integer.parseInt(mId);
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return mId;
    }

    public boolean isNotEmpty() {
        return mProductsCount > 0;
    }

    public String getStringId() {
        return mId;
    }

    /**
     * Two nulls are equal and one null is not; otherwise the ids compare ignoring case, so "Ab"
     * matches "aB".
     */
    public static boolean equals(ShopCategory shopCategory1, ShopCategory shopCategory2) {
        if (shopCategory1 == null && shopCategory2 == null) {
            return true;
        } else if (shopCategory1 == null || shopCategory2 == null) {
            return false;
        }
        String id1 = shopCategory1.getStringId();
        String id2 = shopCategory2.getStringId();
        return id1.equalsIgnoreCase(id2);
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    @Override
    public int getItemType() {
        return VIEW_TYPE_SIMPLE;
    }

    private interface Metadata {
        String ID = "id";
        String TITLE = "title";
        String PRODUCTS_COUNT = "products_count";
    }
}
