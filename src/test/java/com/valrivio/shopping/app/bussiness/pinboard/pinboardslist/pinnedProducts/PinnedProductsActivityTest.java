/*
 * Drives the pinned-products screen end to end. It first opens the screen for the logged-in user's
 * first board and checks the product grid and title. It then creates an empty board and works on
 * that one: renames it through the edit dialog, starts a search for the new name from the empty
 * view, recreates the activity and deletes the board. Each change is read back from the activity's
 * result intent or from the server list. The result intent has code RESULT_FIRST_USER and a
 * Parceler-wrapped Pinboard under a PinnedProductsFragment key.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PinnedProductsActivityTest {

    /**
     * Runs before each test, so every test starts from a fresh server state with the same buyer
     * account logged in.
     */
    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");
    }

    private static List<Pinboard> serverBoards() {
        // Blocks on the first emission of the requester's observable and returns the response
        // body. The test expects index 0 of this list to be the board titled "Kitchen ideas".
        return StandIn.di().getValriVioRequester().getPinboards("recent_pins").toBlocking().first().body();
    }

    private static ActivityController<PinnedProductsActivity> open(Pinboard board) {
        // setup() runs create, start and resume, so the returned controller holds a resumed
        // activity whose views exist.
        return Robolectric.buildActivity(PinnedProductsActivity.class,
                PinnedProductsActivity.Companion.getStartIntent(StandIn.app(), board)).setup();
    }

    private static Pinboard result(Activity activity, String key) {
        // The result code is checked before the extra is read, so a missing or different result
        // fails here and not as a null unwrap.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        return Parcels.unwrap(shadowOf(activity).getResultIntent().getParcelableExtra(key));
    }

    /** Titles of the product rows, in adapter order, each scrolled onto the screen. */
    static List<String> titles(RecyclerView grid) {
        // RecyclerView binds holders only for rows near the screen. Each position is scrolled to
        // and waited for, because findViewHolderForAdapterPosition returns null for rows that are
        // not bound.
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Copied into an effectively final local so the wait lambda can capture it.
            int position = i;
            grid.scrollToPosition(position);
            StandIn.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
            TextView title = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.productlistitem_title_textview);
            // Rows without a title view are skipped, so the list can be shorter than the adapter's
            // item count.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void theBoardsProductsShowAndTheBoardIsRenamedSearchedAndDeletedFromHere() {
        PinnedProductsActivity kitchen = open(serverBoards().get(0)).get();
        RecyclerView grid = kitchen.findViewById(R.id.mylistings_recyclerview);
        // Waits until the second row is bound, so the adapter has loaded before titles walks it.
        StandIn.waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The comparison is order-sensitive: the three titles must appear in this adapter order.
        assertEquals(List.of("Blue Glazed Mug", "Olive Wood Salad Bowl", "Oak Cutting Board"), titles(grid));
        assertEquals("Kitchen ideas", kitchen.getTitle().toString());

        // The board is created through the requester, not the UI, so it starts with no products
        // and the empty view appears.
        Pinboard empty = StandIn.di().getValriVioRequester()
                .createPinboard(new CreatePinboardParams("Shelf")).toBlocking().first().body();
        ActivityController<PinnedProductsActivity> controller = open(empty);
        PinnedProductsActivity shelf = controller.get();
        // The edit menu item opens an AlertDialog. The new name goes into its text field and is
        // confirmed with the positive button.
        shadowOf(shelf).clickMenuItem(R.id.menu_main_edit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_pinboard_name)).setText("Top shelf");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename finishes asynchronously, so the title is polled before the result intent is
        // read.
        StandIn.waitUntil(() -> "Top shelf".equals(shelf.getTitle().toString()));
        assertEquals("Top shelf", result(shelf, PinnedProductsFragment.PINBOARD_UPDATED_KEY).getName());

        // This button exists because the board is empty. Its search must use the renamed board
        // name, not the original "Shelf".
        shelf.findViewById(R.id.view_default_empty_button).performClick();
        StandIn.waitUntil(() -> shadowOf(shelf).peekNextStartedActivity() != null);
        Intent search = shadowOf(shelf).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        // The search configuration travels as a Parceler-wrapped extra under
        // "EXTRA_FILTER_CONFIG".
        SearchRefineConfiguration config = Parcels.unwrap(search.getParcelableExtra("EXTRA_FILTER_CONFIG"));
        assertEquals("Top shelf", config.getSearchTerm());

        // recreate() destroys and rebuilds the activity, checking that the renamed board and not
        // the one from the start intent survives the rebuild.
        PinnedProductsActivity recreated = controller.recreate().get();
        assertEquals("Top shelf", recreated.getTitle().toString());
        shadowOf(recreated).clickMenuItem(R.id.menu_main_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion confirmed in the dialog finishes the activity, and the deleted board's id comes
        // back under the deleted key.
        StandIn.waitUntil(recreated::isFinishing);
        assertEquals(empty.getId(), result(recreated, PinnedProductsFragment.PINBOARD_DELETED_KEY).getId());
        // The server no longer lists a board with that id, so the deletion reached the server and
        // was not only reported locally.
        assertTrue(serverBoards().stream().noneMatch(b -> b.getId() == empty.getId()));
    }
}
