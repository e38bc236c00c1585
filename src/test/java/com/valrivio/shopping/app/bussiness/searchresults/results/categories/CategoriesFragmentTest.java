/*
 * Tests the category drawer of the search results for "wool". The results screen's child fragments
 * are looked up by tag once, and their root views are kept in fields for the helpers. The test
 * goes down through categories to a leaf, goes back up to "Show all" of a parent, and resets. Each
 * step is checked by the product count, the category label and the selected state of the
 * categories button.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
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
 * The h2000dp qualifier makes the screen tall, so all product and category rows are laid out
 * together for the text helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CategoriesFragmentTest {

    /**
     * Root view of the results fragment, which holds the categories button.
     */
    private View mResults;
    /**
     * Root view of the child fragment showing the product list.
     */
    private View mList;
    /**
     * Root view of the child fragment showing the category drawer.
     */
    private View mDrawer;

    @Before
    public void setUp() {
        StandIn.server();
        // Touch mode is set before the activity is built, so its views are created in touch mode,
        // as after a tap on a device.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void aCategoryOrShowAllInTheDrawerReloadsTheResultsAndResetDropsIt() {
        SearchRefineConfiguration config = new SearchRefineConfiguration();
        config.setSearchTerm("wool");
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class,
                SearchResultsActivity.createSearchFromParameters(StandIn.app(), config,
                        SearchResultsActivity.FROM_TYPE_SEARCH)).setup().get();
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag(ResultsFragment.class.getSimpleName());
        mResults = results.getView();
        mList = results.getChildFragmentManager().findFragmentByTag(ResultsFragment.TAG_RESULTS_LIST_FRAGMENT).getView();
        mDrawer = results.getChildFragmentManager().findFragmentByTag(ResultsFragment.TAG_CATEGORIES_FRAGMENT).getView();
        // Without a category the "wool" search shows four products; the later reset must return to
        // this count.
        StandIn.waitUntil(() -> products().size() == 4);

        mResults.findViewById(R.id.categories_button).performClick();
        choose("Fashion");
        choose("Knitwear");
        // A leaf level lists "Show all in" its parent first, then the subcategories.
        StandIn.waitUntil(() -> categories().equals(Arrays.asList("Show all in Knitwear", "Scarves", "Hats")));
        choose("Scarves");
        StandIn.waitUntil(() -> products().size() == 2);
        assertTrue(products().containsAll(Arrays.asList("Chunky Merino Scarf", "Striped Lambswool Scarf")));
        assertEquals("Category: Scarves", ((TextView) mDrawer.findViewById(R.id.results_categories_category_name)).getText().toString());
        assertTrue(mResults.findViewById(R.id.categories_button).isSelected());

        // The category drawer starts at the top level again after a leaf is chosen, so "Fashion"
        // is chosen again before its "Show all" entry.
        choose("Fashion");
        choose("Show all in Fashion");
        StandIn.waitUntil(() -> products().size() == 3);
        assertEquals("Category: Fashion", ((TextView) mDrawer.findViewById(R.id.results_categories_category_name)).getText().toString());

        mDrawer.findViewById(R.id.results_reset_category_button).performClick();
        StandIn.waitUntil(() -> products().size() == 4);
        assertEquals(View.GONE, mDrawer.findViewById(R.id.results_categories_category_name).getVisibility());
        assertFalse(mResults.findViewById(R.id.categories_button).isSelected());
    }

    private void choose(String name) {
        // Waits for the name to appear, clicks it, then waits until it is gone. The disappearance
        // shows the drawer moved to another level, so the next choose does not click a stale row.
        StandIn.waitUntil(() -> categories().contains(name));
        Lists.row(categoryList(), android.R.id.text1, name).performClick();
        StandIn.waitUntil(() -> !categories().contains(name));
    }

    private RecyclerView categoryList() {
        return mDrawer.findViewById(R.id.categorylist_recyclerview);
    }

    private List<String> categories() {
        RecyclerView list = categoryList();
        // Before the category list is inflated, findViewById returns null; an empty list then
        // keeps the waits polling instead of throwing.
        return list == null ? java.util.Collections.emptyList() : Lists.texts(list, android.R.id.text1);
    }

    private List<String> products() {
        return Lists.texts(mList.findViewById(R.id.mylistings_recyclerview), R.id.productlistitem_title_textview);
    }
}
