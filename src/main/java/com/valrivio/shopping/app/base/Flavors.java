/*
 * Reports whether this is an internal build by comparing two fixed name constants ignoring case;
 * as they differ, it returns false.
 */
package com.valrivio.shopping.app.base;

public class Flavors {

    private static final String INTERNAL = "internal";
    private static final String PRODUCTION = "production";

    public static boolean isInternal() {
        return INTERNAL.equalsIgnoreCase(PRODUCTION);
    }
}
