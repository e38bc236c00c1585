/*
 * A DIY category mapped by Gson from id, name and slug, and made parcelable by Parceler. Besides
 * plain getters, it maps its id to a drawable icon and builds a query filter string from that id.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.support.annotation.DrawableRes;

import com.valrivio.shopping.app.R;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DiyCategory {

    @SerializedName(Metadata.ID)
    public int mCategoryId;

    @SerializedName(Metadata.NAME)
    public String mName;

    @SerializedName(Metadata.SLUG)
    public String mSlug;

    /**
     * Builds a category that has only an id. Name and slug stay null, so getName returns null.
     */
    public static DiyCategory fromId(int categoryId) {
        DiyCategory diyCategory = new DiyCategory();
        diyCategory.mCategoryId = categoryId;
        return diyCategory;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getName() {
        return mName;
    }

    @DrawableRes
    public int getImageResource() {
        // Only the listed ids have their own icon. For example, 40 maps to ic_diy_recipes.
        switch (mCategoryId) {
            case 37:
                return R.drawable.ic_diy_sewing;
            case 38:
                return R.drawable.ic_diy_knitting;
            case 39:
                return R.drawable.ic_diy_crocheting;
            case 40:
                return R.drawable.ic_diy_recipes;
            case 41:
                return R.drawable.ic_diy_jewellery_making;
            case 42:
                return R.drawable.ic_diy_home_improvements;
            case 43:
                return R.drawable.ic_diy_crafting;
            case 47:
                return R.drawable.ic_diy_beauty;
        }
        // Any other id, such as 44 or the default 0, falls back to ic_diy_default.
        return R.drawable.ic_diy_default;
    }

    /**
     * For example, id 42 produces "category_id=42".
     */
    public String getCategoryFilter() {
        return "category_id=" + mCategoryId;
    }

    private interface Metadata {
        String ID = "id";
        String NAME = "name";
        String SLUG = "slug";
    }
}
