/*
 * Runs push registration and notification-settings sync as an IntentService, so intents are
 * handled one at a time on a worker thread. Callers start it through the static helpers, whose
 * extras select the work. Every start fetches the notification settings into
 * PushPreferencesHelper. Registration starts also fetch the FCM token, post it unless an identical
 * payload for the same user was stored within seven days, and then subscribe to the "all" topic.
 * On Android O and later, onCreate makes the service foreground before any work runs.
 */
package com.valrivio.shopping.app.push.fcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.bussiness.deeplinking.entryactivity.DeepLinkEntryActivity;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;
import com.valrivio.shopping.app.push.fcm.api.TokenRegistrationData;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class TokenRegistrationIntentService extends IntentService {

    public static final String TOKEN_PREFS = "TOKEN_PREFS";
    public static final String TOKEN_DATA = "TOKEN_DATA";

    private static final String TAG = "RegIntentService";
    private static final String TOPIC_ALL = "all";
    private static final String KEY_GET_NOTIFICATION_SETTINGS = "GET_NOTIFICATION_SETTINS";
    private static final String KEY_STARTUP_REGISTRATION = "START_UP";

    private ValriVioPushRequester mPushRequester;
    private AuthManager mAuthManger;
    private PushPreferencesHelper mPushPrefencesHelper;

    /**
     * The extra is present with value false, so onHandleIntent registers without the startup
     * delay.
     */
    public static void startRegistration(Context context) {
        Intent intent = new Intent(context, TokenRegistrationIntentService.class);
        intent.putExtra(KEY_STARTUP_REGISTRATION, false);
        startServiceForApiLvl(context, intent);
    }

    /**
     * The true value makes onHandleIntent sleep ten seconds before registering.
     */
    public static void startUpRegistration(Context context) {
        Intent intent = new Intent(context, TokenRegistrationIntentService.class);
        intent.putExtra(KEY_STARTUP_REGISTRATION, true);
        startServiceForApiLvl(context, intent);
    }

    /**
     * From API 26 a service started this way must call startForeground soon after it starts.
     * onCreate does this on the same API levels. Every registration also fetches the notification
     * settings, which keep the blacklist of disabled notifications up to date.
     */
    private static void startServiceForApiLvl(Context context, Intent intent) {
        intent.putExtra(KEY_GET_NOTIFICATION_SETTINGS, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Requests only the settings fetch, because no registration extra is set. It uses plain
     * startService rather than the foreground variant.
     */
    public static void checkAndSaveNotificationSettings(Context context) {
        Intent intent = new Intent(context, TokenRegistrationIntentService.class);
        intent.putExtra(KEY_GET_NOTIFICATION_SETTINGS, true);
        context.startService(intent);
    }


    public TokenRegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Matches startServiceForApiLvl, because a service started with startForegroundService
        // must call startForeground. This runs on every creation on these versions, whichever
        // helper started the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            launchForegroundNotification();
        }
        // Dependencies come from the application DI component and must be in place before
        // onHandleIntent runs.
        mPushRequester = BaseApplication.getDiComponent(this).getValriVioPushRequester();
        mAuthManger = BaseApplication.getDiComponent(this).getAuthManager();
        mPushPrefencesHelper = BaseApplication.getDiComponent(this).getPushPrefencesHelper();
    }

    private void launchForegroundNotification() {
        final Intent notificationIntent = new Intent(getApplicationContext(),
                DeepLinkEntryActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification =
                NotificationProvider.createForegroundNotification(getApplicationContext())
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .build();
        // Id 1 identifies this foreground notification. Tapping it opens the launcher entry
        // activity through the pending intent.
        startForeground(1, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The settings request is only subscribed here, and its outcome reaches the callbacks
        // below.
        if (intent.hasExtra(KEY_GET_NOTIFICATION_SETTINGS)) {
            getNotificationSettings();
        }

        if (intent.hasExtra(KEY_STARTUP_REGISTRATION)) {
            // The value, not just its presence, decides the delay: startRegistration stores false,
            // so it registers at once.
            boolean needDelay = intent.getBooleanExtra(KEY_STARTUP_REGISTRATION, false);
            if (needDelay) {
                SystemClock.sleep(TimeUnit.SECONDS.toMillis(10));
            }
            registerTokens();
        }
    }

    private void registerTokens() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Timber.d("FCM Registration Token: %s", token);
            // A null or empty token skips the server call. The topic subscription happens only
            // when sendRegistrationToServer reports success or a cached match.
            if (!StringUtils.isEmpty(token) && sendRegistrationToServer(token)) {
                subscribeToTopics();
            }
        } catch (Exception e) {
            Timber.e(e, "Get Token exception");
        }
    }

    public void getNotificationSettings() {
        mPushRequester.getNotificationSettings()
                .compose(new IOToMain<>())
                .subscribe(this::onNotificationSettingsFetched, this::onNotificationSettingsFetchFailure);
    }

    private void onNotificationSettingsFetched(Response<List<NotificationSettings>> response) {
        if (response.isSuccessful()) {
            // The blacklist is rewritten only on a successful response. Failures are just logged
            // and leave the previous list in place.
            mPushPrefencesHelper.saveNotificationData(response.body());
        } else {
            Timber.e("NotificationSettings fetch failed");
        }
    }

    private void onNotificationSettingsFetchFailure(Throwable throwable) {
        Timber.e(throwable, "%s NotificationFetchFailure", getClass().getSimpleName());
    }

    private void subscribeToTopics() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_ALL);
        } catch (Exception e) {
            Timber.e(e, "subscribe to topic: failed");
        }
    }

    private boolean sendRegistrationToServer(String token) {
        Timber.d("sendRegistrationToServer: %s", token);
        final TokenRegistrationData tokenRegistrationData = getTokenRegistrationData(token);
        // A match returns true without a request, so subscribeToTopics still runs. Any change in
        // token, user id, locale, app version or device metadata changes the JSON and forces a new
        // request.
        if (mPushPrefencesHelper.hasSameTokenData(tokenRegistrationData, mAuthManger.getUserId())) {
            Timber.d("Same token data found skipping call");
            return true;
        }
        final Call<Void> registerTokenCall =
                mPushRequester.registerToken(tokenRegistrationData);
        return handleCall(registerTokenCall, token, tokenRegistrationData);
    }

    private boolean handleCall(Call<Void> registerTokenCall, String token,
                               TokenRegistrationData tokenRegistrationData) {
        try {
            // Synchronous call, run on the IntentService worker thread.
            final Response<Void> registrationTokenResponse = registerTokenCall.execute();
            final int HTTP_NOT_FOUND = 404;
            final int HTTP_INTERNAL_ERROR = 500;
            // The token and payload snapshot are saved only on success, so a failed attempt is
            // retried on the next registration start.
            if (registrationTokenResponse.isSuccessful()) {
                mPushPrefencesHelper.setToken(token);
                mPushPrefencesHelper.saveTokenData(tokenRegistrationData, mAuthManger.getUserId());
                Timber.d("token sent: %s", registrationTokenResponse.code());
                return true;
            } else if (registrationTokenResponse.code() == HTTP_NOT_FOUND
                    || registrationTokenResponse.code() == HTTP_INTERNAL_ERROR) {
                return false;
            } else {
                throw NetworkUtil.createErrorExceptionForResponse(registrationTokenResponse);
            }
        } catch (Exception e) {
            Timber.e(e, "register Token");
        }
        return false;
    }

    private TokenRegistrationData getTokenRegistrationData(String token) {
        // The stored token is sent as the old one only when it differs from the fetched token.
        // Stored "A" and fetched "B" gives oldToken "A", while a repeated "B" gives null. With
        // nothing stored, the comparison also reports a difference, and getToken yields null.
        final String oldToken = isThereOldToken(token) ? mPushPrefencesHelper.getToken() : null;
        return TokenRegistrationData.fromToken(oldToken, token, this);
    }

    private boolean isThereOldToken(String token) {
        boolean isProbablyNew = !token.equals(mPushPrefencesHelper.getToken());
        Timber.d("isThereOldToken: %s", isProbablyNew);
        return isProbablyNew;
    }
}
