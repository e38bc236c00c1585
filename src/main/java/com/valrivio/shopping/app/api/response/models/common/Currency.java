/*
 * Currency codes, with Gson names for EUR, GBF and PLN, and UNKNOWN as a fallback.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public enum Currency {
    UNKNOWN,
    @SerializedName(Metadata.EUR) EUR,
    @SerializedName(Metadata.GBF) GBF,
    @SerializedName(Metadata.PLN) PLN;

    private interface Metadata {
        String EUR = "EUR";
        String GBF = "GBF";
        String PLN = "PLN";
    }

    /**
     * Matches constant names case-insensitively, so "eur" gives EUR. Any value that matches no
     * constant, including null, gives UNKNOWN, because equalsIgnoreCase(null) is false.
     */
    public static Currency getByValue(String value) {
        for (Currency currency : Currency.values()) {
            if (currency.name().equalsIgnoreCase(value)) {
                return currency;
            }
        }
        return UNKNOWN;
    }

}
