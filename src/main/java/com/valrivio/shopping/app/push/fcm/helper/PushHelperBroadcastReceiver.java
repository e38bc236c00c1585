/*
 * Handles the intent sent when a push notification is dismissed. onDismissPush builds an explicit
 * intent carrying a type code and the wrapped PushBasics. onReceive dispatches on that code, and
 * for a dismissal passes the whole intent to PushBasics.dismissOnOpen with the event name
 * PushDismissed.
 */
package com.valrivio.shopping.app.push.fcm.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivio.shopping.app.push.fcm.payload.PushBasics;
import com.valrivio.shopping.app.utils.IntentHelper;

import org.parceler.Parcels;

import timber.log.Timber;

public class PushHelperBroadcastReceiver extends BroadcastReceiver {

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_ON_PUSH_DISMISS = 0;

    public static Intent onDismissPush(Context context, PushBasics fromPush) {
        Intent intent = new Intent(context, PushHelperBroadcastReceiver.class);
        intent.putExtra(KEY_TYPE, TYPE_ON_PUSH_DISMISS);
        intent.putExtra("KEY_FROM_NOTIFICATION_PARCEL", Parcels.wrap(fromPush));
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive: %s - %s", context, IntentHelper.printIntent(intent));

        // A null intent carries no type code, so it returns before the switch.
        if (intent == null) return;

        // A missing KEY_TYPE extra reads as TYPE_UNKNOWN and falls to the default branch, which
        // only logs an error and does nothing else.
        switch (intent.getIntExtra(KEY_TYPE, TYPE_UNKNOWN)) {
            case TYPE_ON_PUSH_DISMISS:
                PushBasics.dismissOnOpen(context, intent, "PushDismissed");
                break;

            default:
                Timber.e(new IllegalArgumentException("Unknown Type: " + IntentHelper.printIntent(intent)),
                        "Unknown Type: %s", IntentHelper.printIntent(intent));
                break;
        }
    }


}
