/*
 * Gson deserializer for a product's shipping fees that converts up to three amounts, single, max
 * and combi, with the app's CurrencyConverter. Each amount is converted on its own from the same
 * symbol and currency, read once from the parsed object, and the fee's currency format is set from
 * each converted price. The converter is fetched on the first call and cached. Parsing uses a
 * plain Gson, so this deserializer is not reentered.
 */
package com.valrivio.shopping.app.api.response.deserialzier;

import android.content.Context;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.api.response.models.common.Currency;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.common.PriceSymbol;
import com.valrivio.shopping.app.api.response.models.pdp.ProductShippingFee;
import com.valrivio.shopping.app.utils.CurrencyConverter;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ProductShippingFeesConverterDeserializer implements JsonDeserializer<ProductShippingFee> {
    private static final Gson mGson = new Gson();
    private final Context mContext;
    private CurrencyConverter mCurrencyConverter;

    public ProductShippingFeesConverterDeserializer(final Context context) {
        this.mContext = context;
    }

    @Override
    public ProductShippingFee deserialize(final JsonElement json, final Type typeOfT,
                                          final JsonDeserializationContext context) throws JsonParseException {
        if (mCurrencyConverter == null) {
            mCurrencyConverter = BaseApplication.getDiComponent(mContext).getCurrencyConverter();
        }
        final ProductShippingFee producShippingFee = mGson.fromJson(json, ProductShippingFee.class);
        try {
            final Long single = producShippingFee.getSingle();
            final String symbol = producShippingFee.getSymbol();
            final Currency currency = Currency.getByValue(producShippingFee.getCurrency());
            // Only positive amounts are converted, judged by their int value. With single 500, max
            // 0 and combi null, only single is converted, and 0 and null stay as parsed.
            if (single != null && single.intValue() > 0) {
                final Price convertedPrice = convertToCorrectedPrice(symbol, currency, single);

                producShippingFee.setCurrencyFormat(convertedPrice);
                producShippingFee.setSingle(convertedPrice.getCents());
            }
            final Long max = producShippingFee.getMax();
            if (max != null && max.intValue() > 0) {
                final Price convertedPrice = convertToCorrectedPrice(symbol, currency, max);

                // When several amounts convert, each one overwrites the currency format, so the
                // last converted amount's price sets it.
                producShippingFee.setCurrencyFormat(convertedPrice);
                producShippingFee.setMax(convertedPrice.getCents());
            }
            final Long combi = producShippingFee.getCombi();
            if (combi != null && combi.intValue() > 0) {
                final Price convertedPrice = convertToCorrectedPrice(symbol, currency, combi);

                producShippingFee.setCurrencyFormat(convertedPrice);
                producShippingFee.setCombi(convertedPrice.getCents());
            }
        } catch (Exception e) {
            Timber.e(e, "deserialize ProductShippingFee");
        }

        return producShippingFee;
    }

    /**
     * Builds a Price from the symbol lookup, the currency and the amount narrowed to int, then
     * converts it.
     */
    private Price convertToCorrectedPrice(String symbol, Currency currency, Long orignal) {
        final Price originalPrice = Price.createPrice(PriceSymbol.getBySymbol(symbol),
                currency, orignal.intValue());

        return mCurrencyConverter.convertCents(originalPrice);
    }
}
