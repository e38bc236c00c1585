/*
 * Robolectric tests that open OrderDetailsActivity by order id against the server from
 * StandIn.server() and check what it shows and sends: status, summary, ratings, state changes,
 * mark-as-sent on phone and tablet, and the conversation link. Results between activities are
 * delivered by the test itself with receiveResult, and server-side changes made through the
 * requester before a click simulate another device. The public static helpers nextStarted, shown,
 * screen and giveRating are shared with other test classes; screen joins the text of every visible
 * TextView, so assertions can find a value wherever it is laid out.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valrivio.shopping.app.testing.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.order.GiveRatingParams;
import com.valrivio.shopping.app.api.request.models.order.OrderStateChangeParams;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange.MarkAsSentActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.list.OrdersPurchasesActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * The server returned in setUp, kept so tests can read the mails it records for each user.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Set before each test and cleared after it, since system properties outlive the test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void detailsShowStepsSummaryAddressesItemsTotalsAndRatingsFromTheServer() {
        StandIn.login("bernd", "bernd-pass-1");
        OrderDetailsActivity activity = start(7006);

        // The item title shows up only once the details have loaded, so the screen snapshot is
        // taken after that.
        StandIn.waitUntil(() -> screen(activity).contains("Walnut Serving Board"));
        String screen = screen(activity);
        // The screen text is passed as the failure message, so a failing check prints what was
        // actually shown.
        assertTrue(screen, screen.contains(BackendKeyValueMapping.getStatusString(OrderPurchaseStatus.CLOSED, activity)));
        assertEquals("7006", text(activity, R.id.orderpurchase_summary_order_nr_textview));
        assertEquals("emil", text(activity, R.id.orderpurchase_summary_towards_name));
        assertTrue(screen, screen.contains("Hamburg"));
        assertTrue(screen, screen.contains("Quick payment, pleasant buyer."));
        assertTrue(screen, screen.contains("Lovely board, the box was a bit damaged."));
        // The summary total and the seller subtotal must show the same text.
        assertEquals(text(activity, R.id.orderpurchase_summary_total_price_value_textview),
                text(activity, R.id.cart_seller_shop_subtotal));
    }

    @Test
    public void withoutLoginItAsksToLogInAndAnotherAccountsOrderSaysSoAndCloses() {
        OrderDetailsActivity loggedOut = start(7001);
        // Without a login the view animator switches to its child at index 3.
        StandIn.waitUntil(() -> ((ViewAnimator) loggedOut.findViewById(R.id.content_loading_error_viewanimator))
                .getDisplayedChild() == 3);

        StandIn.login("bernd", "bernd-pass-1");
        OrderDetailsActivity other = start(7003);
        // An order of another account closes the activity and shows the wrong-account toast.
        StandIn.waitUntil(other::isFinishing);
        assertEquals(other.getString(R.string.default_wrong_account), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoDialogShowsOnceByItselfAndAgainFromTheMenu() {
        StandIn.login("bernd", "bernd-pass-1");
        start(7001);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof OrdersInfoDialog && first.isShowing());
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> !first.isShowing());

        OrderDetailsActivity again = start(7002);
        // The second activity adds no dialog of its own, so the latest dialog is still the
        // dismissed first one; only the menu opens a new one.
        assertEquals(first, ShadowDialog.getLatestDialog());
        shadowOf(again).clickMenuItem(R.id.menu_main_info);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmingAnOrderSendsItAndTheListRowUpdates() {
        StandIn.login("bernd", "bernd-pass-1");
        OrdersPurchasesActivity list = Robolectric.buildActivity(OrdersPurchasesActivity.class,
                OrdersPurchasesActivity.Companion.createOrdersInstance(StandIn.app())).setup().get();
        // Waits for any row's confirmed marker; before confirming, the first one found is not
        // activated.
        StandIn.waitUntil(() -> list.findViewById(R.id.order_purchase_item_confirmed_status) != null);
        assertFalse(list.findViewById(R.id.order_purchase_item_confirmed_status).isActivated());
        rowOf(list, "7001").performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        // The details are built from the exact intent the list started, and the same intent is
        // passed back later with the result.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get();
        StandIn.waitUntil(() -> details.findViewById(R.id.orderpurchasestate_confirm_textview) != null);
        details.findViewById(R.id.orderpurchasestate_confirm_textview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation text sits in the dialog's own layout view, not in the standard message
        // view.
        assertEquals(details.getString(R.string.order_status_confirmed_dialog_message),
                ((TextView) dialog.findViewById(R.id.dialog_orderstate_change_state)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandIn.waitUntil(() -> shadowOf(details).getResultCode() == OrderDetailsActivity.RESULT_CODE_ORDER_STATUS_CHANGED);
        // The server itself must report the order as confirmed, read through a blocking call.
        assertEquals("confirmed", StandIn.di().getValriVioRequester().getOrderDetails(7001L).toBlocking().first()
                .body().getStatus().getStatus());
        // The list only sees the change when the details' result code and intent are delivered to
        // it; after that its row for 7001 becomes activated.
        shadowOf(list).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        StandIn.waitUntil(() -> rowOf(list, "7001").findViewById(R.id.order_purchase_item_confirmed_status).isActivated());

        // A change the server refuses (the order was marked as paid on another device) shows the error.
        OrderDetailsActivity stale = start(7002);
        StandIn.waitUntil(() -> shown(stale, R.id.orderpurchasestate_pay_textview));
        // Moving order 7002 to the paid state on the server before the click makes the app's own
        // request fail.
        StandIn.di().getValriVioRequester().changeOrderState(7002L,
                OrderStateChangeParams.fromState(OrderPurchaseStatus.MARK_AS_PAID)).toBlocking().first();
        stale.findViewById(R.id.orderpurchasestate_pay_textview).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> stale.getString(R.string.default_general_error).equals(ShadowToast.getTextOfLatestToast()));
        // The uncancelable progress dialog is gone, so the screen can be used again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void markAsSentSendsTheMessageAndTheCopyChoiceWithTheSentState() {
        StandIn.login("bernd", "bernd-pass-1");
        OrderDetailsActivity details = start(7002);
        // Waits until the ship action is on screen, because it only appears after the details
        // load.
        StandIn.waitUntil(() -> shown(details, R.id.orderpurchasestate_ship_textview));
        details.findViewById(R.id.orderpurchasestate_ship_textview).performClick();
        // On a phone, mark-as-sent opens its own activity; the test then builds that activity from
        // the started intent.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(MarkAsSentActivity.class.getName(), next.getComponent().getClassName());

        MarkAsSentActivity markAsSent = Robolectric.buildActivity(MarkAsSentActivity.class, next).setup().get();
        ((EditText) markAsSent.findViewById(R.id.fragment_sent_delivery_message)).setText("Parcel 4711 is on its way.");
        ((CheckBox) markAsSent.findViewById(R.id.mark_as_sent_copy_checkbox)).setChecked(true);
        ((Toolbar) markAsSent.findViewById(R.id.mark_as_sent_toolbar)).getMenu().performIdentifierAction(R.id.menu_confirm, 0);
        StandIn.waitUntil(markAsSent::isFinishing);
        // MarkAsSentActivity's result has to be handed to the details before they report the
        // status change.
        shadowOf(details).receiveResult(next, shadowOf(markAsSent).getResultCode(), shadowOf(markAsSent).getResultIntent());

        StandIn.waitUntil(() -> shadowOf(details).getResultCode() == OrderDetailsActivity.RESULT_CODE_ORDER_STATUS_CHANGED);
        assertTrue(screen(details).contains(BackendKeyValueMapping.getStatusString(OrderPurchaseStatus.SENT, details)));
        // With the copy box checked the message reaches both anna's and bernd's mail.
        assertTrue(server.mailsTo("anna").get(0).contains("Parcel 4711 is on its way."));
        assertTrue(server.mailsTo("bernd").get(0).contains("Parcel 4711 is on its way."));
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void onTabletsMarkAsSentIsADialogOverTheDetails() {
        StandIn.login("bernd", "bernd-pass-1");
        OrderDetailsActivity details = start(7002);
        StandIn.waitUntil(() -> shown(details, R.id.orderpurchasestate_ship_textview));
        details.findViewById(R.id.orderpurchasestate_ship_textview).performClick();
        // The wait targets a view inside the dialog, because the latest dialog may not yet be the
        // mark-as-sent one.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mark_as_sent_copy_checkbox) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fragment_sent_delivery_message)).setText("Sent today.");
        dialog.findViewById(R.id.mark_As_sent_confirm_button).performClick();

        StandIn.waitUntil(() -> shadowOf(details).getResultCode() == OrderDetailsActivity.RESULT_CODE_ORDER_STATUS_CHANGED);
        assertFalse(dialog.isShowing());
        assertTrue(server.mailsTo("anna").get(0).contains("Sent today."));
        // The copy box is left unchecked here, so only anna gets a mail.
        assertTrue(server.mailsTo("bernd").isEmpty());
    }

    @Test
    public void theSellerRatesTheBuyerAndTheRatingIsShown() {
        StandIn.login("bernd", "bernd-pass-1");
        OrderDetailsActivity details = start(7007);
        EditText comment = giveRating(details, 4);
        comment.setText("Pleasant buyer, paid quickly.");
        details.findViewById(R.id.order_purchase_give_rating_send).performClick();

        // After sending, the form is replaced by the see-your-rating view, which shows the comment
        // and 4 stars.
        StandIn.waitUntil(() -> screen(details).contains(details.getString(R.string.see_your_rating_title)));
        assertTrue(screen(details).contains("Pleasant buyer, paid quickly."));
        assertEquals(4f, ((RatingBar) details.findViewById(R.id.order_purchase_see_rating_ratingbar)).getRating(), 0f);
    }

    @Test
    public void ratingCommentsOutsideTheServersLengthsAreRefusedAndAnExistingRatingIsReported() {
        StandIn.login("bernd", "bernd-pass-1");
        OrderDetailsActivity details = start(7007);
        EditText comment = giveRating(details, 5);
        View send = details.findViewById(R.id.order_purchase_give_rating_send);

        // Three characters leave send disabled.
        comment.setText("Thx");
        assertFalse(send.isEnabled());
        // 600 null chars become 600 'a's, but the box keeps only 500, and 500 characters enable
        // send.
        comment.setText(new String(new char[600]).replace('\0', 'a'));
        assertEquals(500, comment.getText().length());
        assertTrue(send.isEnabled());

        GiveRatingParams meanwhile = new GiveRatingParams();
        meanwhile.setOrderId("7007");
        meanwhile.setRating("5");
        meanwhile.setComment("Rated from another device.");
        // A rating posted through the requester for the same order makes the app's later send hit
        // an existing rating, which shows the toast and then the other device's comment.
        StandIn.di().getValriVioRequester().postRating(meanwhile).toBlocking().first();
        send.performClick();
        StandIn.waitUntil(() -> details.getString(R.string.rating_exists_error_msg).equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitUntil(() -> screen(details).contains("Rated from another device."));
    }

    @Test
    public void messagesOpenTheOrderConversation() {
        StandIn.login("bernd", "bernd-pass-1");
        OrderDetailsActivity details = start(7002);
        StandIn.waitUntil(() -> shown(details, R.id.orderpurchase_summary_messages_textview));
        details.findViewById(R.id.orderpurchase_summary_messages_textview).performClick();
        Intent next = nextStarted(details);
        assertEquals(SingleConversationActivity.class.getName(), next.getComponent().getClassName());
        // The extras are printed as the failure message; the check needs o7002 to appear somewhere
        // in them.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("o7002"));
    }

    /** Touches the stars as a user does, which opens the comment box, and sets the given rating. */
    public static EditText giveRating(Activity activity, int stars) {
        StandIn.waitUntil(() -> shown(activity, R.id.order_purchase_rating_ratingbar));
        RatingBar bar = activity.findViewById(R.id.order_purchase_rating_ratingbar);
        // Both events are at (1, 1) with down and event time 0; the down and up pair counts as the
        // user's touch.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Set after the touches, so the chosen number of stars is the final value.
        bar.setRating(stars);
        StandIn.waitUntil(() -> shown(activity, R.id.order_purchase_rating_comment));
        return activity.findViewById(R.id.order_purchase_rating_comment);
    }

    private static OrderDetailsActivity start(long orderId) {
        return Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.createForOrderId(StandIn.app(), orderId)).setup().get();
    }

    /**
     * Finds the TextView carrying the order id, then climbs its parents until the next parent is
     * the RecyclerView, so the returned view is the whole row.
     */
    private static View rowOf(Activity list, String orderId) {
        for (TextView id : views(list.getWindow().getDecorView(), R.id.order_purchase_item_id)) {
            if (id.getText().toString().equals(orderId)) {
                View row = id;
                while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row " + orderId);
    }

    /** The next screen the activity starts; navigation events reach it through the main looper. */
    public static Intent nextStarted(Activity activity) {
        // peekNextStartedActivity does not consume the intent, so polling leaves it in place for
        // getNextStartedActivity to take.
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * isShown also needs every ancestor to be visible, so a view inside a hidden container counts
     * as not shown.
     */
    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The text of every TextView shown on the screen, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (TextView view : views(activity.getWindow().getDecorView(), 0)) {
            out.append(view.getText()).append('\n');
        }
        return out.toString();
    }

    /**
     * Walks the tree depth first and collects shown TextViews; an id of 0 means any id, otherwise
     * only views with that id are kept.
     */
    private static List<TextView> views(View view, int id) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && (id == 0 || view.getId() == id)) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
