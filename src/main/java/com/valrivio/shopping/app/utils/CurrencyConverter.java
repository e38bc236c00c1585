/*
 * Converts prices between euro and zloty using rate factors fetched from the backend and cached
 * for 24 hours. convertCents first checks the cache through areCurrentValuesAvaliable. On a worker
 * thread that refreshes stale rates synchronously; on the main thread it only enqueues a request.
 * convertCents then picks a factor and multiplies or divides the cents. The class is its own
 * Retrofit callback, so both the enqueued and the synchronous fetch store results through
 * onResponse, which replaces the map and load time under a lock.
 */
package com.valrivio.shopping.app.utils;

import android.os.Looper;
import android.os.SystemClock;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.common.Currency;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;
import com.valrivio.shopping.app.utils.helper.Country;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CurrencyConverter implements Callback<Map<String, String>> {

    private static final long TIME_TO_REFRESH = TimeUnit.HOURS.toMillis(24); //currencies factor should be updated once per day.

    private final ValriVioRequester mValriVioRequester;
    private final Country mCountry;

    /**
     * Maps a currency name to its factor, keyed by the non-euro currency, and stays null until the
     * first successful fetch.
     */
    volatile Map<String, Double> mCurrencies;

    /**
     * Elapsed-realtime of the last load. A value of -1 on its own would pass the freshness check
     * early in uptime, which is why the null check on mCurrencies comes first.
     */
    private volatile long mLoadedAt = -1;
    private final Object mLock = new Object();

    public CurrencyConverter(ValriVioRequester valriVioRequester, ConfigurationHelper configurationHelper) {
        this.mValriVioRequester = valriVioRequester;
        // The country is read once here, so the default target currency does not follow later
        // country changes.
        this.mCountry = configurationHelper.getCurrentCountry();
    }

    public Price convertCents(final Price price) {
        return convertCents(price, getCurrencyToConvertTo());
    }

    public Price convertCents(final Price price, final Currency currencyToConvertTo) {
        try {
            // Without usable rates, or when the currencies already match, the input is returned
            // unchanged, so callers always get a price back.
            if (!areCurrentValuesAvaliable() || price.getCurrency() == currencyToConvertTo) {
                return price;
            } else {
                Double factor = getFactorFor(currencyToConvertTo, price.getCurrency());
                if (factor == null) {
                    Timber.e("No conversion factor found: %s", currencyToConvertTo);
                    return price;
                } else {
                    // A euro source is multiplied. With a PLN factor of 4.3, 1000 euro cents
                    // become round(4300.0) = 4300 zloty cents. The other branch divides, so 4300 /
                    // 4.3 gives 1000 euro cents.
                    if (price.getCurrency() == Currency.EUR) {
                        return Price.createPriceZloti((int) Math.round(price.getCents() * factor));
                    } else {
                        return Price.createPriceEuro((int) Math.round(price.getCents() / factor));
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "convertCents");
            return price;
        }
    }

    /**
     * The map holds only factors from euro, so the non-euro side of the pair is always the lookup
     * key.
     */
    private Double getFactorFor(final Currency currencyTo, final Currency currencyFrom) {
        if (currencyTo == Currency.EUR) {
            return mCurrencies.get(currencyFrom.name());
        } else {
            return mCurrencies.get(currencyTo.name());
        }
    }

    private Currency getCurrencyToConvertTo() {
        switch (mCountry) {
            case POLAND:
                return Currency.PLN; //from Eur to Zloti
            default:
                return Currency.EUR;
        }
    }

    /**
     * Reports whether rates can be used now. On the main thread a stale map still counts as usable
     * while a refresh is queued, and each call made in that state enqueues another request.
     */
    private boolean areCurrentValuesAvaliable() {
        if (mCurrencies == null || !areResultsStillValid()) {
            Timber.d("areCurrentValuesAvaliable: false");
            Call<Map<String, String>> call = mValriVioRequester.getCurrencyRates();
            if (Looper.myLooper() == Looper.getMainLooper()) {  //We are not allowed to wait for the requested response thus we just trigger a request
                try {
                    call.enqueue(this);
                } catch (Exception e) {
                    Timber.e(e, "areCurrentValuesAvaliable");
                }
                Timber.e(new IllegalStateException("Price conversation on MainThread without results beeing " + mCurrencies), "onErrorConversionOnMainThread");
                return mCurrencies != null;
            } else { //requested call waiting the request and calling its onResponse method until the request did finish
                try {
                    Response<Map<String, String>> response = call.execute();
                    // Stores the rates through the same path as the async callback. call is null
                    // here because onResponse does not read it.
                    onResponse(null, response);
                    if (!response.isSuccessful()) {
                        Timber.e(NetworkUtil.createErrorExceptionForResponse(response), "areCurrentValuesAvaliable");
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    Timber.e(e, "areCurrentValuesAvaliable");
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    private boolean areResultsStillValid() {
        // mLoadedAt comes from an earlier elapsedRealtime, so the difference is never positive and
        // abs turns it into the age. Values under 24 hours old count as fresh.
        return (Math.abs(mLoadedAt - SystemClock.elapsedRealtime()) < TIME_TO_REFRESH);
    }

    /**
     * Empty and unparsable values are skipped, so a currency with a bad rate has no factor and
     * conversions to it return the original price. For example, {"PLN":"4.3","X":""} yields
     * {PLN=4.3}.
     */
    private Map<String, Double> getCorrectedMap(final Map<String, String> factorPerCurrencyAsString) {
        final Map<String, Double> factorPerCurrency = new HashMap<>();
        for (Map.Entry<String, String> entry : factorPerCurrencyAsString.entrySet()) {
            if (!StringUtils.isEmpty(entry.getValue())) {
                try {
                    Double factor = Double.parseDouble(entry.getValue());
                    factorPerCurrency.put(entry.getKey(), factor);
                } catch (Exception e) {
                    Timber.e(e, "getFactorForCurrencyConversion");
                }
            }
        }
        return factorPerCurrency;
    }

    //-- Retrofit Callbacks

    @Override
    public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
        if (response.isSuccessful()) {
            // The lock serializes writes from the enqueued callback and from the synchronous path.
            // Readers rely on the volatile fields without taking the lock.
            synchronized (mLock) {
                mCurrencies = getCorrectedMap(response.body());
                mLoadedAt = SystemClock.elapsedRealtime();
                Timber.d("areCurrentValuesAvaliable: Map %s - loaded at: %s", Arrays.toString(mCurrencies.entrySet().toArray()), mLoadedAt);
            }
        }
    }

    @Override
    public void onFailure(Call<Map<String, String>> call, Throwable t) {
        // A failed async fetch leaves the old map and load time in place, so stale rates stay in
        // use on the main thread.
        Timber.e(t, "areCurrentValuesAvaliable: onFailure");
    }

}
