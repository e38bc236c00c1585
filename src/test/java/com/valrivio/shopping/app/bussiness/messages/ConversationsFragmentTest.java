/*
 * Robolectric tests for the conversation list in the home screen's chats tab. startChatsTab opens
 * the home screen by its chat intent and keeps the list, and row waits for the holder at a
 * position before returning its view. The logged-in test checks the order, texts and unread
 * markers of three conversations. It then sends a new message to user 1002 through the requester,
 * fires the refresh listener and checks the new order. Last, it taps a row and checks the
 * conversation intent and that the row's unread marker clears. The logged-out test walks up to the
 * enclosing ViewAnimator and waits for its child at index 3.
 */
package com.valrivio.shopping.app.bussiness.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valrivio.shopping.app.testing.Screens.text;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.messages.MessageParams;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ConversationsFragmentTest {

    /**
     * Set by startChatsTab and read by row and both tests, so startChatsTab must run first.
     */
    private FirstScreenActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        StandIn.server();
    }

    private void startChatsTab() {
        activity = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getShowChatIntent(StandIn.app())).setup().get();
        // The wait covers the list not being in the view tree yet right after setup; only then is
        // the reference kept.
        StandIn.waitUntil(() -> activity.findViewById(R.id.conversations_list_recyclerview) != null);
        list = activity.findViewById(R.id.conversations_list_recyclerview);
    }

    private View row(int position) {
        // Waits for the holder first, since rows are bound only after the data arrives; the second
        // lookup then returns the same non-null holder.
        StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the pull gesture calls on the list's SwipeRefreshLayout. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The listener field is private, so reflection makes it accessible; calling onRefresh
        // directly does what a completed pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void conversationsAreListedNewestFirstAndPullToRefreshShowsANewOne() throws Exception {
        StandIn.login("anna", "anna-pass-1");
        startChatsTab();

        View order = row(0);
        assertEquals("bernd", text(order, R.id.conversation_sender_name_textview));
        assertEquals("Thanks for your order! I will confirm it today.", text(order, R.id.conversation_message_textview));
        assertTrue(text(order, R.id.conversation_order_info).startsWith("7001 | "));
        // The order info starts with the order number 7001 and must not end in the text null,
        // which string concatenation of a null value would produce.
        assertFalse(text(order, R.id.conversation_order_info).endsWith("null"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.conversation_unread_view).getVisibility());
        View user = row(1);
        assertEquals("clara", text(user, R.id.conversation_sender_name_textview));
        assertEquals("I have started on it - here is the colour I would use.", text(user, R.id.conversation_message_textview));
        assertFalse(text(user, R.id.conversation_timestamp).isEmpty());
        assertEquals("dorota", text(row(2), R.id.conversation_sender_name_textview));

        StandIn.di().getValriVioRequester().sendMessageToUser(
                new MessageParams.Builder("Is the walnut board still there?", 1002L).build()).toBlocking().first();
        pullToRefresh(activity.findViewById(R.id.conversations_refreshlayout));
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null
                && "Is the walnut board still there?".equals(text(row(0), R.id.conversation_message_textview)));
        assertEquals("bernd", text(row(0), R.id.conversation_sender_name_textview));
        // The new message is anna's own, so its row's unread marker is INVISIBLE, keeping its
        // space in the layout.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.conversation_unread_view).getVisibility());
        assertEquals("Thanks for your order! I will confirm it today.", text(row(1), R.id.conversation_message_textview));

        row(2).performClick();
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent conversation = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleConversationActivity.class.getName(), conversation.getComponent().getClassName());
        // After the refresh row 2 is clara's conversation, pushed down by the new one, and its id
        // is u1003.
        assertEquals("u1003", conversation.getStringExtra("keyExtraConversationID"));
        // Opening the conversation clears that row's unread marker in the list, which the test
        // waits for.
        StandIn.waitUntil(() -> row(2).findViewById(R.id.conversation_unread_view).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void loggedOutShowsTheNotLoggedInState() {
        startChatsTab();
        ViewParent parent = list.getParent();
        while (!(parent instanceof ViewAnimator)) parent = parent.getParent();
        ViewAnimator states = (ViewAnimator) parent;
        // The test expects the logged-out state at child index 3 of that animator.
        StandIn.waitUntil(() -> states.getDisplayedChild() == 3);
    }
}
