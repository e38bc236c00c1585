/*
 * Posts a new rating as a logged-in user through the requester, then opens the rated shop's
 * ratings screen from its rating bar. It checks the order of the stars under each sort choice of
 * the spinner. Stars are read from the PaginationAdapter's content rather than from the views, so
 * the whole order can be compared no matter which rows are laid out.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import static com.valrivio.shopping.app.testing.Screens.follow;
import static com.valrivio.shopping.app.testing.Screens.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.order.GiveRatingParams;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopRatingsTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theShopsRatingsListNewestFirstAndSortByBestOrWorst() {
        // Clara rates her purchase from Bernd's shop today with 3 stars; Anna gave 5, Emil 4 before.
        StandIn.login("clara", "clara-pass-1");
        GiveRatingParams rating = new GiveRatingParams();
        rating.setOrderId("7007");
        rating.setRating("3");
        rating.setComment("Nice bowl, slow delivery.");
        // Code 201 confirms the rating was created; it must exist before the page opens so that it
        // appears in the list.
        assertEquals(201, StandIn.di().getValriVioRequester().postRating(rating).toBlocking().first().code());

        DetailsActivity page = Screens.shopPage("holzwerk");
        page.findViewById(R.id.shopsummary_ratingbar_container).performClick();
        ShopRatingsActivity ratings = follow(page, ShopRatingsActivity.class);
        RecyclerView list = ratings.findViewById(R.id.shop_ratings_recyclerview);
        // The default order puts the new 3-star rating first, ahead of the older 5 and 4; its row
        // is child 1 of the list, whose comment and author are read next.
        StandIn.waitUntil(() -> stars(list).equals(Arrays.asList(3, 5, 4)));
        assertEquals("Nice bowl, slow delivery.", text(list.getChildAt(1), R.id.shoprating_comment));
        assertEquals("clara", text(list.getChildAt(1), R.id.shoprating_from_user));

        Spinner sort = ratings.findViewById(R.id.shop_ratings_sort_spinner);
        // Position 1 gives best first (5, 4, 3) and position 2 worst first (3, 4, 5); each wait
        // lets the reload finish before the next selection.
        sort.setSelection(1);
        StandIn.waitUntil(() -> stars(list).equals(Arrays.asList(5, 4, 3)));
        sort.setSelection(2);
        StandIn.waitUntil(() -> stars(list).equals(Arrays.asList(3, 4, 5)));
    }

    private static List<Integer> stars(RecyclerView list) {
        List<Integer> stars = new ArrayList<>();
        for (Object item : ((PaginationAdapter<?>) list.getAdapter()).getContentList()) {
            // The adapter's content can hold items that are not a Rating, and those are skipped.
            if (item instanceof Rating) stars.add(((Rating) item).getRating());
        }
        return stars;
    }
}
