package com.valrivio.shopping.app.bussiness.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiyActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void tutorialsFromTheServerFillTheGrid() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class,
                DiyActivity.Companion.createInstance(StandIn.app())).setup().get();
        RecyclerView grid = activity.findViewById(R.id.diy_recycler_view);
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TextView name = grid.findViewById(R.id.diy_item_name_textview);
        assertTrue(name.getText().length() > 0);
    }

    @Test
    public void choosingACategoryReloadsTheTutorialsAndClearingShowsAllAgainOrCancelKeepsIt() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class,
                DiyActivity.Companion.createInstance(StandIn.app())).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.diy_recycler_view);
        StandIn.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        int all = grid.getAdapter().getItemCount();

        activity.findViewById(R.id.diy_list_fab).performClick();
        StandIn.waitUntil(() -> activity.findViewById(R.id.diycategory_listview) != null
                && ((ListView) activity.findViewById(R.id.diycategory_listview)).getCount() > 0);
        ListView categories = activity.findViewById(R.id.diycategory_listview);
        int woodwork = -1;
        for (int i = 0; i < categories.getCount(); i++) {
            if (((DiyCategory) categories.getItemAtPosition(i)).getName().equals("Woodwork")) {
                woodwork = i;
            }
        }
        categories.performItemClick(null, woodwork, woodwork);
        // Woodwork holds one of the four tutorials; the list's footer is the other item.
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.diy_list_fab).performClick();
        StandIn.waitUntil(() -> activity.findViewById(R.id.diy_category_clear) != null);
        activity.findViewById(R.id.diy_category_clear).performClick();
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == all);

        // Cancel closes the chooser and keeps the list as it is.
        activity.findViewById(R.id.diy_list_fab).performClick();
        StandIn.waitUntil(() -> activity.findViewById(R.id.diy_category_cancel) != null);
        activity.findViewById(R.id.diy_category_cancel).performClick();
        StandIn.waitUntil(() -> activity.findViewById(R.id.diy_category_cancel) == null);
        assertEquals(all, grid.getAdapter().getItemCount());
    }
}
