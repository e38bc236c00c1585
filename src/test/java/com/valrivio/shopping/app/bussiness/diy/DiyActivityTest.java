package com.valrivio.shopping.app.bussiness.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
}
