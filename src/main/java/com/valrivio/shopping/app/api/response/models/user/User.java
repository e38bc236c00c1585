package com.valrivio.shopping.app.api.response.models.user;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Model object, which is mapped from the current user profile response. It is also stored as JSON
 * by CurrentUserPersister.
 */
public class User {

    @SerializedName(Metadata.ID) Long mId;
    @SerializedName(Metadata.NAME) String mName;
    @SerializedName(Metadata.FIRST_NAME) String mFirstName;
    @SerializedName(Metadata.AVATAR_URL) String mAvatarUrl;
    @SerializedName(value = Metadata.IS_SELLER, alternate = {Metadata.SELLER}) boolean mSeller;
    @SerializedName(value = Metadata.IS_ADMIN, alternate = {Metadata.ADMIN}) boolean mAdmin;

    /**
     * Boxed so that a missing id stays null.
     */
    public Long getId() {
        return mId;
    }

    /**
     * Never null: a missing name gives an empty string.
     */
    @NonNull
    public String getName() {
        return (mName == null) ? "" : mName;
    }

    /**
     * Never null: a missing first name gives an empty string.
     */
    @NonNull
    public String getFirstName() {
        return (mFirstName == null) ? "" : mFirstName;
    }

    /**
     * Never null: a missing avatar gives an empty string, and the image loader shows its
     * placeholder.
     */
    @NonNull
    public String getAvatarUrl() {
        return (mAvatarUrl == null) ? "" : mAvatarUrl;
    }

    public boolean isSeller() {
        return mSeller;
    }

    public boolean isAdmin() {
        return mAdmin;
    }

    @Override
    public String toString() {
        return String.format("Id: %s, Name: %s, Seller: %b, Admin: %b", mId, mName, mSeller, mAdmin);
    }

    /**
     *  MetaData class for the Json response
     */
    private interface Metadata {
        String ID = "id";
        String NAME = "name";
        String FIRST_NAME = "first_name";
        String AVATAR_URL = "avatar_url";
        String IS_SELLER = "is_seller";
        String SELLER = "seller";
        String IS_ADMIN = "is_admin";
        String ADMIN = "admin";
    }
}
