/*
 * Robolectric tests for the inspiration source detail screen, each started through start with a
 * source id. For source 6004 the test waits for the source's name in the toolbar, lays out the
 * grid, checks its five rows and the first product's title, and checks that the product opens
 * DetailsActivity. For the id 6999 it waits for the default error container to be shown.
 */
package com.valrivio.shopping.app.bussiness.inspirationsourcesdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InspirationSourceDetailActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Builds, sets up and shows the screen for one source id; both tests go through it, so only
     * the id differs between them.
     */
    private Activity start(long id) {
        return Robolectric.buildActivity(InspirationSourceDetailActivity.class,
                InspirationSourceDetailActivity.createStartIntent(StandIn.app(), id)).setup().visible().get();
    }

    @Test
    public void sourceProductsUnderItsNameOpenTheirPage() {
        Activity screen = start(6004);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        RecyclerView grid = screen.findViewById(R.id.mylistings_recyclerview);
        StandIn.waitUntil(() -> toolbar.getTitle() != null && "Made for makers".contentEquals(toolbar.getTitle()));
        // Laying the grid out in a fixed box binds its rows, which
        // findViewHolderForAdapterPosition needs.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        // the count row, the source's three products and the footer
        assertEquals(5, grid.getAdapter().getItemCount());
        // Position 1 holds the first product, because position 0 is the count row.
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        assertEquals("Hand-dyed Merino Yarn",
                ((TextView) first.itemView.findViewById(R.id.productlistitem_title_textview)).getText().toString());
        // The click goes to the product view group inside the row, not to the row's root view.
        first.itemView.findViewById(R.id.productlistitem_product_viewgroup).performClick();
        StandIn.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(DetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownSourceShowsTheError() {
        Activity screen = start(6999);
        StandIn.waitUntil(() -> screen.findViewById(R.id.view_default_error_container).isShown());
    }
}
