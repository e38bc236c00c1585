/*
 * Checks push token registration. A token refresh runs the registration service, which posts the
 * token to the push server, fetches the push configuration into the blacklist and subscribes to
 * the "all" topic. A second refresh for the same user posts nothing, and one for another user
 * posts again. refreshToken counts only register posts made since it started.
 */
package com.valrivio.shopping.app.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrivio.shopping.app.testing.Services;
import com.valrivio.shopping.app.testing.StandIn;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTest {

    private static final String REGISTER = "POST /token-handler/registered_push_tokens";
    private static final String SETTINGS = "GET /token-handler/push_configuration";

    private ShopServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // The app start's registration waits 10 s before it registers; a token refresh's does not.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Cleared so the wait in refreshToken sees this run's subscription rather than one left
        // from earlier.
        FirebaseMessaging.getInstance().subscribedTopics.clear();
    }

    /** The messaging library reports a new token: the app registers it with the push server. */
    private int refreshToken() {
        // Remembers the log size, so the count covers only this refresh: 1 when the token is sent,
        // 0 when it is skipped.
        int before = server.requests().size();
        Robolectric.buildService(MyInstanceIDListenerService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
        Services.runStarted(TokenRegistrationIntentService.class);
        // The wait ends on the configuration request and the "all" subscription. Register posts
        // are then counted from what the log holds at that moment.
        StandIn.waitUntil(() -> server.requests().contains(SETTINGS)
                && FirebaseMessaging.getInstance().subscribedTopics.contains("all"));
        return Collections.frequency(server.requests().subList(before, server.requests().size()), REGISTER);
    }

    @Test
    public void aRefreshedTokenIsRegisteredOnceWithinAWeekAndTheTopicAndBlacklistAreSet() {
        StandIn.login("bernd", "bernd-pass-1");
        PushPreferencesHelper prefs = StandIn.di().getPushPrefencesHelper();

        assertEquals(1, refreshToken());
        // The stored token must be the one the messaging library hands out.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getToken());
        // bernd turned off "Favourite shops" (push id 9) on the server.
        StandIn.waitUntil(() -> prefs.isNotificationBlacklisted(9));
        assertFalse(prefs.isNotificationBlacklisted(2));

        // The same data within the week is not sent again; a new user is.
        FirebaseMessaging.getInstance().subscribedTopics.clear();
        assertEquals(0, refreshToken());
        // Logging in as another user changes the data to register, so the next refresh posts once
        // more.
        StandIn.login("anna", "anna-pass-1");
        FirebaseMessaging.getInstance().subscribedTopics.clear();
        assertEquals(1, refreshToken());
    }
}
