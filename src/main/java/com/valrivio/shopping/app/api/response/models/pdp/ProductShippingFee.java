/*
 * Shipping fee tiers for one entry of the shipping fees map, with amounts stored as hundredths of
 * the currency. The label getters format an amount with the stored symbol. setCurrencyFormat can
 * copy that symbol, along with the currency name, from a Price.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class ProductShippingFee {

    /**
     * Two decimals, a space, then the symbol.
     */
    private static final String CURRENCY_FORMAT = "%.2f %s";
    @SerializedName(Metadata.CURRENCY) String mCurrency;
    @SerializedName(Metadata.SYMBOL) String mSymbol;
    @SerializedName(Metadata.SINGLE) Long mSingle;
    @SerializedName(Metadata.MAX) Long mMax;
    @SerializedName(Metadata.COMBI) Long mCombi;

    /**
     * Each label getter unboxes its Long into getPriceAsLabel's long parameter, so the field must
     * be non-null before a label is asked for.
     */
    public String getSingleAsLabel() {
        return getPriceAsLabel(mSingle);
    }

    public String getCombiAsLabel() {
        return getPriceAsLabel(mCombi);
    }

    public String getMaxAsLabel() {
        return getPriceAsLabel(mMax);
    }

    public void setSymbol(final String pSymbol) {
        mSymbol = pSymbol;
    }

    public void setCurrency(final String pCurrency) {
        mCurrency = pCurrency;
    }

    public Long getSingle() {
        return mSingle;
    }

    public String getSymbol() {
        return mSymbol;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setSingle(final long pSingle) {
        mSingle = pSingle;
    }

    public Long getMax() {
        return mMax;
    }

    public void setMax(final long pMax) {
        mMax = pMax;
    }

    public Long getCombi() {
        return mCombi;
    }

    public void setCombi(final long pCombi) {
        mCombi = pCombi;
    }

    /**
     * Symbol and currency both come from the given Price; only the symbol appears in labels.
     */
    public void setCurrencyFormat(final Price pPrice) {
        setSymbol(pPrice.getSymbol().getSymbol());
        setCurrency(pPrice.getCurrency().name());
    }

    /**
     * Divides by 100 as a double and formats with Locale.ENGLISH, so the decimal separator is
     * always a point. For example, 1250 with symbol "€" gives "12.50 €", and 5 gives "0.05 €".
     */
    private String getPriceAsLabel(long pPrice) {
        return String.format(Locale.ENGLISH, CURRENCY_FORMAT, ((double) pPrice / 100), mSymbol);
    }

    private interface Metadata {
        String CURRENCY = "currency";
        String SYMBOL = "symbol";
        String SINGLE = "single";
        String MAX = "max";
        String COMBI ="combi";
    }
}
