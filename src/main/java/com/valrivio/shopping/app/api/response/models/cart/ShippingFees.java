/*
 * A shipping fee amount in cents with its currency and symbol as Gson decodes them, plus a
 * formatted label and value equality.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import com.valrivio.shopping.app.api.response.models.common.Currency;
import com.valrivio.shopping.app.api.response.models.common.PriceSymbol;
import com.valrivio.shopping.app.utils.PriceUtils;
import com.google.gson.annotations.SerializedName;

public class ShippingFees {

    @SerializedName(Metadata.CENTS)
    int mCents;

    @SerializedName(Metadata.CURRENCY)
    Currency mCurrency;

    @SerializedName(Metadata.SYMBOL)
    PriceSymbol mPriceSymbol;

    public Currency getCurrency() {
        return mCurrency;
    }

    public PriceSymbol getPriceSymbol() {
        // A missing or unlisted symbol becomes Unknown instead of null, as in Price.
        if (mPriceSymbol == null) {
            return PriceSymbol.Unknown;
        }
        return mPriceSymbol;
    }

    public int getCents() {
        return mCents;
    }

    @Override
    public boolean equals(Object shippingFees) {
        if (this == shippingFees) return true;
        if (shippingFees == null || getClass() != shippingFees.getClass()) return false;

        ShippingFees that = (ShippingFees) shippingFees;

        if (!that.getCurrency().equals(this.mCurrency)) return false;
        if (!that.getPriceSymbol().equals(this.mPriceSymbol)) return false;

        return that.getCents() == this.mCents;
    }

    /**
     * Passes the raw cents and the symbol text from getPriceSymbol to PriceUtils, so a fee of 1250
     * cents is formatted from 1250 and that symbol.
     */
    public String getPriceAsLabel() {
        return PriceUtils.parseCentsToPrice(mCents, getPriceSymbol().getSymbol());
    }

    /**
     * JSON keys that Gson binds to the fields above.
     */
    interface Metadata {
        String CENTS = "cents";
        String CURRENCY = "currency";
        String SYMBOL = "symbol";
    }
}
