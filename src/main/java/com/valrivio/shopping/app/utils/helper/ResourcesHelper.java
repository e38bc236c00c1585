/*
 * Reads a float stored as a resource value. References are resolved, so an alias returns its
 * target's float.
 */
package com.valrivio.shopping.app.utils.helper;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.util.TypedValue;

public class ResourcesHelper {

    public static float getFloat(Context context, @DimenRes int id) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(id, typedValue, true);
        return typedValue.getFloat();
    }
}
