/*
 * Robolectric tests for the single conversation screen, opened for a user conversation or for an
 * order conversation as buyer or seller. open builds the activity and waits for row 0. row and
 * message scroll to a position, wait for its holder and read it, with position 0 being the newest
 * message. serverMessages asks the requester for messages directly, so tests can compare the
 * screen with the server. The tests cover message order, the order header opening the purchase,
 * the info text for order 7002, the logged-out state, marking read on open, sending, send errors
 * shown as toasts, and taps on a product and an attachment.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity;
import com.valrivio.shopping.app.bussiness.productgallery.ProductGalleryActivity;
import com.valrivio.shopping.app.testing.Debounce;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleConversationActivityTest {

    private SingleConversationActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        StandIn.server();
        // Debounce is reset per test, so no state from the test before carries over into this
        // one's clicks.
        Debounce.reset();
    }

    /**
     * Each call replaces activity and list, so the helpers afterwards read only the newest screen.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(SingleConversationActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.fragment_single_conversation_recyclerview);
        StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
    }

    /**
     * Logs in as anna and opens conversation u1003, whose other party the title shows as clara.
     */
    private void openWithClara() {
        StandIn.login("anna", "anna-pass-1");
        open(SingleConversationActivity.startWithConversation(StandIn.app(), "u1003"));
    }

    /** Message text at an adapter position; position 0 is the newest, drawn at the bottom. */
    private String message(int position) {
        TextView text = row(position).findViewById(R.id.singlemessage_text_textview);
        return text == null ? null : text.getText().toString(); // null while a reload shows its progress row
    }

    private View row(int position) {
        // Scrolls first so a row outside the visible area gets bound; without it a far position
        // may never get a holder.
        list.scrollToPosition(position);
        StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<SingleMessage> serverMessages(String conversationId) {
        // Page 1 with 20 messages per page, read blocking; the tests take get(0) as the newest
        // message, as the send test confirms.
        return StandIn.di().getValriVioRequester().getSingleConversation(conversationId, 1, 20)
                .toBlocking().first().body().getMessages();
    }

    private Intent nextStarted() {
        // Waits, then consumes the started intent, so successive calls see successive starts.
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aConversationShowsItsMessagesInOrderAnOrderHeaderOpensThePurchaseAndAnUnknownOneShowsTheInfoText() {
        openWithClara();
        assertEquals("clara", ((TextView) activity.findViewById(R.id.fragment_single_conversation_title)).getText().toString());
        // Positions 0 to 2 run from newest to oldest, so the conversation is checked from the
        // bottom up.
        assertEquals("I have started on it - here is the colour I would use.", message(0));
        assertEquals("Hi Anna, yes of course! It takes about a week.", message(1));
        assertEquals("Hi Clara, could you knit the merino scarf in dark green?", message(2));

        // Reopens on order conversation o7004 as buyer; the title shows the other party and the
        // header holds the order number.
        open(SingleConversationActivity.startWithOrderConversation(StandIn.app(), "o7004", UserContextType.BUYER));
        assertEquals("dorota", ((TextView) activity.findViewById(R.id.fragment_single_conversation_title)).getText().toString());
        assertEquals("Of course! Tracking number: PL123456789.", message(0));
        View header = activity.findViewById(R.id.fragment_single_conversation_order_info_container);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.fragment_single_conversation_order_number_textview)).getText().toString().contains("7004"));
        header.performClick();
        Intent purchase = nextStarted();
        assertEquals(PurchaseDetailsActivity.class.getName(), purchase.getComponent().getClassName());

        // For order 7002 row 0 is the info string for the side opening it: the buyer text for
        // anna, then the seller text after logging in as bernd.
        open(SingleConversationActivity.startWithOrderConversation(StandIn.app(), "o7002", UserContextType.BUYER));
        assertEquals(activity.getString(R.string.singlemessage_info_for_buyer), message(0));
        StandIn.login("bernd", "bernd-pass-1");
        open(SingleConversationActivity.startWithOrderConversation(StandIn.app(), "o7002", UserContextType.SELLER));
        assertEquals(activity.getString(R.string.singlemessage_info_for_seller), message(0));
    }

    @Test
    public void loggedOutAConversationShowsTheLogInState() {
        SingleConversationActivity loggedOut = Robolectric.buildActivity(SingleConversationActivity.class,
                SingleConversationActivity.startWithConversation(StandIn.app(), "u1003")).setup().get();
        ViewParent states = loggedOut.findViewById(R.id.fragment_single_conversation_recyclerview).getParent();
        while (!(states instanceof ViewAnimator)) states = states.getParent();
        ViewAnimator switcher = (ViewAnimator) states;
        StandIn.waitUntil(() -> switcher.getDisplayedChild() == 3);
    }

    @Test
    public void openingAConversationMarksTheOtherUsersNewestMessageReadOnTheServer() {
        StandIn.login("anna", "anna-pass-1");
        // Before the screen opens, the newest message on the server is unread; the wait fetches
        // again until opening the screen has marked it read.
        assertTrue(serverMessages("u1003").get(0).isUnread());
        open(SingleConversationActivity.startWithConversation(StandIn.app(), "u1003"));
        StandIn.waitUntil(() -> !serverMessages("u1003").get(0).isUnread());
    }

    @Test
    public void aTypedMessageIsSentStoredAndShownAfterTheReload() {
        openWithClara();
        EditText input = activity.findViewById(R.id.fragment_single_conversation_message_edittext);
        View send = activity.findViewById(R.id.fragment_single_conversation_send_button);
        // Send starts disabled while the input is empty and becomes enabled once there is text.
        assertFalse(send.isEnabled());
        input.setText("Dark green is perfect, thank you!");
        assertTrue(send.isEnabled());

        send.performClick();
        // Row 0 shows the sent text only after the reload; the cleared input and the server's
        // newest message confirm it was sent and stored.
        StandIn.waitUntil(() -> "Dark green is perfect, thank you!".equals(message(0)));
        assertEquals("", input.getText().toString());
        assertEquals("Dark green is perfect, thank you!", serverMessages("u1003").get(0).getMessageText());
    }

    @Test
    public void anUnverifiedSenderGetsTheVerificationErrorAndOtherRefusalsTheSendError() {
        // emil's message to u1002 must be refused with the verification error toast.
        StandIn.login("emil", "emil-pass-1");
        open(SingleConversationActivity.startWithConversation(StandIn.app(), "u1002"));
        ((EditText) activity.findViewById(R.id.fragment_single_conversation_message_edittext)).setText("Hello?");
        activity.findViewById(R.id.fragment_single_conversation_send_button).performClick();
        StandIn.waitUntil(() -> activity.getString(R.string.message_send_missing_verification_error)
                .equals(ShadowToast.getTextOfLatestToast()));

        openWithClara();
        ((EditText) activity.findViewById(R.id.fragment_single_conversation_message_edittext)).setText("   ");
        activity.findViewById(R.id.fragment_single_conversation_send_button).performClick();
        StandIn.waitUntil(() -> activity.getString(R.string.message_send_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, serverMessages("u1003").size());
    }

    @Test
    public void aMessagesProductOpensItsPageAndItsAttachmentTheGallery() {
        openWithClara();
        // Row 2 is the oldest message, which carries product 2009; its product container opens
        // DetailsActivity with that id.
        row(2).findViewById(R.id.singlemessage_product_container).performClick();
        Intent product = nextStarted();
        assertEquals(DetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2009L, product.getLongExtra("keyProductId", 0));

        // Row 0's attachment opens the gallery with a one-item list holding the attachment's
        // full-size image URL.
        row(0).findViewById(R.id.singlemessage_attachment_img).performClick();
        Intent gallery = nextStarted();
        assertEquals(ProductGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(List.of("https://img.shop-standin.example/messages/9503/full.jpg"),
                gallery.getStringArrayListExtra(ProductGalleryActivity.EXTRA_IMAGE_URL_LIST));
    }
}
