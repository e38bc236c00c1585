// Stand-in for Google App Invites (not served here): only the members this app calls.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppInviteApi {

    /** Asks for the invitation that opened the activity; the stand-in has none to give. */
    void getInvitation(GoogleApiClient client, Activity currentActivity, boolean launchDeepLink);
}
