/*
 * Returns the map's value for a key, or the default when the lookup gives null, which includes a
 * key explicitly mapped to null.
 */
package com.valrivio.shopping.app.utils.helper;

import java.util.Map;

public final class MapHelper {

    public static String getMapDefault(Map<String, String> source, String key, String defaultValue) {
        String value = source.get(key);
        return value == null ? defaultValue : value;
    }
}
