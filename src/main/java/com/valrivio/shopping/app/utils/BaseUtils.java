/*
 * Null-safe equality: true when both references match (both null included) or when
 * object0.equals(object1).
 */
package com.valrivio.shopping.app.utils;

public class BaseUtils {

    public static boolean equalsNotNull(Object object0, Object object1) {
        return object0 == object1 || object0 != null && object0.equals(object1);
    }
}
