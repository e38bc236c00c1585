/*
 * Opens SearchResultsActivity on a category read from the server and finds the results, list and
 * refine fragment views by their tags. It then steps through the refine panel: price ascending
 * with a price limit, then a colour, then cash payment. Each step is applied and its result
 * awaited in the list, and a final clear brings back the unrefined list. Touch mode is set before
 * the activity is built, and the h2000dp qualifier gives a tall screen.
 */
package com.valrivio.shopping.app.base.refine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RefineFragmentTest {

    /**
     * Root views of the list, refine and results fragments. setUp sets them and every step reads
     * them.
     */
    private View mList;
    private View mRefine;
    private View mResults;

    @Before
    public void setUp() {
        StandIn.server();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // toBlocking().first() waits on the test thread for the first response, and body() is its
        // parsed Category.
        Category kitchen = StandIn.di().getValriVioRequester().getCategory("11", null).toBlocking().first().body();
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class,
                SearchResultsActivity.createInitialCategoryIntent(StandIn.app(), kitchen)).setup().get();
        // ResultsFragment is found by its simple class name as tag. The list and refine fragments
        // are found among its child fragments.
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag(ResultsFragment.class.getSimpleName());
        mResults = results.getView();
        mList = results.getChildFragmentManager().findFragmentByTag(ResultsFragment.TAG_RESULTS_LIST_FRAGMENT).getView();
        mRefine = results.getChildFragmentManager().findFragmentByTag(ResultsFragment.TAG_REFINE_FRAGMENT).getView();
        // Six is the unrefined count, so waiting for it ensures the first load is done before the
        // panel is changed.
        StandIn.waitUntil(() -> products().size() == 6);
    }

    @Test
    public void priceSortColourAndPaymentBuildTheSearchApplyReloadsAndClearResets() {
        Spinner sort = mRefine.findViewById(R.id.refine_sort_spinner);
        // The spinner items are copied out so indexOf can turn a sort value into its position.
        List<Object> orders = new ArrayList<>();
        for (int i = 0; i < sort.getCount(); i++) orders.add(sort.getItemAtPosition(i));
        assertFalse(orders.contains(SortOrderObject.Value.SHOP_POSITION));
        assertEquals(SortOrderObject.Value.NEWEST_PRODUCTS, sort.getSelectedItem());

        sort.setSelection(orders.indexOf(SortOrderObject.Value.PRICE_ASC));
        ((SeekBar) mRefine.findViewById(R.id.refine_price_range_bar)).setProgress(3);
        assertEquals("20 \u20ac", ((TextView) mRefine.findViewById(R.id.refine_seekbar_value)).getText().toString());
        apply();
        StandIn.waitUntil(() -> products().size() == 2);
        // Two products remain after the price limit, cheapest first. The refine button stays
        // selected while a filter applies.
        assertEquals(Arrays.asList("Blue Glazed Mug", "Beech Spoon Set"), products());
        assertTrue(mResults.findViewById(R.id.refine_button).isSelected());

        // nude
        ((ViewGroup) mRefine.findViewById(R.id.refine_color_picker)).getChildAt(3).performClick();
        // The colour filter adds to the price and sort settings, leaving one product.
        apply();
        StandIn.waitUntil(() -> products().size() == 1);
        assertEquals(Arrays.asList("Beech Spoon Set"), products());

        ((CheckBox) mRefine.findViewById(R.id.refine_payment_cash_checkbox)).setChecked(true);
        apply();
        ViewAnimator states = mList.findViewById(R.id.content_loading_error_viewanimator);
        // With cash payment added, the list shows no products, so the wait is on child 4 of the
        // state animator rather than on a list size.
        StandIn.waitUntil(() -> states.getDisplayedChild() == 4);

        // Clear drops every filter: six products come back, newest first with Blue Glazed Mug on
        // top, and the refine button is no longer selected.
        mRefine.findViewById(R.id.refine_clear_button).performClick();
        StandIn.waitUntil(() -> products().size() == 6);
        assertEquals("Blue Glazed Mug", products().get(0));
        assertFalse(mResults.findViewById(R.id.refine_button).isSelected());
    }

    private void apply() {
        View apply = mRefine.findViewById(R.id.refine_apply_button);
        // waitUntil keeps polling until the button reports enabled, and only then clicks.
        StandIn.waitUntil(apply::isEnabled);
        apply.performClick();
    }

    private List<String> products() {
        // Titles are read from the RecyclerView items in list order through Lists.texts.
        RecyclerView list = mList.findViewById(R.id.mylistings_recyclerview);
        return Lists.texts(list, R.id.productlistitem_title_textview);
    }
}
