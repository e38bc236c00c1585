/*
 * Category model filled from JSON by Gson, using the keys in Metadata, and made parcelable through
 * Parceler. It forms a tree through mSubcategories. setAutoLevel assigns a Level from the node's
 * position in the tree and its id, and the static equals compares categories by id.
 */
package com.valrivio.shopping.app.api.response.models.category;

import com.valrivio.shopping.app.utils.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
@SuppressWarnings("unused")
public class Category {

    @SerializedName(Metadata.IMAGE_URL)
    String mImageUrl;

    @SerializedName(Metadata.SUBCATEGORIES)
    List<Category> mSubcategories;

    @SerializedName(Metadata.ID)
    Integer mId;

    @SerializedName(Metadata.PARENT_ID)
    Integer mParentId;

    public Level getLevel() {
        return mLevel;
    }

    /**
     * mLevel has no JSON key; it is set through setLevel or setAutoLevel.
     */
    Level mLevel;

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.SLUG)
    String mSlug;

    @SerializedName(Metadata.ONBOARDING_IMAGE_URL)
    String onboardingImageUrl;

    public Integer getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }


    public String getOnboardingImageUrl(){
        return onboardingImageUrl;
    }

    /**
     * setAutoLevel assigns E1 and E2 to nodes with children and E3 to leaves.
     */
    public enum Level {
        E1, E2, E3;
    }

    public Category() {
    }

    public List<Category> getSubcategories() {
        return mSubcategories;
    }

    public void setLevel(Level level) {
        this.mLevel = level;
    }

    public Integer getParentId() {
        return mParentId;
    }

    private interface Metadata {
        String SUBCATEGORIES = "subcategories";
        String ID = "id";
        String NAME = "name";
        String SLUG = "slug";
        String ONBOARDING_IMAGE_URL = "onboarding_image_url";
        String PARENT_ID = "parent_id";
        String IMAGE_URL = "image_url";

    }


    /**
     * With no subcategories the node is E3 whatever its id. Otherwise an id below 15 gives E1 and
     * any other id gives E2. For example, id 7 with children gives E1, and id 20 with children
     * gives E2. getId() is unboxed in that branch, so a null id on a node with children throws
     * NullPointerException.
     */
    public static void setAutoLevel(Category parent) {
        if (parent == null) {
            return;
        }
        if (ListUtils.isEmpty(parent.getSubcategories())) {
            parent.setLevel(Level.E3);
        } else if (parent.getId() < 15) {
            parent.setLevel(Level.E1);
        } else {
            parent.setLevel(Level.E2);
        }
    }

    public boolean hasSubCategories() {
        return !ListUtils.isEmpty(getSubcategories());
    }

    /**
     * Two nulls are equal and one null is unequal. For two non-null categories only the ids are
     * compared, and both ids are unboxed, so a null id throws.
     */
    public static boolean equals(Category category1, Category category2) {
        if (category1 == null && category2 == null) {
            return true;
        }
        if (category1 != null && category2 != null) {
            return category1.getId().intValue() == category2.getId().intValue();
        }

        return false;
    }
}
