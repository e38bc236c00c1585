/*
 * Robolectric test for the inspirations screen opened by its deep-link intent. It waits for five
 * sources in the grid and checks that the toolbar takes the sticky section's title. It then lays
 * the grid out so view holders exist and checks that tapping the second source starts the detail
 * screen with that source's id, 6003.
 */
package com.valrivio.shopping.app.bussiness.inspirations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.inspirationsourcesdetails.InspirationSourceDetailActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InspirationsActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void gridOfAllSourcesNewestFirstOpensTheTappedSource() {
        Activity screen = Robolectric.buildActivity(InspirationsActivity.class,
                InspirationsActivity.Companion.createDeeplinkIntent(StandIn.app())).setup().visible().get();
        RecyclerView grid = screen.findViewById(R.id.inspirations_recyclerview);
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == 5);

        // the newest source is the sticky one, so the title is the sticky section's
        assertEquals(screen.getString(R.string.home_sticky_inspiration_section_title),
                ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // Under Robolectric the RecyclerView has no real size, so it is measured unspecified and
        // laid out in a 1000 by 4000 box to bind its rows; without this
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        assertEquals("Table set for spring", ((TextView) second.itemView.findViewById(R.id.inspirationsItemTitle)).getText().toString());
        second.itemView.performClick();
        StandIn.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(6003L, shadowOf(screen).getNextStartedActivity()
                .getLongExtra(InspirationSourceDetailActivity.EXTRA_INSPIRATION_SOURCE_ID, -1));
    }
}
