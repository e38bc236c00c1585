/*
 * Runs three unrelated background jobs in one IntentService: resetting the auth token, pushing
 * user properties to tracking, and checking whether an app update should be offered. Static
 * helpers build an intent carrying one action string, which is either started directly or wrapped
 * in a PendingIntent. onHandleIntent then dispatches on that action on the service's single worker
 * thread, one intent at a time. The update check reads values that RemoteConfigHelper activates
 * and reports its result through a local broadcast built by BaseActivity.
 */
package com.valrivio.shopping.app.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.base.BaseActivity;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.remoteconfig.RemoteConfigOracle;
import com.valrivio.shopping.app.tracking.TrackingManager;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

import timber.log.Timber;

/**
 * An {@link IntentService} subclass for handling all multi use intents in a service on a
 * separate handler thread.
 */
@SuppressLint("NewApi")
public class MultiUseIntentService extends IntentService {
    // All actions which can be handled
    private static final String ACTION_RESET_AUTH_TOKEN = "com.valrivio.shopping.service.action.RESET_AUTH_TOKEN";
    private static final String ACTION_SET_USER_PROPERTIES = "com.valrivio.shopping.service.action.SEND_USER_PROPERTIES_TO_FIREBASE";
    private static final String ACTION_CHECK_FOR_VERSION_UPDATE_NEED = "com.valrivio.shopping.service.action.CHECK_FOR_VERION_UPDATE_NEED";

    private static final int REQUEST_CODE_RESET_AUTH_TOKEN = 1;

    /**
     * The request code and intent are the same on every call, so the system returns one shared
     * PendingIntent token, and FLAG_UPDATE_CURRENT refreshes it instead of creating another.
     */
    public static PendingIntent getResetAuthTokenIntent(Context context) {
        Intent intent = new Intent(context, MultiUseIntentService.class);
        intent.setAction(ACTION_RESET_AUTH_TOKEN);
        return PendingIntent.getService(context, REQUEST_CODE_RESET_AUTH_TOKEN, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void startUpdateUserProperties(Context context) {
        Intent intent = new Intent(context, MultiUseIntentService.class);
        intent.setAction(ACTION_SET_USER_PROPERTIES);
        context.startService(intent);
    }

    public static void checkForUpdateNeed(Context context) {
        Intent intent = new Intent(context, MultiUseIntentService.class);
        intent.setAction(ACTION_CHECK_FOR_VERSION_UPDATE_NEED);
        context.startService(intent);
    }

    public MultiUseIntentService() {
        super("MultiUseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can hand over a null intent, and then nothing is done.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        switch (action) {
            case ACTION_RESET_AUTH_TOKEN:
                invalidateToken();
                break;

            case ACTION_SET_USER_PROPERTIES:
                TrackingManager.INSTANCE.collectAndUpdateUserBasedTracking(this);
                break;

            case ACTION_CHECK_FOR_VERSION_UPDATE_NEED:
                checkUpdateNeed();
                break;

            default:
                break;
        }
    }

    private void invalidateToken() {
        final AuthManager authManager = BaseApplication.getDiComponent(this).getAuthManager();
        authManager.invalidateToken();
        Timber.d("AuthToken invalidated by alarm");
        // Right after invalidating, AuthManager is asked for an access token again; the log
        // records only whether one came back, and any failure is only logged so the service keeps
        // running.
        try {
            Timber.d("SID refreshed: %s", !StringUtils.isEmpty(authManager.getAccessToken(true)));
        } catch (Exception e) {
            Timber.e(e, "error refreshing the SID");
        }
    }

    private void checkUpdateNeed() {
        // Only this service's worker thread blocks here, so intents queued behind this one wait
        // the extra second.
        SystemClock.sleep(TimeUnit.SECONDS.toMillis(1));

        final boolean updateNeed = RemoteConfigOracle.isThereNeedToUpdate();
        final boolean forceToUpdate = RemoteConfigOracle.isForceToUpdate();
        Timber.d("Update needed: %s and forced: %s", updateNeed, forceToUpdate);

        if (updateNeed) {
            //to show the update layout
            Instant lastUpdateCheckInstant = BaseApplication.getDiComponent(this)
                    .getConfigurationHelper().getLastUpdateCheck();
            // between(now, last) is negative when the last check lies in the past, hence the abs
            // below. A check 30 hours ago gives -1, so the dialog is shown; one 10 hours ago gives
            // 0, so it is shown only when the update is forced.
            long latDaysUpdateCheck = ChronoUnit.DAYS.between(Instant.now(),
                    lastUpdateCheckInstant);

            boolean showUpdateDialog = forceToUpdate || Math.abs(latDaysUpdateCheck) > 0;
            if (showUpdateDialog) {
                final LocalBroadcastManager localBroadcastManager =
                        LocalBroadcastManager.getInstance(this);
                // sendBroadcast returns true only if some registered receiver matched, so the log
                // shows whether any screen was listening.
                boolean dialogShown =
                        localBroadcastManager.sendBroadcast(
                                BaseActivity.getUpdateNeededIntent(forceToUpdate));
                Timber.d("Update dialog Intent sent: %s", dialogShown);
            }
        }
    }
}
