/*
 * Shows a system notification for a push payload on a background worker thread. Callers build the
 * start intent with show, which tags it with ACTION_DISPLAY and wraps the payload. onHandleIntent
 * then checks the action, unwraps the payload and passes it to
 * NotificationProvider.createGeneralNotification.
 */
package com.valrivio.shopping.app.push.fcm.handle;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.valrivio.shopping.app.push.fcm.NotificationProvider;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.utils.IntentHelper;

import org.parceler.Parcels;

import timber.log.Timber;

public class NotificationShowIntentService extends IntentService {

    private static final String ACTION_DISPLAY = "ACTION_DISPLAY";
    private static final String EXTRA_GENERAL_PUSH_PAYLOAD = "EXTRA_GENERAL_PUSH_PAYLOAD";


    public static Intent show(Context context, GeneralPushPayload generalPushPayload) {
        Intent intent = new Intent(context, NotificationShowIntentService.class);
        intent.setAction(ACTION_DISPLAY);
        intent.putExtra(EXTRA_GENERAL_PUSH_PAYLOAD, Parcels.wrap(generalPushPayload));
        return intent;
    }


    public NotificationShowIntentService() {
        // The string names the worker thread on which IntentService runs onHandleIntent.
        super("NotificationShow");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.d("onHandleIntent Intent: %s", IntentHelper.printIntent(intent));
        if (intent != null && intent.getAction() != null) {
            // Any exception while unwrapping the payload or building the notification is logged
            // and swallowed, so a bad payload loses only that one notification instead of crashing
            // the service.
            try {
                switch (intent.getAction()) {
                    case ACTION_DISPLAY:
                        // An intent that has the right action but no payload extra is skipped
                        // without logging an error.
                        if (hasPayload(intent)) {
                            NotificationProvider.createGeneralNotification(this, getPayload(intent));
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Timber.e(e, "onHandleIntent");
            }
        }
    }

    private boolean hasPayload(Intent intent) {
        return intent.hasExtra(EXTRA_GENERAL_PUSH_PAYLOAD);
    }

    private GeneralPushPayload getPayload(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra(EXTRA_GENERAL_PUSH_PAYLOAD));
    }
}
