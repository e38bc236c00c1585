/*
 * Walks the category tree on the home screen's catalog tab. The test selects the catalog item,
 * waits for the tree fragment, and reads row names through rows, which lists the text of each
 * laid-out child in order. It expands two levels by their arrow buttons, checks the order and
 * selected state, opens one row's search results and reads the category from the intent extra,
 * then collapses the top level again.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen keeps all seven rows laid out, so child indexes match row positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CategoryTreeFragmentTest {

    /**
     * Set inside the test once the tree fragment exists; rows reads it.
     */
    private RecyclerView mList;

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theTreeOpensThreeLevelsByItsArrowsAndARowOpensTheResultsOfItsCategory() {
        FirstScreenActivity home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getStartIntent(StandIn.app())).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_catalog);
        // The fragment is added only after the tab is selected, so its list can be looked up only
        // once this wait ends.
        StandIn.waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.first_screen_content_tree) != null);
        mList = home.findViewById(R.id.first_screen_content_tree).findViewById(R.id.categorylist_recyclerview);

        StandIn.waitUntil(() -> rows().size() == 3);
        assertEquals("[Home & Living, Fashion, Craft Supplies]", rows().toString());

        mList.getChildAt(0).findViewById(R.id.category_tree_extend).performClick();
        // Expanding the first top row adds its two children: 3 rows become 5.
        StandIn.waitUntil(() -> rows().size() == 5);
        mList.getChildAt(1).findViewById(R.id.category_tree_extend).performClick();
        // Expanding Kitchen, now at index 1, adds two more: 5 rows become 7.
        StandIn.waitUntil(() -> rows().size() == 7);
        assertEquals("[Home & Living, Kitchen, Cutting Boards, Tableware, Decoration, Fashion, Craft Supplies]",
                rows().toString());
        // The expanded row's arrow is marked selected.
        assertEquals(true, mList.getChildAt(1).findViewById(R.id.category_tree_extend).isSelected());

        // Index 3 is Tableware in the list checked above.
        mList.getChildAt(3).performClick();
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // intent out of the wait.
        Intent[] results = new Intent[1];
        StandIn.waitUntil(() -> (results[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(SearchResultsActivity.class.getName(), results[0].getComponent().getClassName());
        // The search configuration travels as a Parceler-wrapped extra and must be unwrapped
        // before its category can be read.
        SearchRefineConfiguration config = Parcels.unwrap(results[0].getParcelableExtra("EXTRA_FILTER_CONFIG"));
        Category category = config.getCategory();
        assertEquals("Tableware", category.getName());

        mList.getChildAt(0).findViewById(R.id.category_tree_extend).performClick();
        // Collapsing the top row also removes its expanded grandchildren, so 7 rows return to 3.
        StandIn.waitUntil(() -> rows().size() == 3);
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mList.getChildCount(); i++) {
            // Each row's name is read from its android.R.id.text1 view.
            names.add(((TextView) mList.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }
}
