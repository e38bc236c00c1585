/*
 * Tests the favourite-shops tab of the pinboard screen against the server prepared in setUp for
 * anna. The test opens the tab and checks the first two rows. It then clicks a row, which opens
 * the shop page, and clears a row's pin. Finally it compares the UI with the favourites that
 * serverFavourites() reads directly from the requester.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.valrivio.shopping.app.testing.Screens.text;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FavouriteShopsFragmentTest {

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");
    }

    /**
     * Asks the requester for page 1 with up to 20 shops and blocks on the first emitted response.
     * This shows the server's state without going through the screen.
     */
    private static List<String> serverFavourites() {
        return StandIn.di().getValriVioRequester().getFavouriteShops(1, 20).toBlocking().first().body()
                .stream().map(FavouriteShop::getName).collect(Collectors.toList());
    }

    @Test
    public void pinnedShopsAreListedAShopOpensItsPageAndUnpinningRemovesItOnTheServer() {
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getShowPinboardsIntent(StandIn.app())).setup().get();
        StandIn.waitUntil(() -> activity.findViewById(R.id.pinboard_tabIndicatorView) != null);
        ((TabLayout) activity.findViewById(R.id.pinboard_tabIndicatorView)).getTabAt(1).select();
        RecyclerView shops = activity.findViewById(R.id.favourite_shops_recycler);
        // Waiting for position 1 makes sure both rows are bound before either is read.
        StandIn.waitUntil(() -> shops.findViewHolderForAdapterPosition(1) != null);
        View first = shops.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ceramika Dorota", text(first, R.id.favshop_item_title_text));
        assertEquals("Kraków, Poland", text(first, R.id.favshop_item_origin_text));
        assertEquals("Holzwerk Bernd", text(shops.findViewHolderForAdapterPosition(1).itemView, R.id.favshop_item_title_text));

        first.performClick();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on the
        // next line can still take it.
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), page.getComponent().getClassName());

        CheckBox pin = first.findViewById(R.id.favshop_item_pin_switch);
        assertEquals(true, pin.isChecked());
        pin.performClick();
        // The checkbox must be enabled again as well as unchecked. Only then is the test sure the
        // unpin request has finished, and can it read the server list.
        StandIn.waitUntil(() -> pin.isEnabled() && !pin.isChecked());
        assertEquals(List.of("Holzwerk Bernd"), serverFavourites());
    }
}
