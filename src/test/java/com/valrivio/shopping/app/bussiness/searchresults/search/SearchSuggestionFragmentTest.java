/*
 * Drives the search screen of SearchResultsActivity by typing, tapping suggestions and using the
 * keyboard search action, then checks the suggestion list and the product list that result. Both
 * lists are read only through the helpers at the bottom, which collect row texts by view id.
 * Suggestions and results arrive asynchronously, so each check first waits with StandIn.waitUntil.
 * The first test depends on its steps running in order, because terms searched earlier become the
 * history it checks later.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchSuggestionFragmentTest {

    private SearchResultsActivity mActivity;

    @Before
    public void setUp() {
        StandIn.server();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // The activity is built with a no-configuration intent and fully set up, so the search
        // field exists before any test touches it.
        mActivity = Robolectric.buildActivity(SearchResultsActivity.class,
                SearchResultsActivity.createNoConfigurationIntent(StandIn.app())).setup().get();
    }

    @Test
    public void typingShowsTheServersSuggestionsAndAChosenOrTypedTermLoadsItsResultsAndGoesIntoTheHistory() {
        EditText field = mActivity.getSearchEditText();
        field.setText("scar");
        StandIn.waitUntil(() -> suggestions().contains("scarves"));
        // The accept control inside the row copies the suggestion text into the field, as the next
        // assertion checks; the field is then set back to "scar" to bring up suggestions again.
        Lists.row(suggestionList(), R.id.search_suggestion_textview, "scarves")
                .findViewById(R.id.search_suggestion_accept).performClick();
        assertEquals("scarves", field.getText().toString());
        field.setText("scar");
        StandIn.waitUntil(() -> suggestions().contains("scarf"));

        // Tapping the row itself, rather than its accept control, runs the search: the product
        // list must fill with exactly the two scarf products.
        Lists.row(suggestionList(), R.id.search_suggestion_textview, "scarf").performClick();
        StandIn.waitUntil(() -> products().size() == 2);
        assertEquals("scarf", field.getText().toString());
        assertTrue(products().containsAll(Arrays.asList("Chunky Merino Scarf", "Striped Lambswool Scarf")));

        field.requestFocus();
        // With the focused field still holding "scarf", the only suggestion shown is the term
        // already searched, which is the history so far.
        StandIn.waitUntil(() -> suggestions().equals(Arrays.asList("scarf")));
        field.setText("vase");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitUntil(() -> products().contains("Tall Stoneware Vase"));
        assertEquals(Arrays.asList("Tall Stoneware Vase"), products());

        field.requestFocus();
        field.setText("");
        // An empty, focused field shows the history alone, newest first: "vase" was searched after
        // "scarf", so it comes first.
        StandIn.waitUntil(() -> suggestions().size() == 2);
        assertEquals(Arrays.asList("vase", "scarf"), suggestions());
    }

    @Test
    public void aTermNothingMatchesShowsOneNotFoundRowThatCannotBeChosen() {
        mActivity.getSearchEditText().setText("zzzq");
        StandIn.waitUntil(() -> suggestions().size() == 1 && suggestions().get(0).contains("zzzq"));

        // Clicking the single not-found row must not replace the list, so exactly that one row is
        // still there afterwards.
        Lists.row(suggestionList(), R.id.search_suggestion_textview, suggestions().get(0)).performClick();
        assertEquals(1, suggestions().size());
    }

    private RecyclerView suggestionList() {
        return mActivity.findViewById(R.id.search_recyclerview);
    }

    private java.util.List<String> suggestions() {
        RecyclerView list = suggestionList();
        // Returns an empty list while the RecyclerView is absent, so waitUntil conditions can poll
        // before the list is on screen.
        return list == null ? java.util.Collections.emptyList() : Lists.texts(list, R.id.search_suggestion_textview);
    }

    private java.util.List<String> products() {
        return Lists.texts(mActivity.findViewById(R.id.mylistings_recyclerview), R.id.productlistitem_title_textview);
    }
}
