/*
 * Tests the search results list. A search opened from a link with a single product shows that
 * product at the top, followed by the results. The count label, and the pagination footer at the
 * end of the list, show no further loading and no error. A search with no matches shows the empty
 * view. start keeps only the list fragment's root view, which every helper reads from.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.bussiness.searchresults.results.ResultsFragment;
import com.valrivio.shopping.app.testing.Lists;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;
import java.util.List;

/**
 * The h2000dp qualifier makes the screen tall, so all result rows are laid out at once for
 * Lists.texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResultsListFragmentTest {

    private View mScreen;

    @Before
    public void setUp() {
        StandIn.server();
        // Touch mode is set before the activity is built, so its views start in touch mode, as
        // after a tap on a device.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void aSearchFromALinkShowsItsPromoProductFirstThenTheResultsWithTheirCountAndTheEnd() {
        SearchRefineConfiguration config = new SearchRefineConfiguration();
        config.setSearchTerm("wool");
        DeepLinkExtras link = new DeepLinkExtras();
        // Product 2016 is set as the link's single product and must be shown before the search
        // results.
        link.setSingleProduct(2016);
        config.setDeepLinkExtras(link);
        start(config);

        // Five rows means the linked product plus the four "wool" results.
        StandIn.waitUntil(() -> products().size() == 5);
        assertEquals("Blue Glazed Mug", products().get(0));
        assertTrue(products().containsAll(Arrays.asList("Chunky Merino Scarf", "Striped Lambswool Scarf",
                "Cable Knit Beanie", "Hand-dyed Merino Yarn")));
        // The count label shows 4, not 5: the linked product is not counted among the results.
        assertEquals("4", ((TextView) mScreen.findViewById(R.id.product_list_amount)).getText().toString());
        RecyclerView list = mScreen.findViewById(R.id.mylistings_recyclerview);
        // Scrolling to the last item binds the pagination footer, which is not laid out until it
        // comes near the screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandIn.waitUntil(() -> mScreen.findViewById(R.id.progress_pagination_adapter_progresswheel) != null);
        // Both footer views are GONE: no more pages are loading and no loading error occurred, so
        // the list has reached its end.
        assertEquals(View.GONE, mScreen.findViewById(R.id.progress_pagination_adapter_progresswheel).getVisibility());
        assertEquals(View.GONE, mScreen.findViewById(R.id.error_pagination_adapter_textview).getVisibility());
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyView() {
        SearchRefineConfiguration config = new SearchRefineConfiguration();
        config.setSearchTerm("zzzq");
        start(config);

        ViewAnimator states = mScreen.findViewById(R.id.content_loading_error_viewanimator);
        // Child 4 of the state animator is the empty view shown when the search returns nothing.
        StandIn.waitUntil(() -> states.getDisplayedChild() == 4);
        assertEquals("No results found.", ((TextView) states.getCurrentView()
                .findViewById(R.id.view_default_empty_text)).getText().toString());
    }

    private void start(SearchRefineConfiguration config) {
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class,
                SearchResultsActivity.createSearchFromParameters(StandIn.app(), config,
                        SearchResultsActivity.FROM_TYPE_SEARCH)).setup().get();
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag(ResultsFragment.class.getSimpleName());
        mScreen = results.getChildFragmentManager().findFragmentByTag(ResultsFragment.TAG_RESULTS_LIST_FRAGMENT).getView();
    }

    private List<String> products() {
        RecyclerView list = mScreen.findViewById(R.id.mylistings_recyclerview);
        return Lists.texts(list, R.id.productlistitem_title_textview);
    }
}
