// Stand-in for the Adjust SDK (not served here): only the members this app calls.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {

    /** Returns whether the SDK should open the deferred deep link itself. */
    boolean launchReceivedDeeplink(Uri deeplink);
}
