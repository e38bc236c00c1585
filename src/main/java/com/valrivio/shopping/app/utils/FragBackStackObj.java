/*
 * Snapshots a fragment's saved state, arguments and class so that an equivalent fresh instance can
 * be rebuilt later. getRestoredFragment creates that instance reflectively and reapplies the
 * arguments and state.
 */
package com.valrivio.shopping.app.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import timber.log.Timber;

public class FragBackStackObj {

    private final Fragment.SavedState mFragState;
    private final Bundle mArg;
    private final Class<?> mClass;

    public FragBackStackObj(Fragment.SavedState fragState, Fragment fragment) {
        mFragState = fragState;
        mArg = fragment.getArguments();
        mClass = fragment.getClass();
    }

    public Fragment getRestoredFragment(){
        try {
            // Needs a public no-argument constructor. Any reflective failure is logged and then
            // turned into the IllegalArgumentException below.
            Fragment fragment = (Fragment) mClass.getConstructor().newInstance();
            fragment.setArguments(mArg);
            // The initial saved state only takes effect if it is set before the fragment is added
            // to a manager.
            fragment.setInitialSavedState(mFragState);
            return fragment;
        } catch (Exception e) {
            Timber.e(e, "Error on restore Fragment");
        }
        throw new IllegalArgumentException("Empty Constructor not found");
    }
}
