package com.valrivio.shopping.app.testing;

import java.lang.reflect.Field;

/**
 * ButterKnife's click listeners share one static flag that a tap clears and a post on the main
 * looper sets again. A test that ends right after a tap never runs that post, so the next test in
 * the same JVM would lose its taps on ButterKnife-bound views: call reset() before such taps.
 */
public final class Debounce {

    private Debounce() {
    }

    public static void reset() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
