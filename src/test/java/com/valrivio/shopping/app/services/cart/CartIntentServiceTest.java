/*
 * Runs CartIntentService with the intents that a notification's cart and pin actions carry, for
 * product 2003 fetched from the server. It checks the confirmation posted under the given
 * notification id and the server state afterwards. Adding makes the cart count 4; pinning makes
 * the product appear on the pinboard and sets the local pinboard-changed flag.
 */
package com.valrivio.shopping.app.services.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartIntentServiceTest {

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");
    }

    /** Runs the intent a notification action fires and returns the confirmation it then shows. */
    private static Notification runAction(Intent action, int notificationId) {
        // The service is started once. Its work may finish off the test thread, so the
        // confirmation is polled for.
        Robolectric.buildService(CartIntentService.class, action).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) StandIn.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The confirmation is posted under the notification id carried by the action intent.
        StandIn.waitUntil(() -> shadowOf(manager).getNotification(notificationId) != null);
        return shadowOf(manager).getNotification(notificationId);
    }

    private static ProductDetails product(long id) {
        // The real server details are used, so the intent carries what a product push would have
        // shown.
        return StandIn.di().getValriVioRequester().getProductDetails(id).toBlocking().first().body();
    }

    @Test
    public void addToCartFromTheNotificationAddsTheItemAndConfirms() {
        Notification confirmation = runAction(CartIntentService.addToCartIntent(StandIn.app(), 7, product(2003)), 7);

        assertEquals("Beech Spoon Set", confirmation.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("General", confirmation.getChannelId());
        assertEquals("Added to your cart", confirmation.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The count rises to 4 from the 3 that CartManagerTest's badge shows for the same user.
        assertEquals(4, StandIn.di().getValriVioRequester().getCartItems().toBlocking().first().body().getProductsCount());
    }

    @Test
    public void pinFromTheNotificationPinsTheItemAndConfirms() {
        Notification confirmation = runAction(CartIntentService.pinProductIntent(StandIn.app(), 8, product(2003)), 8);

        assertEquals("Beech Spoon Set", confirmation.extras.getString(Notification.EXTRA_TITLE));
        List<Product> pins = StandIn.di().getValriVioRequester().getPinboardList(1, 50, null).toBlocking().first().body();
        assertTrue(pins.stream().anyMatch(pin -> pin.getId() == 2003L));
        // Pinning also marks the local pinboard as changed.
        assertTrue(StandIn.di().getUserActionsPersister().hasAnyPinboardChanged());
    }
}
