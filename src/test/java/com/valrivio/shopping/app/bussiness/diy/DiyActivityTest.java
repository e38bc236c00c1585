/*
 * Tests the DIY tutorials screen. The grid fills from the server, and choosing a category from the
 * list opened by the floating button reloads it. Clearing the category brings back the full list
 * and cancelling leaves it unchanged. After an empty category, clearing switches the state
 * animator back to loading before any data returns. Item counts include one footer item, so a
 * category with one tutorial gives two. The last test swaps the RxJava IO scheduler for a
 * TestScheduler to catch the moment between the click and the answer, and tearDown resets the
 * hooks after every test, including ones that fail midway.
 */
package com.valrivio.shopping.app.bussiness.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class DiyActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void tutorialsFromTheServerFillTheGrid() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class,
                DiyActivity.Companion.createInstance(StandIn.app())).setup().get();
        RecyclerView grid = activity.findViewById(R.id.diy_recycler_view);
        // More than one item means at least one tutorial besides the footer.
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // Measuring and laying out the grid in a 1080 by 1920 area makes it create its rows, so an
        // item name view exists to be found.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TextView name = grid.findViewById(R.id.diy_item_name_textview);
        assertTrue(name.getText().length() > 0);
    }

    @Test
    public void choosingACategoryReloadsTheTutorialsAndClearingShowsAllAgainOrCancelKeepsIt() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class,
                DiyActivity.Companion.createInstance(StandIn.app())).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.diy_recycler_view);
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        // The full count, taken once at least four items are present, is the total that clearing
        // must restore.
        int all = grid.getAdapter().getItemCount();

        choose(activity, "Woodwork");
        // Woodwork holds one tutorial; the list's footer is the other item.
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.diy_list_fab).performClick();
        // The clear and cancel buttons exist only while the chooser opened by the floating button
        // is shown, hence the wait before each click.
        StandIn.waitUntil(() -> activity.findViewById(R.id.diy_category_clear) != null);
        activity.findViewById(R.id.diy_category_clear).performClick();
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == all);

        // Cancel closes the chooser and keeps the list as it is.
        activity.findViewById(R.id.diy_list_fab).performClick();
        StandIn.waitUntil(() -> activity.findViewById(R.id.diy_category_cancel) != null);
        activity.findViewById(R.id.diy_category_cancel).performClick();
        // Waiting until cancel has gone confirms the chooser closed before the count is compared.
        StandIn.waitUntil(() -> activity.findViewById(R.id.diy_category_cancel) == null);
        assertEquals(all, grid.getAdapter().getItemCount());
    }

    @Test
    public void clearingAfterAnEmptyCategoryShowsAllTutorialsAgain() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class,
                DiyActivity.Companion.createInstance(StandIn.app())).setup().get();
        RecyclerView grid = activity.findViewById(R.id.diy_recycler_view);
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        int all = grid.getAdapter().getItemCount();
        ViewAnimator states = activity.findViewById(R.id.content_loading_error_viewanimator);

        choose(activity, "Sewing"); // no tutorials
        // Child 4 of the state animator is the no-tutorials state, and the grid still holds one
        // item, its footer.
        StandIn.waitUntil(() -> states.getDisplayedChild() == 4);
        assertEquals(1, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.diy_list_fab).performClick();
        StandIn.waitUntil(() -> activity.findViewById(R.id.diy_category_clear) != null);
        TestScheduler io = new TestScheduler(); // holds the list request
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        activity.findViewById(R.id.diy_category_clear).performClick();
        // Idling the main looper runs the click's UI work while the request is still held by the
        // test scheduler, so the loading state can be seen before any answer arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, states.getDisplayedChild()); // loading, no longer "No tutorials found."
        // The hook is reset before triggering so later requests run on the normal IO scheduler;
        // triggerActions then releases the held request, and the grid returns to the full count
        // with child 2 displayed.
        RxJavaHooks.reset();
        io.triggerActions();
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == all);
        assertEquals(2, states.getDisplayedChild());
    }

    private static void choose(DiyActivity activity, String name) {
        activity.findViewById(R.id.diy_list_fab).performClick();
        StandIn.waitUntil(() -> activity.findViewById(R.id.diycategory_listview) != null
                && ((ListView) activity.findViewById(R.id.diycategory_listview)).getCount() > 0);
        ListView categories = activity.findViewById(R.id.diycategory_listview);
        for (int i = 0; i < categories.getCount(); i++) {
            // Every position is compared by name, and a match is clicked with its position as both
            // position and id. If no name matches, nothing is clicked and the caller's wait does
            // not succeed.
            if (((DiyCategory) categories.getItemAtPosition(i)).getName().equals(name)) {
                categories.performItemClick(null, i, i);
            }
        }
    }
}
