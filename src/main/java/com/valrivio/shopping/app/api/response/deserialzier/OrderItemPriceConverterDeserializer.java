/*
 * Gson deserializer that parses an order item and rewrites its price, symbol and currency with the
 * result of the app's CurrencyConverter. The converter is fetched from the dependency component on
 * the first call and then cached in the instance. Parsing goes through a separate plain Gson, so
 * this deserializer is not invoked again for the same object.
 */
package com.valrivio.shopping.app.api.response.deserialzier;

import android.content.Context;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.api.response.models.common.Currency;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.common.PriceSymbol;
import com.valrivio.shopping.app.utils.CurrencyConverter;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class OrderItemPriceConverterDeserializer implements JsonDeserializer<OrderItem> {
    private static final Gson mGson = new Gson();
    private final Context mContext;
    private CurrencyConverter mCurrencyConverter;

    public OrderItemPriceConverterDeserializer(final Context context) {
        this.mContext = context;
    }

    @Override
    public OrderItem deserialize(final JsonElement json, final Type typeOfT,
                                 final JsonDeserializationContext context) throws JsonParseException {
        if (mCurrencyConverter == null) {
            mCurrencyConverter = BaseApplication.getDiComponent(mContext).getCurrencyConverter();
        }
        OrderItem orderItem = mGson.fromJson(json, OrderItem.class);
        try {
            // The raw price is narrowed to int before conversion, and the symbol and currency
            // strings are looked up as enum values.
            final Price originalPrice = Price.createPrice(
                    PriceSymbol.getBySymbol(orderItem.getSymbol()),
                    Currency.getByValue(orderItem.getCurrency()),
                    (int) orderItem.getPrice());

            final Price convertedPrice = mCurrencyConverter.convertCents(originalPrice);

            orderItem.setSymbol(convertedPrice.getSymbol().getSymbol());
            orderItem.setCurrency(convertedPrice.getCurrency().name());
            orderItem.setPrice(convertedPrice.getCents());
        } catch (Exception e) {
            Timber.e(e, "deserialize OrderItem");
        }

        return orderItem;
    }
}
