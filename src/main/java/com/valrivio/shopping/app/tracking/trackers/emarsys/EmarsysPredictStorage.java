package com.valrivio.shopping.app.tracking.trackers.emarsys;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.emarsys.predict.Storage;

/**
 * Key-value storage for the Predict session, kept in its own SharedPreferences.
 */
public class EmarsysPredictStorage implements Storage {
    private static final String SHARED_PREFERENCES_NAME = "EmarsysPredictStorage";

    private final SharedPreferences mPreferences;

    public EmarsysPredictStorage(Application application) {
        mPreferences = application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under the key.
     */
    @Override
    public String get(String key) {
        return mPreferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    @Override
    public void put(String key, String value) {
        if (value == null) {
            mPreferences.edit().remove(key).apply();
        } else {
            mPreferences.edit().putString(key, value).apply();
        }
    }
}
