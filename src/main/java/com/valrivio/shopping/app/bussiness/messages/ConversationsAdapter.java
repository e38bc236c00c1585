/*
 * Feeds conversations into a paginated RecyclerView and picks a row layout from each item's
 * getItemType. getPagedItemViewType and onBindPagedViewHolder read the item at the same position,
 * and the bind step casts the holder by that type, so the type an item reports must match the
 * holder created for it. Taps flow from each holder's click stream to the delegate, which
 * setConversationDelegate must supply before the first tap.
 */
package com.valrivio.shopping.app.bussiness.messages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.base.types.IConversation;

import timber.log.Timber;

public class ConversationsAdapter extends PaginationAdapter<IConversation> {
    private Delegate mConversationDelegate;

    @Override
    protected RecyclerView.ViewHolder onCreatePagedViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 0: user-to-user conversation, 1: order comment conversation
        switch (viewType) {
            case IConversation.TYPE_USER_TO_USER: {
                final View itemView = inflater.inflate(R.layout.view_conversation_p_to_p, parent, false);
                final ConversationUserToUserViewHolder holder = new ConversationUserToUserViewHolder(itemView);
                // The subscription lives as long as the holder, which RecyclerView reuses for many
                // items, so the position is read when the tap happens rather than captured here.
                holder.getClickObservable()
                        .subscribe(
                                ignored -> {
                                    // A tap can arrive while the holder has no data position, for
                                    // example after its item was removed; such taps are dropped.
                                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                        mConversationDelegate.onConversationClick(holder);
                                        // Rebinds the tapped row after the delegate has run, so
                                        // the row shows the item state the delegate changed.
                                        notifyItemChanged(holder.getAdapterPosition());
                                    }
                                },
                                err -> Timber.e(err, "onErrorUserToUserConversation"));
                return holder;
            }
            case IConversation.TYPE_ORDER_COMMENT: {
                final View itemView = inflater.inflate(R.layout.view_conversation_order_comment, parent, false);
                final ConversationOrderCommentViewHolder holder = new ConversationOrderCommentViewHolder(itemView);
                holder.getClickObservable()
                        .subscribe(
                                ignored -> {
                                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                        mConversationDelegate.onConversationClick(holder);
                                        notifyItemChanged(holder.getAdapterPosition());
                                    }
                                },
                                err -> Timber.e(err, "onErrorOrderComment"));
                return holder;
            }
            default:
                return null;
        }
    }

    @Override
    protected void onBindPagedViewHolder(final RecyclerView.ViewHolder paramHolder, final int position) {
        final IConversation item = getContentItemAt(position);
        // Both holder types take a Conversation, so every content item must be one, or this cast
        // throws.
        final Conversation conversation = (Conversation) item;
        final int viewItemType = getItemViewType(position);

        switch (viewItemType) {
            case IConversation.TYPE_USER_TO_USER: {
                ((ConversationUserToUserViewHolder) paramHolder).setConversation(conversation);
                break;
            }
            case IConversation.TYPE_ORDER_COMMENT: {
                ((ConversationOrderCommentViewHolder) paramHolder).setConversation(conversation);
                break;
            }
            default:
        }
    }

    @Override
    protected int getPagedItemViewType(final int position) {
        final IConversation item = getContentItemAt(position);
        // The value returned here decides both which holder is created and which cast runs at bind
        // time.
        return item.getItemType();
    }

    public void setConversationDelegate(final ConversationListAdapterViewImpl delegate) {
        mConversationDelegate = delegate;
    }

    public interface Delegate {
        void onConversationClick(RecyclerView.ViewHolder holder);
    }
}
