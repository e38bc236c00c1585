/*
 * Wraps a Context so callers can get the reset-auth-token PendingIntent from MultiUseIntentService
 * without holding a Context themselves.
 */
package com.valrivio.shopping.app.managers;

import android.app.PendingIntent;
import android.content.Context;

import com.valrivio.shopping.app.services.MultiUseIntentService;

public class PendingIntentManger {

    final Context mContext;

    public PendingIntentManger(Context context) {
        mContext = context;
    }

    public PendingIntent getResetAuthTokenPendingIntent() {

        return MultiUseIntentService.getResetAuthTokenIntent(mContext);
    }
}
