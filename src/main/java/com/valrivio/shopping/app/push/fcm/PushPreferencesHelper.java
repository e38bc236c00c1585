/*
 * Keeps push-registration state in a private SharedPreferences file: the current FCM token, the
 * last registration payload as JSON with its user id and save time, and a comma-joined list of
 * disabled notification ids. The registration service reads the token and payload snapshot to
 * decide whether to call the server again, and writes them after a successful call. The settings
 * fetch rewrites the id list, which isNotificationBlacklisted then reads.
 */
package com.valrivio.shopping.app.push.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.push.fcm.api.TokenRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

import timber.log.Timber;

public class PushPreferencesHelper {
    /**
     * Ids are stored with a trailing separator, e.g. "12,15,". String.split drops the trailing
     * empty piece, so lookups see ["12","15"].
     */
    public static final String DISABLED_NOTIFICATION_IDS = "disabledNotificationIds";
    public static final String DISABLED_IDS_SPLIT = ",";
    private static final Gson gson = new GsonBuilder().create();
    private static final String PREF_NAME_PUSH = "prefsForPush";
    private static final String KEY_PUSH_TOKEN = "keyPushToken";
    private static final String KEY_TOKEN_USER_ID = "KEY_TOKEN_USER_ID";
    private static final String KEY_SAVED_AT = "KEY_SAVED_AT";

    private final Context mContext;

    public PushPreferencesHelper(Context context) {
        mContext = context;
    }

    @Nullable
    public String getToken() {
        // Returns null until setToken has stored a value.
        return getPrefs().getString(KEY_PUSH_TOKEN, null);
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREF_NAME_PUSH, Context.MODE_PRIVATE);
    }

    public void setToken(@Nullable final String token) {
        getPrefs().edit().putString(KEY_PUSH_TOKEN, token).apply();
    }

    /**
     * The epoch-millisecond timestamp starts the seven-day window that hasSameTokenData checks.
     */
    public void saveTokenData(@NonNull final TokenRegistrationData tokenData,
                              @NonNull final String userId) {
        final String json = gson.toJson(tokenData);
        getPrefs().edit()
                .putString(TokenRegistrationIntentService.TOKEN_DATA, json)
                .putString(KEY_TOKEN_USER_ID, userId)
                .putLong(KEY_SAVED_AT, Instant.now().toEpochMilli())
                .apply();
    }

    /**
     * True only when the serialized payload and the user id both equal the stored ones and the
     * snapshot is under seven whole days old. For example, data saved eight days ago gives
     * DAYS.between of 8 and forces a new registration. With nothing stored, the "" default can
     * never equal a JSON object, so the result is false. Math.abs keeps a saved time in the future
     * inside the window.
     */
    public boolean hasSameTokenData(@NonNull final TokenRegistrationData tokenData, final String userId) {
        final String json = gson.toJson(tokenData);
        final String oldTokenData = getPrefs().getString(TokenRegistrationIntentService.TOKEN_DATA, "");
        final String oldUserId = getPrefs().getString(KEY_TOKEN_USER_ID, "");
        final Instant now = Instant.now();
        final Instant timeSaved =
                Instant.ofEpochMilli(getPrefs()
                        .getLong(KEY_SAVED_AT, now.toEpochMilli()));
        Timber.d("UserId %s - time saved  %s - Old token data %s", oldUserId, timeSaved, oldTokenData);
        return json.equals(oldTokenData)
                && oldUserId.equals(userId)
                && Math.abs(ChronoUnit.DAYS.between(timeSaved, now)) < 7;
    }

    /**
     * Each call replaces the whole stored list, and ids of enabled entries are left out, so an id
     * re-enabled on the server stops being blocked.
     */
    public void saveNotificationData(@NonNull List<NotificationSettings> notificationSettings) {
        StringBuilder stringBuilder = new StringBuilder();
        for (NotificationSettings notification : notificationSettings) {
            if (notification.isDisabled()) {
                final String[] notificationIds = notification.getNotificationIds();
                for (String notificationId : notificationIds) {
                    stringBuilder.append(notificationId);
                    stringBuilder.append(DISABLED_IDS_SPLIT);
                }
            }
        }
        getPrefs()
                .edit()
                .putString(DISABLED_NOTIFICATION_IDS, stringBuilder.toString())
                .apply();
    }

    /**
     * Matches whole ids only: with "12,15," stored, 15 is found but 5 is not. An empty stored
     * value splits to [""], which no number matches.
     */
    public boolean isNotificationBlacklisted(int id) {
        final String notificationIdsBlacklisted = getPrefs().getString(DISABLED_NOTIFICATION_IDS, "");
        final List<String> disabledIds = Arrays.asList(notificationIdsBlacklisted.split(DISABLED_IDS_SPLIT));
        return disabledIds.contains(String.valueOf(id));
    }
}
