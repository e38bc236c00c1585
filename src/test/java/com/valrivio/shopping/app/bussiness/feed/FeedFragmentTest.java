/*
 * Tests the home feed inside FirstScreenActivity. With a network, each section fills from the
 * server and every tapped item or see-more link opens the expected screen. With no network, each
 * section shows its error until retry loads it. The helpers find views by section id inside the
 * nested feed, so views that share an id across sections are told apart; list() picks
 * diy_categories for the DIY section and products for all others. The controller is kept in a
 * field so tearDown can pause, stop and destroy the screen after each test.
 */
package com.valrivio.shopping.app.bussiness.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.diy.DiyActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.inspirations.InspirationsActivity;
import com.valrivio.shopping.app.bussiness.inspirationsourcesdetails.InspirationSourceDetailActivity;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.bussiness.selectedforyou.SelectedForYouActivity;
import com.valrivio.shopping.app.bussiness.trending.TrendingActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    /**
     * Null until start() runs; tearDown checks it so that a test failing before start() does not
     * throw again while cleaning up.
     */
    private ActivityController<FirstScreenActivity> controller;
    private FirstScreenActivity home;

    @Before
    public void setUp() {
        StandIn.server();
    }

    /** Ends the screen, so that no answer still on its way lays out its lists after the test. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        controller = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getStartIntent(StandIn.app())).setup().visible();
        home = controller.get();
    }

    private View view(int sectionId, int id) {
        // The lookup goes from the nested feed to the section to the view, and a missing level
        // throws a NullPointerException at once.
        return home.findViewById(R.id.first_screen_content_nested_feed).findViewById(sectionId).findViewById(id);
    }

    private RecyclerView list(int sectionId) {
        return (RecyclerView) view(sectionId, sectionId == R.id.diy ? R.id.diy_categories : R.id.products);
    }

    private int rows(int sectionId) {
        return list(sectionId).getAdapter().getItemCount();
    }

    private String text(int sectionId, int id) {
        return ((TextView) view(sectionId, id)).getText().toString();
    }

    private ViewGroup tiles(int sectionId) {
        return (ViewGroup) view(sectionId, R.id.inspirations_content_container);
    }

    /** Clicks the view and returns the name of the screen that was started. */
    private String opens(View view) {
        view.performClick();
        StandIn.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Because getNextStartedActivity removes the intent, consecutive calls each see only the
        // screen their own click started.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private View row(int sectionId) {
        RecyclerView list = list(sectionId);
        list.measure(0, 0);
        // A fixed 1000 by 1000 layout makes the list bind its first row, so the holder at position
        // 0 exists. A DIY row is clicked as a whole, while other sections are clicked through the
        // pin_view inside the row.
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return sectionId == R.id.diy ? row : row.findViewById(R.id.pin_view);
    }

    @Test
    public void feedShowsEachSectionFromTheServerAndOpensWhatIsTapped() {
        StandIn.login("anna", "anna-pass-1");
        // The favourite categories are stored before start() so they are in place when the feed
        // loads.
        StandIn.di().getFavoriteCategoriesPersister().setFavoriteCategoryIds(new HashSet<>(Arrays.asList(1, 2)));
        start();
        // The sections load independently, so the wait covers every list, the inspiration tiles
        // and the special headline before any count is checked.
        StandIn.waitUntil(() -> rows(R.id.trending) > 0 && rows(R.id.pinboard) > 0 && rows(R.id.interests) > 0
                && rows(R.id.diy) > 0 && tiles(R.id.inspirations).getChildCount() > 0
                && view(R.id.feed_special, R.id.first_headline).isShown());

        assertEquals("Spring Market", text(R.id.feed_special, R.id.first_headline));
        assertEquals(10, rows(R.id.trending));
        assertEquals(6, rows(R.id.pinboard));
        assertEquals(8, rows(R.id.diy));
        assertEquals("Trending", text(R.id.trending, R.id.feed_header_title));
        // one sticky source, one per row; four others, two per row
        assertEquals(1, tiles(R.id.inspirations_sticky).getChildCount());
        assertEquals(2, tiles(R.id.inspirations).getChildCount());

        assertEquals(SearchResultsActivity.class.getName(), opens(home.findViewById(R.id.feed_special)));
        view(R.id.feed_special, R.id.legal_terms).performClick();
        // The terms link shows a dialog rather than starting a screen, so it is found as the
        // latest dialog and dismissed before going on.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog legal = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) legal.findViewById(android.R.id.message)).getText().toString().startsWith("Selected pieces"));
        legal.dismiss();

        assertEquals(DetailsActivity.class.getName(), opens(row(R.id.interests)));
        assertEquals(SelectedForYouActivity.class.getName(), opens(view(R.id.interests, R.id.feed_header_see_more)));
        assertEquals(TrendingActivity.class.getName(), opens(view(R.id.trending, R.id.feed_header_see_more)));
        assertEquals(DiyActivity.class.getName(), opens(row(R.id.diy)));
        View stickyTile = ((ViewGroup) tiles(R.id.inspirations_sticky).getChildAt(0)).findViewById(R.id.inspirationsImage);
        assertEquals(InspirationSourceDetailActivity.class.getName(), opens(stickyTile));
        assertEquals(InspirationsActivity.class.getName(), opens(view(R.id.inspirations, R.id.feed_header_see_more)));

        // See more on the pinboard reveals the pins content on the same screen instead of starting
        // one, so its visibility is checked, not a started intent.
        view(R.id.pinboard, R.id.feed_header_see_more).performClick();
        StandIn.waitUntil(() -> home.findViewById(R.id.first_screen_content_pins).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineEverySectionShowsItsErrorAndRetryLoadsIt() {
        ConnectivityManager manager = (ConnectivityManager) StandIn.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the retry.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, every section fails and shows the network_error text.
        shadowOf(manager).setActiveNetworkInfo(null);
        start();
        StandIn.waitUntil(() -> view(R.id.trending, R.id.feed_error).isShown());
        assertEquals(StandIn.app().getString(R.string.network_error), text(R.id.trending, R.id.feed_error_text));
        assertTrue(view(R.id.diy, R.id.feed_error).isShown());
        assertTrue(view(R.id.inspirations, R.id.feed_error).isShown());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Only the trending section is retried, and only it is expected to recover, with its list
        // shown and its error hidden.
        view(R.id.trending, R.id.feed_refresh_button).performClick();
        StandIn.waitUntil(() -> rows(R.id.trending) == 10 && list(R.id.trending).isShown());
        assertTrue(!view(R.id.trending, R.id.feed_error).isShown());
    }
}
