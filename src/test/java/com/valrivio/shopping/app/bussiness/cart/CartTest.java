/*
 * Tests the cart screen against the cart the requester reads back. openCart builds CartActivity
 * from its start intent, waitForRows waits until rows are laid out, shown flattens the visible
 * text of a view tree, and serverQuantity sums one product's quantity across all sellers. Tests
 * cover the seller-grouped listing with totals, the logged-out and empty states, quantity changes
 * that succeed or are refused, and a quantity popup that must close when the screen is recreated.
 * One test replaces the IO scheduler through RxJavaHooks, so tearDown resets the hooks for the
 * next test.
 */
package com.valrivio.shopping.app.bussiness.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * A tall screen lets RecyclerView lay out every row as a child, so getChildAt indexes reach all
 * rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        // Without this reset the held scheduler installed in the popup test would stay in place
        // and later requests would never complete.
        RxJavaHooks.reset();
    }

    private static CartActivity openCart() {
        return Robolectric.buildActivity(CartActivity.class,
                CartActivity.createStartIntent(StandIn.app())).setup().get();
    }

    private static RecyclerView waitForRows(CartActivity cart) {
        RecyclerView list = cart.findViewById(R.id.cart_recyclerView);
        // Data arrives first and layout follows, so both counts must be above zero before rows can
        // be read through getChildAt.
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The visible text of the view and all its visible children, joined by "|". */
    private static String shown(View view) {
        // A hidden view adds nothing, and its children are never visited; for a visible group
        // holding TextViews "A" and "B" the result is "A|B|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static int serverQuantity(long productId) {
        // Sums the quantities of every cart item for the product across all sellers, and returns 0
        // when the product is absent.
        CartItems cart = StandIn.di().getValriVioRequester().getCartItems().toBlocking().first().body();
        return cart.getSellers().stream().flatMap(s -> s.getCartItems().stream())
                .filter(i -> i.getProduct().getId() == productId)
                .mapToInt(i -> i.getQuantity()).sum();
    }

    @Test
    public void cartListsTheItemsBySellerWithSubtotalsShippingAndTotal() {
        StandIn.login("anna", "anna-pass-1");
        CartActivity cart = openCart();
        RecyclerView list = waitForRows(cart);

        String rows = shown(list);
        assertTrue(rows, rows.contains("bernd, |Germany|Walnut Serving Board|59.90€|49.90€|1x|"));
        // The subtotal already includes shipping: 49.90€ for the board plus 4.90€ shipping gives
        // 54.80€.
        assertTrue(rows, rows.contains("Subtotal|54.80€|Shipping|4.90€|"));
        assertTrue(rows, rows.contains("clara, |"));
        assertTrue(rows, rows.contains("Pompom Hat for Kids|"));
        assertEquals("Total (3 items)",
                ((TextView) cart.findViewById(R.id.cart_total_amount_textview)).getText().toString());
        // Prices in other currencies are converted to the user's currency, so the total is one amount.
        String total = ((TextView) cart.findViewById(R.id.cart_total_price_textview)).getText().toString();
        // Matches one amount with two decimals and the euro sign, such as "12.34€".
        assertTrue(total, total.matches("\\d+\\.\\d{2}€"));
        assertTrue(cart.findViewById(R.id.cart_goto_checkout_button).isEnabled());
    }

    @Test
    public void emptyCartOffersTheFeedAndLoggedOutShowsTheLoginState() {
        // No one is logged in yet, so this screen must show the logged-out view.
        CartActivity loggedOut = openCart();
        View notLoggedIn = loggedOut.findViewById(R.id.view_no_logged_in);
        StandIn.waitUntil(notLoggedIn::isShown);

        // This user's cart is empty, so a second screen shows the empty view and a disabled
        // checkout button.
        StandIn.login("bernd", "bernd-pass-1");
        CartActivity empty = openCart();
        View emptyView = empty.findViewById(R.id.view_empty);
        StandIn.waitUntil(emptyView::isShown);
        assertEquals("Your cart is empty.", ((TextView) emptyView.findViewById(R.id.view_default_empty_text)).getText().toString());
        assertFalse(empty.findViewById(R.id.cart_goto_checkout_button).isEnabled());

        emptyView.findViewById(R.id.view_default_empty_button).performClick();
        // The empty view's button opens the feed and closes the cart, so the started activity is
        // read only after the cart is finishing.
        StandIn.waitUntil(empty::isFinishing);
        Intent feed = shadowOf(empty).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), feed.getComponent().getClassName());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void changingTheQuantityUpdatesTheServerAndReloadsTheCart() {
        StandIn.login("anna", "anna-pass-1");
        CartActivity cart = openCart();
        RecyclerView list = waitForRows(cart);

        ((Spinner) list.getChildAt(1).findViewById(R.id.cart_product_quantity_spinner)).setSelection(2);
        // The wait ends when the server holds 3 and the reloaded total mentions 5, since 3 items
        // plus 2 more gives 5.
        StandIn.waitUntil(() -> serverQuantity(2002) == 3
                && ((TextView) cart.findViewById(R.id.cart_total_amount_textview)).getText().toString().contains("5"));
    }

    @Test
    public void aRefusedQuantityChangeRestoresTheQuantityAndSaysSo() {
        StandIn.login("anna", "anna-pass-1");
        CartActivity cart = openCart();
        RecyclerView list = waitForRows(cart);
        // Someone else (another device of anna's) takes the rest of the stock meanwhile.
        StandIn.di().getValriVioRequester().createCartItem(new AddToCartParams(2002L, 2)).toBlocking().first();

        Spinner spinner = list.getChildAt(1).findViewById(R.id.cart_product_quantity_spinner);
        spinner.setSelection(2);
        StandIn.waitUntil(() -> "The quantity could not be changed.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the spinner returns to position 0, the quantity of 1 the row showed,
        // and the server keeps its 3.
        StandIn.waitUntil(() -> spinner.getSelectedItemPosition() == 0);
        assertEquals(3, serverQuantity(2002));
    }

    @Test
    public void aQuantityPopupRecreatedWhileItsRequestRunsCloses() {
        StandIn.login("anna", "anna-pass-1");
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class,
                CartActivity.createStartIntent(StandIn.app())).setup();
        RecyclerView list = waitForRows(controller.get());

        // The request is held, so the uncancelable popup stays up until the screen is recreated.
        RxJavaHooks.setOnIOScheduler(scheduler -> new TestScheduler());
        ((Spinner) list.getChildAt(1).findViewById(R.id.cart_product_quantity_spinner)).setSelection(2);
        // Runs pending main-thread work so the popup is actually shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasPopup(controller.get()));

        // Recreating while the request is still held must leave no popup in the new activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasPopup(controller.get()));
    }

    private static boolean hasPopup(CartActivity cart) {
        // Looks for the popup as a child dialog of the fragment in cart_content, and returns false
        // when none is found.
        return Screens.childDialog(Screens.content(cart, R.id.cart_content), CartChangeQuantityPopupFragment.class) != null;
    }
}
