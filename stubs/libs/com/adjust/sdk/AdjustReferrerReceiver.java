// Stand-in for the Adjust SDK (not served here): only the members this app calls.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the "referrer" extra of every install broadcast it gets; nothing is sent. */
public class AdjustReferrerReceiver extends BroadcastReceiver {

    /** The referrer of every received broadcast, in order (null when the extra is missing). */
    public static final List<String> receivedReferrers = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        receivedReferrers.add(intent != null ? intent.getStringExtra("referrer") : null);
    }
}
