// Stand-in for Firebase Core (not served here): only the members this app calls.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

/** The options of a Firebase app; here only the GCM sender id. */
public final class FirebaseOptions {

    /** Used when the app has no string resource "gcm_defaultSenderId". */
    public static final String PLACEHOLDER_GCM_SENDER_ID = "000000000000";

    private final String gcmSenderId;

    private FirebaseOptions(String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
    }

    /** Reads the sender id from the app's string resource "gcm_defaultSenderId", if present. */
    public static FirebaseOptions fromResource(Context context) {
        String senderId = null;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("gcm_defaultSenderId", "string", context.getPackageName());
        if (id != 0) {
            senderId = resources.getString(id);
        }
        if (senderId == null || senderId.isEmpty()) {
            senderId = PLACEHOLDER_GCM_SENDER_ID;
        }
        return new FirebaseOptions(senderId);
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }
}
