/*
 * Integer constants for a load's four states, with a source-retained IntDef so annotated ints are
 * checked against these values by lint.
 */
package com.valrivio.shopping.app.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingState {

    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int LOADING_SUCCESSFUL = 2;
    public static final int ERROR = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({IDLE, LOADING, LOADING_SUCCESSFUL, ERROR})
    public @interface State {}
}
