/*
 * Shows one order-comment conversation as a list row. The row holds the sender name, a rounded
 * avatar with a placeholder, a message's text and time, an unread marker, and a line joining the
 * order id and the order status. The adapter creates the holder, calls setConversation when
 * binding a position, and subscribes to getClickObservable to handle taps on the row.
 */
package com.valrivio.shopping.app.bussiness.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.messages.ConversationOrder;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class ConversationOrderCommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.conversation_sender_name_textview)  TextView mSenderNameTextView;
    @BindView(R.id.conversation_message_textview)       TextView mMessageTextView;
    @BindView(R.id.conversation_timestamp)            TextView mMessageTimestamp;
    @BindView(R.id.conversation_order_info)            TextView mOrderInfoTextView;
    @BindView(R.id.conversation_avatar_imageview)      ImageView mAvatarImageView;
    @BindView(R.id.conversation_unread_view)          View mUnreadView;

    public ConversationOrderCommentViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setConversation(final Conversation conversation) {
        // Element 0 of the message list is the message shown. The list must be non-empty and its
        // first element a SingleMessage, or the get or the cast throws.
        final SingleMessage lastMessage = (SingleMessage) conversation.getMessages().get(0);

        mSenderNameTextView.setText(conversation.getConversationContext().getUser().getUserName());
        PictureUtilsKt.showImageRounded(
                itemView.getContext(),
                mAvatarImageView,
                conversation.getConversationContext().getUser().getAvatar(),
                R.drawable.avatar_placeholder);
        mMessageTextView.setText(lastMessage.getMessageText());
        mMessageTimestamp.setText(lastMessage.getFormattedTime(mAvatarImageView.getResources()));
        // INVISIBLE rather than GONE keeps the marker's space, so the row's layout does not shift
        // between the two states.
        mUnreadView.setVisibility(lastMessage.isUnread() ? View.VISIBLE : View.INVISIBLE);
        configureStatus(conversation.getConversationContext().getConversationOrder());
    }

    private void configureStatus(final ConversationOrder conversationOrder) {
        final OrderPurchaseStatus status = conversationOrder.getOrderStatus();
        // The status is mapped to a display string through BackendKeyValueMapping with the view's
        // context. For order id 123 the line reads "123 | " followed by that string.
        final String orderStatus = status == null ? null :
                BackendKeyValueMapping.getStatusString(status, mOrderInfoTextView.getContext());
        mOrderInfoTextView.setText(conversationOrder.getOrderId() + " | " + orderStatus);
    }

    public Observable<Void> getClickObservable() {
        // RxView.clicks emits on taps anywhere on the row's root view; the adapter subscribes
        // once, right after creating the holder.
        return RxView.clicks(itemView);
    }
}
