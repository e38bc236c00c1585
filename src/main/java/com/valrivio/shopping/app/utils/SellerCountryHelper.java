/*
 * Turns a region code into the country's name in the locale of the app's current country; for
 * example, "DE" gives "Germany" under an English locale. Empty or null input logs an error and
 * returns "".
 */
package com.valrivio.shopping.app.utils;

import android.content.Context;

import com.valrivio.shopping.app.BaseApplication;

import java.util.Locale;

import timber.log.Timber;

public class SellerCountryHelper {

    public static String getCountryString(Context context, String shortEnCountryString) {
        if (!StringUtils.isEmpty(shortEnCountryString)) {
            Locale loc = new Locale("", shortEnCountryString);
            return loc.getDisplayCountry(BaseApplication.getDiComponent(context).getConfigurationHelper().getCurrentCountry().getLocale());
        } else {
            Timber.e("No country String avaliable for ShippingInfo or CartHeader");
            return "";
        }
    }
}
