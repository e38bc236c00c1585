/*
 * Opens the selected-for-you grid after saving one favourite category, then checks the product
 * titles in its first cards. It also checks that both the product area and the shop area of a card
 * start DetailsActivity. The grid is measured and laid out by hand so that view holders exist for
 * the positions it reads. Position 0 is skipped, so the three cards read are at positions 1 to 3.
 */
package com.valrivio.shopping.app.bussiness.selectedforyou;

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

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectedForYouActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void gridOfProductsFromTheFavouriteCategoriesOpensProductAndShop() {
        // category 3 holds the yarn and fabric products (2013, 2014, 2020)
        StandIn.di().getFavoriteCategoriesPersister().setFavoriteCategoryIds(Collections.singleton(3));
        Activity screen = Robolectric.buildActivity(SelectedForYouActivity.class,
                SelectedForYouActivity.Companion.createInstance(StandIn.app())).setup().visible().get();
        RecyclerView grid = screen.findViewById(R.id.mylistings_recyclerview);
        // Four items are needed because adapter position 0 is not read, leaving positions 1 to 3
        // for the three titles checked below.
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);

        // Without this explicit measure and a 1000 by 4000 pixel layout,
        // findViewHolderForAdapterPosition can return null for rows that were never laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        StringBuilder titles = new StringBuilder();
        // Each title is followed by ';', so the three titles join into one string that checks both
        // the content and the order of the cards.
        for (int i = 1; i <= 3; i++) {
            titles.append(((TextView) grid.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.productlistitem_title_textview)).getText()).append(';');
        }
        assertEquals("Hand-dyed Merino Yarn;Organic Cotton Yarn;Folk Print Cotton Fabric;", titles.toString());

        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        first.itemView.findViewById(R.id.productlistitem_product_viewgroup).performClick();
        StandIn.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the wait after the second click
        // can only pass on a new start caused by that click.
        assertEquals(DetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        first.itemView.findViewById(R.id.productlistitem_shop_viewgroup).performClick();
        StandIn.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(DetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
