/*
 * Shows one user-to-user conversation as a list row: sender name, rounded avatar with a
 * placeholder, message text, time and an unread marker. Unlike the order-comment row it has no
 * order line, and it shows the message's cleared text rather than its raw text. The adapter binds
 * it through setConversation and subscribes to getClickObservable for taps.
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
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class ConversationUserToUserViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.conversation_sender_name_textview)  TextView mSenderNameTextView;
    @BindView(R.id.conversation_message_textview)        TextView mMessageTextView;
    @BindView(R.id.conversation_timestamp)             TextView mMessageTimestamp;
    @BindView(R.id.conversation_unread_view)           View mUnreadView;
    @BindView(R.id.conversation_avatar_imageview)      ImageView mAvatarImageView;

    public ConversationUserToUserViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setConversation(final Conversation conversation) {
        // Element 0 of the message list is the message displayed; an empty list, or a first
        // element that is not a SingleMessage, throws here.
        final SingleMessage message = (SingleMessage) conversation.getMessages().get(0);
        mSenderNameTextView.setText(conversation.getConversationContext().getUser().getUserName());
        PictureUtilsKt.showImageRounded(
                itemView.getContext(),
                mAvatarImageView,
                conversation.getConversationContext().getUser().getAvatar(),
                R.drawable.avatar_placeholder);
        mMessageTextView.setText(message.getClearedMessageText());
        mMessageTimestamp.setText(message.getFormattedTime(mAvatarImageView.getResources()));
        // INVISIBLE keeps the marker's space, so the row does not reflow when the message changes
        // state.
        mUnreadView.setVisibility(message.isUnread() ? View.VISIBLE : View.INVISIBLE);
    }

    public Observable<Void> getClickObservable() {
        return RxView.clicks(itemView);
    }
}
