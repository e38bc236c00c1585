/*
 * Decides where a general push goes. Pushes not meant for the current user or platform selection
 * are tracked as PushForbiddenShow and logged. Others are broadcast inside the app, and a system
 * notification is created only when no local receiver takes the broadcast.
 */
package com.valrivio.shopping.app.push.fcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.push.fcm.handle.GeneralPushBroadCastReceiver;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;

import timber.log.Timber;

public class PushDistributor {

  public static void distributeGeneralNotification(final Context context,
      final GeneralPushPayload payload) {

    if (!payload.isValidForCurrentUser(context) || !payload.isValidForCurrentPlatformSelection(context)) {
      BaseApplication.getDiComponent(context).getTracker()
          .trackPush("PushForbiddenShow", payload);
      Timber.e(
          new IllegalStateException(
              "Push not meant for currently loggedin User: " + payload.toString()),
          "Push not meant for currently loggedin User: %s", payload);
      return;
    }

    final Intent broadCast = GeneralPushBroadCastReceiver.get(payload);
    // LocalBroadcastManager returns true when at least one registered receiver in this process
    // matched the intent, and that suppresses the system notification.
    final boolean hasForeReceivers = LocalBroadcastManager.getInstance(context)
        .sendBroadcast(broadCast);

    if (!hasForeReceivers) {
      NotificationProvider.createGeneralNotification(context, payload);
    } else {
      Timber.d("A BroadcastReceiver received the Intent");
    }
  }
}
