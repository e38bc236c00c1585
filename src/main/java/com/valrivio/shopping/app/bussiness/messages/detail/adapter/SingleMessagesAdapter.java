/*
 * Adapter for one conversation's message list, built on PaginationAdapter. It chooses a row type
 * per item: an info row, or a message row split by sender (the current user or the other user) and
 * by whether the message is the first of its sender's run. Each type maps to its own layout.
 * Message rows get click subscriptions when created, and clicks are forwarded to the Delegate.
 * mUserId must be set before rows are typed, because sender detection depends on it.
 */
package com.valrivio.shopping.app.bussiness.messages.detail.adapter;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.InfoMessage;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.base.types.IMessage;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleMessageListAdapterViewImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import timber.log.Timber;

public class SingleMessagesAdapter extends PaginationAdapter<IMessage> {

    /**
     * The row type codes 0 to 4; they also serve as keys into getLayoutResIdByViewType.
     */
    private static final int VIEW_TYPE_ME = 0;
    private static final int VIEW_TYPE_ME_FIRST = 1;
    private static final int VIEW_TYPE_OTHER_USER = 2;
    private static final int VIEW_TYPE_OTHER_USER_FIRST = 3;
    private static final int VIEW_TYPE_INFO = 4;
    private Delegate mDelegate;
    /**
     * Passed to each message's getUserType to decide the sender; while unset it stays 0.
     */
    private long mUserId;

    @Override
    protected RecyclerView.ViewHolder onCreatePagedViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // For an unknown type this is 0 and the switch below returns null.
        final int resourceID = getLayoutResIdByViewType(viewType);

        switch (viewType) {
            case VIEW_TYPE_ME_FIRST:
            case VIEW_TYPE_ME:
            case VIEW_TYPE_OTHER_USER_FIRST:
            case VIEW_TYPE_OTHER_USER:
                View itemView = inflater.inflate(resourceID, parent, false);
                SingleMessageViewHolder holder = new SingleMessageViewHolder(itemView);
                // Click streams are subscribed once per created holder, not per bind, so reused
                // rows keep their listeners.
                addMessageClickSubs(holder);
                return holder;

            case VIEW_TYPE_INFO:
                View infoItemView = inflater.inflate(resourceID, parent, false);
                SingleMessageInfoViewHolder infoItemViewHolder =
                        new SingleMessageInfoViewHolder(infoItemView);
                return infoItemViewHolder;

            default:
                return null;
        }
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @ViewType
    @Override
    protected int getPagedItemViewType(int position) {
        // Delegates to getViewTypeForMessage with the item at this content position.
        return getViewTypeForMessage(getContentList().get(position), position);
    }

    @ViewType
    private int getViewTypeForMessage(IMessage message, int pos) {

        // item type 1 is an info entry, 0 a regular message
        if (message.getItemType() == 1) {
            return VIEW_TYPE_INFO;
        } else if (message.getItemType() == 0) {

            // Safe to cast only because item type 0 is treated as a SingleMessage here.
            final int userType = ((SingleMessage) message).getUserType(mUserId);

            final boolean isFirstUsersMessage = isFirstInGroup(pos, message);

            // user type 0 is the current user, 1 the other participant
            if (userType == 0) {
                return isFirstUsersMessage ? VIEW_TYPE_ME_FIRST : VIEW_TYPE_ME;
            } else if (userType == 1) {
                return isFirstUsersMessage ? VIEW_TYPE_OTHER_USER_FIRST : VIEW_TYPE_OTHER_USER;
            }
        }

        // Reached for an unknown item type or a user type other than 0 or 1, so bad data fails
        // loudly instead of getting a wrong layout.
        throw new RuntimeException("Cannot get view type for message: " + message);
    }

    /**
     * Compares with the item at pos + 1, so "first" means the next item in the list has a
     * different sender. For senders [me, me, other] at positions 0 to 2: position 2 is last and
     * counts as first, position 1 counts as first because other follows it, and position 0 does
     * not because me follows it.
     */
    public boolean isFirstInGroup(int pos, IMessage message) {
        final List<IMessage> contentList = getContentList();
        final int size = contentList.size();

        // The last item has no next item to compare with and always counts as first.
        if (pos == size - 1) {
            return true;
        }

        final int userType = message.getUserType(mUserId);
        return userType != contentList.get(pos + 1).getUserType(mUserId);
    }

    private void addMessageClickSubs(SingleMessageViewHolder holder) {
        holder.getProductClickObs()
                .subscribe(v -> {
                            // Ignores clicks arriving while the holder is not bound to any adapter
                            // position.
                            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                if (mDelegate != null) {
                                    mDelegate.onProductClicked(holder);
                                }
                            }
                        }, e -> Timber.e(e, "onSingleMessageProductClick")
                );

        holder.getImageClickObs()
                .subscribe(v -> {
                            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                if (mDelegate != null) {
                                    mDelegate.onAttachmentClicked(holder);
                                }
                            }
                        }, e -> Timber.e(e, "onSingleMessageAttachClick")
                );
    }

    @Override
    protected void onBindPagedViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of read from the holder, so it
        // must agree with the type used when the holder was created.
        @ViewType
        final int itemViewType = getPagedItemViewType(position);
        switch (itemViewType) {
            case VIEW_TYPE_ME_FIRST:
            case VIEW_TYPE_ME:
            case VIEW_TYPE_OTHER_USER_FIRST:
            case VIEW_TYPE_OTHER_USER:
                ((SingleMessageViewHolder) holder).setMessage(
                        (SingleMessage) getContentItemAt(position));
                break;

            case VIEW_TYPE_INFO:
                ((SingleMessageInfoViewHolder) holder).setMessage(
                        (InfoMessage) getContentItemAt(position));
                break;
        }
    }

    /**
     * The parameter is SingleMessageListAdapterViewImpl, so that class must implement Delegate for
     * this assignment to compile.
     */
    public void setDelegate(SingleMessageListAdapterViewImpl delegate) {
        mDelegate = delegate;
    }

    private int getLayoutResIdByViewType(@ViewType int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ME:
                return R.layout.view_single_message_mine;

            case VIEW_TYPE_ME_FIRST:
                return R.layout.view_single_message_mine_first;

            case VIEW_TYPE_OTHER_USER_FIRST:
                return R.layout.view_single_message_other_first;

            case VIEW_TYPE_OTHER_USER:
                return R.layout.view_single_message_other_user;

            case VIEW_TYPE_INFO:
                return R.layout.view_single_message_info;

            default:
                // Unknown types get 0, which onCreatePagedViewHolder never inflates because it
                // returns null first.
                return 0;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            VIEW_TYPE_ME,
            VIEW_TYPE_ME_FIRST,
            VIEW_TYPE_OTHER_USER,
            VIEW_TYPE_OTHER_USER_FIRST,
            VIEW_TYPE_INFO
    })
    @interface ViewType {

    }

    /**
     * Receives the holder so the implementer can look up the clicked message by its adapter
     * position.
     */
    public interface Delegate {

        void onProductClicked(RecyclerView.ViewHolder holder);
        void onAttachmentClicked(RecyclerView.ViewHolder holder);
    }
}
