/*
 * Robolectric tests that drive MyListingsActivity against the server prepared by StandIn.server()
 * before each test: each test logs in, builds the activity, then polls with StandIn.waitUntil
 * until the RecyclerView rows reach an expected state before asserting. Rows are recognised by
 * their title TextView, so titles, row and state all build on rows, which returns an empty list
 * while the list is missing or hidden. Dialogs are read through ShadowDialog.getLatestDialog, so
 * each dialog step has to come right after the click that opens it. The screen and nextStarted
 * helpers come from OrderDetailsActivityTest.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import static com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivityTest.nextStarted;
import static com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivityTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valrivio.shopping.app.testing.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig;
import com.valrivio.shopping.app.bussiness.web.BasicUrlWebActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp") // a tall screen, so every row of the list is laid out
public class MyListingsActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so the listings and states each test expects come from what this
        // prepares, not from an earlier test's changes.
        StandIn.server();
        // System properties are JVM-wide, so the property is set before any activity is built here
        // and cleared in tearDown; otherwise it would stay in force for test classes that run
        // later in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aLinkWithSearchAndStateShowsTheMatchingListingsAndSearchAndFilterReload() {
        StandIn.login("bernd", "bernd-pass-1");
        // The controller is kept instead of using start(), because the test later calls recreate()
        // on it.
        ActivityController<MyListingsActivity> controller = Robolectric.buildActivity(MyListingsActivity.class,
                MyListingsActivity.Companion.getIntent(StandIn.app(), MyListingsSearchConfig.createConfig("board", MyListingsFilterState.ACTIVE)));
        MyListingsActivity activity = controller.setup().get();
        // titles returns a TreeSet, and Set.equals compares contents only, so row order does not
        // matter; any third matching row keeps the wait from succeeding.
        StandIn.waitUntil(() -> titles(activity).equals(Set.of("Oak Cutting Board", "Walnut Serving Board")));
        // The amount label must agree with the two rows, here "2".
        assertEquals("2", text(activity, R.id.my_listings_amount));
        assertEquals(MyListingsFilterState.ACTIVE, ((Spinner) activity.findViewById(R.id.my_listings_filter_spinner)).getSelectedItem());

        ((EditText) activity.findViewById(R.id.my_listings_search_text)).setText("");
        StandIn.waitUntil(() -> "5".equals(text(activity, R.id.my_listings_amount)));
        ((Spinner) activity.findViewById(R.id.my_listings_filter_spinner)).setSelection(2); // paused
        // After the filter change the list must hold exactly one row, and the paused label must
        // appear somewhere on the screen.
        StandIn.waitUntil(() -> titles(activity).equals(Set.of("Cherry Wood Vase")));
        assertTrue(screen(activity).contains(activity.getString(R.string.my_listings_paused)));

        MyListingsActivity recreated = controller.recreate().get(); // e.g. turned: the chosen filter stays
        // The new instance from recreate() has to rebuild the paused-only list itself; the old
        // activity reference is not used again.
        StandIn.waitUntil(() -> titles(recreated).equals(Set.of("Cherry Wood Vase")));
        // The click goes to the product view group inside the row, which is the view that opens
        // the details.
        row(recreated, "Cherry Wood Vase").findViewById(R.id.my_productlistitem_product_viewgroup).performClick();
        Intent details = nextStarted(recreated);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extras Bundle is checked through its toString, so the check only needs the text 2006
        // to appear somewhere in the extras.
        assertTrue(details.getExtras().toString().contains("2006"));
    }

    @Test
    public void stateChangesAreSentAndTheRowUpdatesOrLeavesTheFilteredList() {
        StandIn.login("bernd", "bernd-pass-1");
        MyListingsActivity activity = start(MyListingsActivity.Companion.createInstance(StandIn.app()));
        StandIn.waitUntil(() -> titles(activity).contains("Cherry Wood Vase"));

        row(activity, "Cherry Wood Vase").findViewById(R.id.my_productlistitem_action_activate_view).performClick();
        StandIn.waitUntil(() -> state(activity, "Cherry Wood Vase").equals(activity.getString(R.string.my_listings_active)));

        row(activity, "Oak Cutting Board").findViewById(R.id.my_productlistitem_action_pause_view).performClick();
        confirm(activity.getString(R.string.my_listing_dialog_msg_deactivate));
        StandIn.waitUntil(() -> state(activity, "Oak Cutting Board").equals(activity.getString(R.string.my_listings_paused)));

        ((Spinner) activity.findViewById(R.id.my_listings_filter_spinner)).setSelection(3); // ended
        StandIn.waitUntil(() -> titles(activity).equals(Set.of("Maple Coaster Set")));
        row(activity, "Maple Coaster Set").findViewById(R.id.my_productlistitem_action_delete_view).performClick();
        confirm(activity.getString(R.string.my_listing_dialog_msg_delete));
        // Deleting the only ended row makes the view animator switch to its child at index 4, not
        // back to the list.
        StandIn.waitUntil(() -> ((ViewAnimator) activity.findViewById(R.id.content_loading_error_viewanimator)).getDisplayedChild() == 4);
        // The deletion is checked on the server too: the requester call blocks on the first
        // emission, and the returned body must have 7 entries.
        assertEquals(7, StandIn.di().getValriVioRequester().getMyListingsList("", "", "created_at_desc", 1, 20)
                .toBlocking().first().body().size());
    }

    @Test
    public void theServersForbiddenAnswerShowsItsDialogWhichOpensTheAuthorisedPage() {
        StandIn.login("dorota", "dorota-pass-1");
        MyListingsActivity activity = start(MyListingsActivity.Companion.createInstance(StandIn.app()));
        StandIn.waitUntil(() -> titles(activity).contains("Blue Glazed Mug"));
        row(activity, "Blue Glazed Mug").findViewById(R.id.my_productlistitem_action_relist_view).performClick();
        AlertDialog fees = (AlertDialog) ShadowDialog.getLatestDialog();
        // The fee dialog's OK button starts out disabled and only becomes enabled once the fees
        // are loaded, so the click waits for that.
        StandIn.waitUntil(() -> fees.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        fees.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // fees is itself an AlertDialog, so the identity check is needed; otherwise the wait would
        // end at once on the fee dialog.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != fees);
        AlertDialog forbidden = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) forbidden.findViewById(android.R.id.message)).getText().toString().contains("payment method"));
        forbidden.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent web = nextStarted(activity);
        assertEquals(BasicUrlWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen's extras must contain the /seller/billing path, which shows the dialog
        // button opens that page.
        assertTrue(web.getExtras().toString().contains("/seller/billing"));
    }

    @Test
    public void theFeeDialogShowsTheServersFeesAndOkPublishesWithTheAutoRenewChoice() {
        StandIn.login("bernd", "bernd-pass-1");
        MyListingsActivity activity = start(MyListingsActivity.Companion.createInstance(StandIn.app()));
        StandIn.waitUntil(() -> titles(activity).contains("Maple Coaster Set"));
        row(activity, "Maple Coaster Set").findViewById(R.id.my_productlistitem_action_relist_view).performClick();

        AlertDialog fees = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> fees.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertEquals("Maple Coaster Set", dialogText(fees, R.id.my_listings_fees_item_title));
        assertEquals("1 × listing fee 0.20€", dialogText(fees, R.id.my_listings_fees_item_listing_title));
        assertEquals("0.10€", dialogText(fees, R.id.my_listings_fees_item_category_amount));
        assertEquals("0.30€", dialogText(fees, R.id.my_listings_fees_item_total_price));
        ((RadioButton) fees.findViewById(R.id.my_listings_fees_auto_renew_radio_button)).setChecked(true);
        fees.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Publishing turns the ended row active in place, and its valid-until line must begin with
        // the fixed text of the format; only the start is compared, so the date the server sets
        // does not need to be known.
        StandIn.waitUntil(() -> state(activity, "Maple Coaster Set").equals(activity.getString(R.string.my_listings_active)));
        assertTrue(text(row(activity, "Maple Coaster Set"), R.id.my_productlistitem_valid_until_textview)
                .startsWith(activity.getString(R.string.my_listings_valid_until, "")));
    }

    @Test
    public void statisticsShowTheListingsNumbersFromTheServerInTheirPopup() {
        StandIn.login("bernd", "bernd-pass-1");
        MyListingsActivity activity = start(MyListingsActivity.Companion.createInstance(StandIn.app()));
        StandIn.waitUntil(() -> titles(activity).contains("Oak Cutting Board"));
        row(activity, "Oak Cutting Board").findViewById(R.id.my_productlistitem_statistics_button).performClick();

        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = findList(popup.getContentView());
        // The first statistics item is built straight from the adapter, so the check does not rely
        // on the popup's list having laid out its children.
        View stats = list.getAdapter().getView(0, null, list);
        // endsWith checks only the number after the label text, here 540 views and 135 quick
        // views.
        assertTrue(text(stats, R.id.statistics_popup_shown).endsWith(" 540"));
        assertTrue(text(stats, R.id.statistics_popup_quick_viewed).endsWith(" 135"));
    }

    @Test
    public void theInfoDialogShowsOnceByItselfAndFromTheMenu() {
        StandIn.login("bernd", "bernd-pass-1");
        start(MyListingsActivity.Companion.createInstance(StandIn.app()));
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof MyListingsInfoDialog && first.isShowing());
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> !first.isShowing());

        MyListingsActivity again = start(MyListingsActivity.Companion.createInstance(StandIn.app()));
        assertEquals(first, ShadowDialog.getLatestDialog());
        shadowOf(again).clickMenuItem(R.id.menu_main_info);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyListingsInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutLoginTheListAsksToLogIn() {
        MyListingsActivity activity = start(MyListingsActivity.Companion.createInstance(StandIn.app()));
        StandIn.waitUntil(() -> ((ViewAnimator) activity.findViewById(R.id.content_loading_error_viewanimator)).getDisplayedChild() == 3);
        assertTrue(titles(activity).isEmpty());
    }

    private static MyListingsActivity start(Intent intent) {
        return Robolectric.buildActivity(MyListingsActivity.class, intent).setup().get();
    }

    /**
     * Reads the most recent dialog, so it must be called straight after the click that opened it;
     * it fails if the message text differs.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Rows with the same title collapse into one entry of the sorted set.
     */
    private static Set<String> titles(Activity activity) {
        Set<String> out = new TreeSet<>();
        for (View row : rows(activity)) {
            out.add(text(row, R.id.my_productlistitem_title_textview));
        }
        return out;
    }

    private static String state(Activity activity, String title) {
        return text(row(activity, title), R.id.my_productlistitem_state_textview);
    }

    /**
     * Returns the first row whose title matches and throws AssertionError if none does.
     */
    private static View row(Activity activity, String title) {
        for (View row : rows(activity)) {
            if (title.equals(text(row, R.id.my_productlistitem_title_textview))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * getChildCount only covers children that are laid out, which is why the class runs on the
     * tall screen; children without a title view, such as other item types, are left out.
     */
    private static List<View> rows(Activity activity) {
        List<View> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.mylistings_recyclerview);
        if (list != null && list.isShown()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.my_productlistitem_title_textview) != null) {
                    out.add(list.getChildAt(i));
                }
            }
        }
        return out;
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
