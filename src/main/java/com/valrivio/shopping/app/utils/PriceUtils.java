package com.valrivio.shopping.app.utils;

import java.util.Locale;

public class PriceUtils {

    private static final String PRICE_FORMAT = "%.2f%s";
    private static final double CENTS_UNIT = 100.0d;

    /**
     * Convert cents to prices and add the currency
     * @param cents to format to price
     * @param currencySuffix is added to the end i.e. "€" or "PLN"
     * @return returns formated price
     */
    public static String parseCentsToPrice(long cents, String currencySuffix) {
        // Locale.ENGLISH keeps a decimal point on every device locale, e.g. 1999 and "€" ->
        // "19.99€".
        return String.format(Locale.ENGLISH, PRICE_FORMAT, convertCentsToPrice(cents), currencySuffix);
    }

    public static double convertCentsToPrice(long cents) {
        return cents / CENTS_UNIT;
    }

}
