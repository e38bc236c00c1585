/*
 * Describes a minimum and maximum character count, filled by Gson from "min_characters" and
 * "max_characters" and read through the two getters.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ValidationPair {

    interface Metadata {
        String MIN_CHARACTERS = "min_characters";
        String MAX_CHARACTERS = "max_characters";
    }

    /**
     * Primitive ints, so a key absent from the JSON leaves the default 0 rather than null.
     */
    @SerializedName(Metadata.MIN_CHARACTERS) int mMinCharacters;
    @SerializedName(Metadata.MAX_CHARACTERS) int mMaxCharacters;

    public int getMinCharacters() {
        return mMinCharacters;
    }

    public int getMaxCharacters() {
        return mMaxCharacters;
    }
}
