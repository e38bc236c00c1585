/*
 * Opens the trending screen and waits until its grid holds at least eleven items. It checks that
 * the card at adapter position 1 is the merino scarf. It also checks that tapping that card's
 * product area or its shop area each starts DetailsActivity.
 */
package com.valrivio.shopping.app.bussiness.trending;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
public class TrendingActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void gridOfTrendingProductsOpensProductAndShop() {
        Activity screen = Robolectric.buildActivity(TrendingActivity.class,
                TrendingActivity.Companion.createInstance(StandIn.app())).setup().visible().get();
        RecyclerView grid = screen.findViewById(R.id.mylistings_recyclerview);
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 11);

        // Without this explicit measure and layout, findViewHolderForAdapterPosition can return
        // null for position 1.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        assertEquals("Chunky Merino Scarf",
                ((TextView) first.itemView.findViewById(R.id.productlistitem_title_textview)).getText().toString());

        first.itemView.findViewById(R.id.productlistitem_product_viewgroup).performClick();
        // peekNextStartedActivity waits without removing the intent, and getNextStartedActivity
        // then removes it, so the second wait can only pass on the start caused by the shop click.
        StandIn.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(DetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        first.itemView.findViewById(R.id.productlistitem_shop_viewgroup).performClick();
        StandIn.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(DetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
