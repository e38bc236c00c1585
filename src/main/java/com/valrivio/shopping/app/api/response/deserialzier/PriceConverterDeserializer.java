/*
 * Gson deserializer that parses a Price with a plain Gson instance, so it does not recurse into
 * itself, and returns the result of passing that price through the app's CurrencyConverter. The
 * converter is looked up on the first call and then cached.
 */
package com.valrivio.shopping.app.api.response.deserialzier;

import android.content.Context;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.utils.CurrencyConverter;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PriceConverterDeserializer implements JsonDeserializer<Price> {
    private static final Gson mGson = new Gson();
    private final Context mContext;
    private CurrencyConverter mCurrencyConverter;

    public PriceConverterDeserializer(final Context context) {
        this.mContext = context;
    }

    @Override
    public Price deserialize(final JsonElement json, final Type typeOfT,
                             final JsonDeserializationContext context) throws JsonParseException {
        if (mCurrencyConverter == null) {
            mCurrencyConverter = BaseApplication.getDiComponent(mContext).getCurrencyConverter();
        }
        Price price = mGson.fromJson(json, Price.class);
        // Unlike the other converting deserializers, nothing is caught here, so a conversion
        // failure propagates to the caller of the Gson parse.
        return mCurrencyConverter.convertCents(price);
    }
}
