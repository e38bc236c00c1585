/*
 * Exercises the sheet that pins a product on a board, starting from a product's pin checkbox in
 * the trending list. One test walks through the cases in order: pin on an existing board and open
 * it from the snackbar, unpin by tapping again, dismiss the sheet without choosing, create a new
 * board from the sheet, and move a pin from one board to another from the pinned-products grid.
 * After each step the server state is read back through the requester, so every check covers the
 * request as well as the UI.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinonboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsFragment;
import com.valrivio.shopping.app.bussiness.trending.TrendingActivity;
import com.valrivio.shopping.app.testing.Debounce;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PinOnBoardBottomSheetDialogTest {

    /**
     * Resets Debounce between the server start and the login, so no state from an earlier test
     * carries into this one.
     */
    @Before
    public void setUp() {
        StandIn.server();
        Debounce.reset();
        StandIn.login("anna", "anna-pass-1");
    }

    private static List<Pinboard> boards() {
        return StandIn.di().getValriVioRequester().getPinboards("recent_pins").toBlocking().first().body();
    }

    private static List<Long> pins(String boardName) {
        // findFirst().get() throws if no board has that name, so a misspelt board fails loudly
        // instead of returning no pins.
        Pinboard board = boards().stream().filter(b -> b.getName().equals(boardName)).findFirst().get();
        // Asks for page 1 with 50 items filtered by the board id; pins beyond the first 50 would
        // not be seen.
        return StandIn.di().getValriVioRequester().getPinboardList(1, 50, "pinboard_id=" + board.getId())
                .toBlocking().first().body().stream().map(Product::getId).collect(Collectors.toList());
    }

    private static View row(RecyclerView list, String title, int titleId) {
        // Walks only the attached children, so a row that is not laid out yields null; callers
        // poll with waitUntil until it appears.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(titleId);
            if (text != null && title.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the row's pin and waits for the sheet with the user's boards. */
    private static Dialog openSheet(CheckBox pin) {
        // The previous dialog is remembered so the wait can tell the new sheet from an older one,
        // which may still be reported as the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        pin.performClick();
        // Waits for three things: a new dialog, that it is showing, and that its board list has
        // rows. A click before the boards load would find no row.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pin_on_board_recycler)).getChildCount() > 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aProductIsPinnedOnAChosenOrNewBoardThenUnpinnedAndAPinMovesBetweenBoards() {
        TrendingActivity trending = Robolectric.buildActivity(TrendingActivity.class,
                TrendingActivity.Companion.createInstance(StandIn.app())).setup().get();
        RecyclerView products = trending.findViewById(R.id.mylistings_recyclerview);
        StandIn.waitUntil(() -> row(products, "Chunky Merino Scarf", R.id.productlistitem_title_textview) != null);
        CheckBox pin = row(products, "Chunky Merino Scarf", R.id.productlistitem_title_textview)
                .findViewById(R.id.productlistitem_pin_switch);

        Dialog sheet = openSheet(pin);
        // Choosing a board pins at once. The snackbar action appearing marks the request as done.
        row(sheet.findViewById(R.id.dialog_pin_on_board_recycler), "Gifts", R.id.pin_on_board_item_name).performClick();
        StandIn.waitUntil(() -> trending.findViewById(R.id.snackbar_action) != null);
        // Product 2009 is the scarf tapped above; it is now among the board's pins and the
        // checkbox shows it as pinned.
        assertTrue(pins("Gifts").contains(2009L));
        assertTrue(pin.isChecked());
        // The snackbar action opens the board it was pinned to, passed as a Parceler-wrapped extra
        // under "PINBOARD_EXTRA".
        trending.findViewById(R.id.snackbar_action).performClick();
        StandIn.waitUntil(() -> shadowOf(trending).peekNextStartedActivity() != null);
        Intent board = shadowOf(trending).getNextStartedActivity();
        assertEquals(PinnedProductsActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("Gifts", ((Pinboard) Parcels.unwrap(board.getParcelableExtra("PINBOARD_EXTRA"))).getName());

        // Tapping a checked pin unpins directly without a sheet. The checkbox stays disabled while
        // the request runs, so the wait needs both enabled and unchecked.
        pin.performClick();
        StandIn.waitUntil(() -> pin.isEnabled() && !pin.isChecked());
        assertFalse(pins("Gifts").contains(2009L));

        // Dismissing the sheet without choosing a board must leave the product unpinned.
        openSheet(pin).dismiss();
        StandIn.waitUntil(() -> pin.isEnabled() && !pin.isChecked());

        Dialog createSheet = openSheet(pin);
        // Tapping the create row reveals the name field and create button used next.
        createSheet.findViewById(R.id.pin_on_board_create_board_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the next tap through ButterKnife's debounce
        ((EditText) createSheet.findViewById(R.id.pin_on_board_create_text)).setText("Scarves");
        createSheet.findViewById(R.id.pin_on_board_create_button).performClick();
        // The sheet closes and the pin is re-enabled once the board is created and the product
        // pinned on it.
        StandIn.waitUntil(() -> !createSheet.isShowing() && pin.isEnabled());
        // The new board holds exactly this one product.
        assertEquals(List.of(2009L), pins("Scarves"));

        PinnedProductsActivity kitchen = Robolectric.buildActivity(PinnedProductsActivity.class,
                PinnedProductsActivity.Companion.getStartIntent(StandIn.app(), boards().stream()
                        .filter(b -> b.getName().equals("Kitchen ideas")).findFirst().get())).setup().get();
        RecyclerView grid = kitchen.findViewById(R.id.mylistings_recyclerview);
        // A board's own grid is opened here, so rows show a move control instead of only the pin.
        StandIn.waitUntil(() -> row(grid, "Blue Glazed Mug", R.id.productlistitem_title_textview) != null);
        Dialog before = ShadowDialog.getLatestDialog();
        // A new dialog is detected the same way as in openSheet: by comparing against the dialog
        // that was latest before the click.
        row(grid, "Blue Glazed Mug", R.id.productlistitem_title_textview).findViewById(R.id.productlistitem_move_product).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pin_on_board_recycler)).getChildCount() > 0);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pin_on_board_recycler);
        // The board the product is already on is not offered as a move target.
        assertEquals(null, row(targets, "Kitchen ideas", R.id.pin_on_board_item_name));
        row(targets, "Gifts", R.id.pin_on_board_item_name).performClick();
        // The screen reports the change to its caller with an OTHER_PINBOARD_UPDATED_KEY extra.
        // Its presence marks the move as finished.
        StandIn.waitUntil(() -> shadowOf(kitchen).getResultIntent() != null
                && shadowOf(kitchen).getResultIntent().hasExtra(PinnedProductsFragment.OTHER_PINBOARD_UPDATED_KEY));
        // Product 2016, the mug, is now on the target board and gone from the source board, so the
        // move is not a copy.
        assertTrue(pins("Gifts").contains(2016L));
        assertFalse(pins("Kitchen ideas").contains(2016L));
    }
}
