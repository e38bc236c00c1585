/*
 * Checks that opening CartActivity copies the server's cart into the local predict cart table. The
 * copy first reads item 2002 with quantity 1 and item 2012 with quantity 2. After 2012 is deleted
 * on the server and the screen resumed, only 2002 with quantity 1 remains.
 */
package com.valrivio.shopping.app.persister.database.cart;

import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CartPersisterTest {

    /** The mirrored cart as "id x quantity" pairs, sorted. */
    private static String mirrored() {
        AtomicReference<String> rows = new AtomicReference<>();
        // The persister answers through a callback, possibly on another thread, so the string
        // passes through an AtomicReference and the method waits for it. Unit.INSTANCE is the
        // return value the Kotlin function type requires.
        StandIn.di().getPredictCartPersister().getAllPredictCartItems(items -> {
            // Sorting makes the result independent of row order, for example "2002x1 2012x2".
            rows.set(items.stream().map(item -> item.getItemId() + "x" + item.getQuantity())
                    .sorted().collect(Collectors.joining(" ")));
            return Unit.INSTANCE;
        });
        StandIn.waitUntil(() -> rows.get() != null);
        return rows.get();
    }

    @Test
    public void theCartIsMirroredIntoTheDatabaseAndReplacedOnEachLoad() {
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class,
                CartActivity.createStartIntent(StandIn.app())).setup();
        // mirrored() queries again on each poll, so the wait ends once the asynchronous load has
        // written both rows.
        StandIn.waitUntil(() -> mirrored().equals("2002x1 2012x2"));

        // The cart changes elsewhere (another device); the next visit of the cart replaces the mirror.
        StandIn.di().getValriVioRequester().deleteCartItem(2012L, 2).toBlocking().first();
        cart.pause().resume();
        // The deleted item must be gone rather than kept beside the new rows, so the old rows are
        // replaced and not merged.
        StandIn.waitUntil(() -> mirrored().equals("2002x1"));
    }
}
