package com.valrivio.shopping.app.persister;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrivio.shopping.app.api.response.models.user.User;

import timber.log.Timber;

/**
 * Keeps the current user as JSON in its own SharedPreferences, so the last known profile is
 * available when the network request fails.
 */
public class CurrentUserPersister {
    private static final String USER_PREFERENCES_KEY = "CURRENT_USER_PREFERENCES_KEY";

    private final Context mContext;
    private final Gson mGson;
    private final SharedPreferences mPreferences;

    public CurrentUserPersister(Context context, Gson gson, SharedPreferences preferences) {
        mContext = context;
        mGson = gson;
        mPreferences = preferences;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Saving null removes the stored user.
     */
    public void saveUser(@Nullable User user) {
        if (user == null) {
            removeUser();
            return;
        }
        final boolean saved = mPreferences.edit()
                .putString(USER_PREFERENCES_KEY, mGson.toJson(user))
                .commit();
        if (!saved) Timber.e("Cannot save user in shared preferences");
    }

    /**
     * Returns null when nothing is stored or the stored JSON cannot be read.
     */
    @Nullable
    public User retrieveUser() {
        final String json = mPreferences.getString(USER_PREFERENCES_KEY, null);
        if (json == null) return null;
        try {
            return mGson.fromJson(json, User.class);
        } catch (JsonParseException e) {
            Timber.e(e, "Cannot read user from shared preferences");
            return null;
        }
    }

    public void removeUser() {
        mPreferences.edit().remove(USER_PREFERENCES_KEY).apply();
    }
}
