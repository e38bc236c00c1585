/*
 * After login, the user observable asked with true must deliver bernd's profile, marked as a
 * seller. A later call with false must return the same name, which shows the loaded profile is
 * kept.
 */
package com.valrivio.shopping.app.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrivio.shopping.app.api.response.models.user.User;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CurrentUserManagerTest {

    @Before
    public void setUp() {
        // Only the server is prepared here; each test logs in for itself.
        StandIn.server();
    }

    @Test
    public void afterLoginTheCurrentUserProfileComesFromTheServerAndIsKept() {
        StandIn.login("bernd", "bernd-pass-1");
        AtomicReference<User> user = new AtomicReference<>();

        // Delivery may happen off the test thread, so the value passes through an AtomicReference
        // and the test polls until it is set.
        StandIn.di().getCurrentUserManager().getUserObservable(true).subscribe(user::set);
        StandIn.waitUntil(() -> user.get() != null);

        assertEquals("bernd", user.get().getName());
        assertTrue(user.get().isSeller());
        assertEquals("bernd", StandIn.di().getCurrentUserManager().getUserObservable(false)
                .toBlocking().first().getName());
    }
}
