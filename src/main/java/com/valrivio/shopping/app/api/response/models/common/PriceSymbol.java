/*
 * Lists the price symbols the app knows, each holding its display text. The Gson SerializedName
 * annotations map JSON values to constants by that same text. getBySymbol matches text
 * case-insensitively and falls back to Unknown. Parceler sees the private field and constructor
 * through the ParcelConstructor and ParcelProperty annotations.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;

@Parcel
public enum PriceSymbol {

    @SerializedName(Metadata.EURO)
    EURO(Metadata.EURO),
    @SerializedName(Metadata.BRITISH_POUND)
    BRITISH_POUND(Metadata.BRITISH_POUND),
    @SerializedName(Metadata.POLISH_ZLOTY)
    POLISH_ZLOTY(Metadata.POLISH_ZLOTY),
    /**
     * Fallback returned by getBySymbol and by Price.getSymbol when no symbol is set; its display
     * text is "?".
     */
    Unknown("?");

    private final String mSymbol;

    @ParcelConstructor
    PriceSymbol(@ParcelProperty("mSymbol") String mSymbol) {
        this.mSymbol = mSymbol;
    }

    /**
     * Checks constants in declaration order and compares case-insensitively. For example, "ZŁ"
     * matches POLISH_ZLOTY, while null or any unmatched text gives Unknown, since
     * equalsIgnoreCase(null) is false.
     */
    public static PriceSymbol getBySymbol(String symbol) {
        for (PriceSymbol s : PriceSymbol.values()) {
            if (s.mSymbol.equalsIgnoreCase(symbol)) {
                return s;
            }
        }
        return Unknown;
    }

    public String getSymbol() {
        return mSymbol;
    }

    /**
     * Symbol texts shared by the constants' values and their SerializedName annotations.
     */
    interface Metadata {
        String EURO = "€";
        String BRITISH_POUND = "£";
        String POLISH_ZLOTY = "zł";
    }


}
