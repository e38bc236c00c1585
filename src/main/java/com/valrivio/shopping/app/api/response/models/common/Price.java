/*
 * Holds an amount in integer cents with a symbol and a currency, filled by Gson from the keys in
 * Metadata or by the static factories. The getters replace a null symbol or currency with Unknown
 * or UNKNOWN. priceAsLabel then builds display text through PriceUtils without a null check.
 */
package com.valrivio.shopping.app.api.response.models.common;

import com.valrivio.shopping.app.utils.PriceUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Price {

    @SerializedName(Metadata.SYMBOL)
    PriceSymbol mSymbol;
    @SerializedName(Metadata.CENTS)
    int mCents;
    @SerializedName(Metadata.CURRENCY)
    Currency mCurrency;

    public Currency getCurrency() {
        // A missing currency becomes UNKNOWN instead of null, as a missing symbol does in getSymbol.
        if (mCurrency == null) {
            return Currency.UNKNOWN;
        }
        return mCurrency;
    }

    public String priceAsLabel() {
        // Goes through getSymbol, so a price with no symbol is labelled with the Unknown text "?"
        // instead of failing on null.
        return PriceUtils.parseCentsToPrice(mCents, getSymbol().getSymbol());
    }

    public int getCents() {
        return mCents;
    }

    public PriceSymbol getSymbol() {
        // A missing or unlisted symbol becomes Unknown instead of null.
        if (mSymbol == null) {
            return PriceSymbol.Unknown;
        }
        return mSymbol;
    }

    /**
     * Builds a Price without JSON; null arguments are kept as given and are replaced only when
     * read through the getters.
     */
    public static Price createPrice(PriceSymbol priceSymbol, Currency currency, int cents) {
        Price p = new Price();
        p.mSymbol = priceSymbol;
        p.mCurrency = currency;
        p.mCents = cents;
        return p;
    }

    public static Price createPriceEuro(int cents) {
        return createPrice(PriceSymbol.EURO, Currency.EUR, cents);
    }

    public static Price createPriceZloti(int cents) {
        return createPrice(PriceSymbol.POLISH_ZLOTY, Currency.PLN, cents);
    }

    public double getPriceAsDouble() {
        // Divides by 100.0 so the result keeps the fraction, for example 1999 cents gives 19.99
        // instead of 19.
        return mCents / 100.0;
    }


    /**
     * JSON key names used by the SerializedName annotations above.
     */
    interface Metadata {
        String SYMBOL = "symbol";
        String CENTS = "cents";
        String CURRENCY = "currency";
    }
}
