/*
 * Robolectric tests for the list screen that shows either the logged-in user's orders (as seller)
 * or purchases (as buyer), depending on the companion factory used. Tests choose a status filter
 * through the spinner and wait for the visible rows to match. Rows are read with texts(), which
 * walks the whole view tree instead of going through the adapter. Child 3 of the loading/error
 * animator is the logged-out state and child 4 is the empty state.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivityTest;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersPurchasesActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
        // The spinner reports its selection after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Removed after each test so the spinner setting made in setUp does not carry over into
        // other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void ordersListShowsTheSellersRowsAndEachFilterReloadsFromTheServer() {
        StandIn.login("bernd", "bernd-pass-1");
        OrdersPurchasesActivity activity = start(OrdersPurchasesActivity.Companion.createOrdersInstance(StandIn.app()));

        // Waiting for at least three rows makes sure the first page is bound before row 0 is read:
        // order 7001, buyer anna, 39.80€.
        StandIn.waitUntil(() -> texts(activity, R.id.order_purchase_item_id).size() >= 3);
        assertEquals("7001", texts(activity, R.id.order_purchase_item_id).get(0));
        assertEquals("anna", texts(activity, R.id.order_purchase_item_name).get(0));
        assertTrue(texts(activity, R.id.order_purchase_item_total_price).get(0).equals("39.80€"));
        assertTrue(texts(activity, R.id.order_purchase_item_date).get(0).contains("2024"));

        select(activity, 1); // waiting for confirmation
        // List.equals compares both size and order. A row left over from the unfiltered list
        // therefore keeps the wait going until the reload replaces it.
        StandIn.waitUntil(() -> texts(activity, R.id.order_purchase_item_id).equals(List.of("7001")));

        select(activity, 3); // waiting for shipment: none in bernd's shop
        StandIn.waitUntil(() -> switcher(activity).getDisplayedChild() == 4);
        assertEquals(activity.getString(R.string.orders_list_empty_waiting_for_shipment),
                ((TextView) activity.findViewById(R.id.view_default_empty_text)).getText().toString());
        // The orders empty state hides its button. In the purchases test below, the same button is
        // clicked and leads to the feed.
        assertEquals(View.GONE, activity.findViewById(R.id.view_default_empty_button).getVisibility());
    }

    @Test
    public void purchasesListShowsShopsAndTheEmptyStateButtonOpensTheFeed() {
        StandIn.login("anna", "anna-pass-1");
        OrdersPurchasesActivity purchases = start(OrdersPurchasesActivity.Companion.createPurchasesInstance(StandIn.app()));
        // Position 5 is the closed filter. For anna it leaves only purchase 7005, from bernd's
        // shop.
        select(purchases, 5); // closed
        StandIn.waitUntil(() -> texts(purchases, R.id.order_purchase_item_id).equals(List.of("7005")));
        assertEquals("bernd", texts(purchases, R.id.order_purchase_item_name).get(0));

        // Logging in as bernd and starting a new activity reuses the same server. bernd has no
        // purchases, so the list shows the empty state.
        StandIn.login("bernd", "bernd-pass-1");
        OrdersPurchasesActivity empty = start(OrdersPurchasesActivity.Companion.createPurchasesInstance(StandIn.app()));
        StandIn.waitUntil(() -> switcher(empty).getDisplayedChild() == 4);
        assertEquals(empty.getString(R.string.purchases_list_empty_all),
                ((TextView) empty.findViewById(R.id.view_default_empty_text)).getText().toString());
        empty.findViewById(R.id.view_default_empty_button).performClick();
        StandIn.waitUntil(empty::isFinishing);
        // The feed intent is read only after the activity is finishing, because the click both
        // starts FirstScreenActivity and closes the list.
        Intent next = shadowOf(empty).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutLoginTheListSaysToLogIn() {
        OrdersPurchasesActivity activity = start(OrdersPurchasesActivity.Companion.createOrdersInstance(StandIn.app()));
        StandIn.waitUntil(() -> switcher(activity).getDisplayedChild() == 3);
        assertTrue(OrderDetailsActivityTest.screen(activity).contains(activity.getString(R.string.my_orders_logged_out)));
    }

    private static OrdersPurchasesActivity start(Intent intent) {
        return Robolectric.buildActivity(OrdersPurchasesActivity.class, intent).setup().get();
    }

    /**
     * Only moves the spinner. The activity reloads through its selection listener, so callers wait
     * for the new rows afterwards.
     */
    private static void select(OrdersPurchasesActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
    }

    private static ViewAnimator switcher(OrdersPurchasesActivity activity) {
        return activity.findViewById(R.id.content_loading_error_viewanimator);
    }

    /**
     * Returns the texts of every shown TextView with the given id, in depth-first tree order. For
     * example, three bound rows give three strings, top row first. The method is package-visible
     * so other tests in this package can read rows the same way.
     */
    static List<String> texts(android.app.Activity activity, int id) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // isShown() leaves out views that are hidden themselves or inside a hidden parent, such as
        // an animator child that is not displayed.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
