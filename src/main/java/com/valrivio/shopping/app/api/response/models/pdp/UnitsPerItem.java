/*
 * Holds a unit name and its display-ready text as decoded by Gson, and can be carried through an
 * Android Parcel.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UnitsPerItem {

    private interface Metadata {
        String FORMATTED = "formatted";
        String UNIT = "unit";
    }

    /**
     * Either field stays null when the JSON omits its key.
     */
    @SerializedName(Metadata.FORMATTED) String mFormatted;
    @SerializedName(Metadata.UNIT) String mUnit;

    /**
     * Default constructor.
     */
    public UnitsPerItem() {
    }

    public String getFormatted() {
        return mFormatted;
    }

    public String getUnit() {
        return mUnit;
    }

}
