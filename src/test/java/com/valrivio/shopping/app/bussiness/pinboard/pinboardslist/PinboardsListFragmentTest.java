/*
 * Tests the pinboards tab of FirstScreenActivity. The test creates, renames and deletes boards
 * through dialogs, checks the logged-out state, and checks how an empty name and a failed delete
 * are handled. startPinboardsTab() sets the activity and list fields that the other helpers read,
 * so it must run before row(), item() or states(). Each result is checked twice: on screen through
 * item() and row(), and on the server through serverBoards().
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity;
import com.valrivio.shopping.app.testing.Debounce;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PinboardsListFragmentTest {

    /**
     * Replaced on every startPinboardsTab call. After the second start in a test, the helpers only
     * see the newest activity.
     */
    private FirstScreenActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        StandIn.server();
        Debounce.reset();
    }

    private void startPinboardsTab() {
        activity = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getShowPinboardsIntent(StandIn.app())).setup().get();
        list = activity.findViewById(R.id.pinboards_list_recyclerview);
    }

    private String row(int position) {
        // Row labels include the board's pin count in parentheses, for example "Gifts (2)".
        return ((TextView) item(position).findViewById(R.id.pinboard_item_name)).getText().toString();
    }

    /** The row on screen; a board inserted on top sits above the shown rows until the list scrolls there. */
    private android.view.View item(int position) {
        list.scrollToPosition(position);
        StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> serverBoards() {
        // Reads the board names straight from the requester, ordered by "recent_pins", and blocks
        // on the first response.
        return StandIn.di().getValriVioRequester().getPinboards("recent_pins").toBlocking().first().body()
                .stream().map(Pinboard::getName).collect(Collectors.toList());
    }

    /**
     * Takes the latest dialog, fills the given name field and presses the positive button. The
     * dialog is returned so a caller can inspect the field afterwards, as the empty-name check
     * does.
     */
    private AlertDialog enterInDialog(String name, int nameField) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(nameField)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void boardsAreListedCreatedRenamedAndDeleted() {
        StandIn.login("anna", "anna-pass-1");
        startPinboardsTab();
        // The adapter check comes first because getChildCount stays 0 until an adapter is attached
        // and bound.
        StandIn.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Kitchen ideas (3)", row(0));
        assertEquals("Gifts (2)", row(1));

        activity.findViewById(R.id.pinboards_list_fab).performClick();
        enterInDialog("Garden", R.id.dialog_create_pinboard_name);
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The new board is inserted at position 0, so the list grows from 2 to 3 items. Creating a
        // board also opens its PinnedProductsActivity.
        assertEquals("Garden", row(0));
        assertEquals(PinnedProductsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        item(0).findViewById(R.id.pinboard_item_edit_button).performClick();
        enterInDialog("Balcony", R.id.dialog_edit_pinboard_name);
        StandIn.waitUntil(() -> row(0).equals("Balcony"));
        // The renamed board must also come first in the server's recent-pins order, not just on
        // screen.
        assertEquals("Balcony", serverBoards().get(0));

        item(0).findViewById(R.id.pinboard_item_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Kitchen ideas (3)", row(0));
        assertFalse(serverBoards().contains("Balcony"));
    }

    private static ViewAnimator states(android.view.View inside) {
        // Walks up the view's parents to the first ViewAnimator, which switches between the states
        // of that list.
        android.view.ViewParent parent = inside.getParent();
        while (!(parent instanceof ViewAnimator)) parent = parent.getParent();
        return (ViewAnimator) parent;
    }

    @Test
    public void loggedOutShowsTheLoginStateAnEmptyNameIsRefusedAndAFailedDeleteIsReported() {
        startPinboardsTab();
        // Logged out, both the pinboards list and the favourite-shops list show animator child 3.
        StandIn.waitUntil(() -> states(list).getDisplayedChild() == 3
                && states(activity.findViewById(R.id.favourite_shops_recycler)).getDisplayedChild() == 3);

        StandIn.login("anna", "anna-pass-1");
        startPinboardsTab();
        StandIn.waitUntil(() -> list.getChildCount() == 2);
        activity.findViewById(R.id.pinboards_list_fab).performClick();
        AlertDialog dialog = enterInDialog("", R.id.dialog_create_pinboard_name);
        EditText name = dialog.findViewById(R.id.dialog_create_pinboard_name);
        // An empty name is refused inside the dialog. The field's error is set to the pinboard
        // name error text, and the server still has 2 boards.
        StandIn.waitUntil(() -> name.getError() != null);
        assertEquals(activity.getString(R.string.pinboard_name_error_msg), name.getError().toString());
        assertEquals(2, serverBoards().size());
        dialog.dismiss();

        // Board 3002 is deleted through the requester before the on-screen delete of row 1 is
        // confirmed. The test then expects the delete-error toast, and the row "Gifts (2)" stays
        // in the list.
        StandIn.di().getValriVioRequester().deletePinboard(3002L).toBlocking().first();
        item(1).findViewById(R.id.pinboard_item_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> activity.getString(R.string.pinboard_delete_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Gifts (2)", row(1));
    }
}
