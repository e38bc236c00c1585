/*
 * Lets a screen in the foreground claim an incoming push before any notification is shown. A
 * sender builds the broadcast with get, which wraps the payload with Parceler under ACTION_PUSH. A
 * component that registers this receiver with getGeneralPushIntentFilter and its own Handle then
 * gets onReceive calls. If the Handle returns false, the payload is handed to
 * NotificationShowIntentService to be displayed; otherwise a foreground-handled tracking event is
 * sent.
 */
package com.valrivio.shopping.app.push.fcm.handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.utils.IntentHelper;

import org.parceler.Parcels;

import timber.log.Timber;

public class GeneralPushBroadCastReceiver extends BroadcastReceiver {

    /**
     * Callback supplied by whoever registers the receiver; returning true means the app consumed
     * the push itself and no notification should be shown.
     */
    public interface Handle {

        boolean handleGeneralPush(GeneralPushPayload generalPushPayload);
    }

    public static final String ACTION_PUSH = "ACTION_PUSH";
    public static final String EXTRA_GENERAL_PUSH_PAYLOAD = "GENERAL_PUSH_PAYLOAD";


    public static IntentFilter getGeneralPushIntentFilter() {
        return new IntentFilter(GeneralPushBroadCastReceiver.ACTION_PUSH);
    }

    public static Intent get(GeneralPushPayload payload) {
        Intent intent = new Intent(ACTION_PUSH);
        intent.putExtra(EXTRA_GENERAL_PUSH_PAYLOAD, Parcels.wrap(payload));
        return intent;
    }

    private final GeneralPushBroadCastReceiver.Handle mHandle;

    public GeneralPushBroadCastReceiver(Handle handle) {
        mHandle = handle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive Intent: %s", IntentHelper.printIntent(intent));
        // With no Handle there is no one to ask, so the intent is dropped entirely rather than
        // falling back to showing a notification.
        if (mHandle != null && intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {

                case ACTION_PUSH:
                    // Reads the extra under the same key that get writes it with, so the broadcast
                    // is expected to have been built by get.
                    GeneralPushPayload payload = Parcels.unwrap(intent.getParcelableExtra(EXTRA_GENERAL_PUSH_PAYLOAD));
                    if (!mHandle.handleGeneralPush(payload)) {
                        // we need to send a notification here
                        context.startService(NotificationShowIntentService.show(context, payload));
                    } else {
                        // app is in foreground and handled this push
                        // so
                        // we send tracking
                        BaseApplication.getDiComponent(context)
                                .getTracker()
                                .trackPush("PushForegroundHandled", payload);
                    }
                    // Runs whether the push was shown as a notification or handled in the
                    // foreground, so the stored message state is refreshed on both paths.
                    if (payload.getNotificationId() == GeneralPushPayload.NOTIFICATION_MESSAGE_TYPE) {
                        BaseApplication.getDiComponent(context).getUserActionsPersister().markMessagesChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
