/*
 * Drives the widgets of the conversation list screen. It binds a RecyclerView, a pull-to-refresh
 * layout and a coordinator layout from the content view, attaches the adapter and layout manager
 * to the list, and forwards user actions to a presenter. The constructor points the adapter's
 * click delegate back at this object. setConversationPresenter must then run before any click,
 * pull-to-refresh or snackbar action, because each of those calls the stored presenter. The
 * presenter in turn calls back here to stop the refresh spinner, show or hide a new-message
 * snackbar, cancel notifications and scroll to the top.
 */
package com.valrivio.shopping.app.bussiness.messages;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView;
import com.valrivio.shopping.app.base.types.IConversation;

import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class ConversationListAdapterViewImpl
        extends BasePaginationAdapterView<IConversation, ConversationsAdapter>
        implements ConversationsAdapter.Delegate, IConversationListView<IConversation> {

    @BindView(R.id.conversations_list_recyclerview)  RecyclerView mRecyclerView;
    @BindView(R.id.conversations_refreshlayout)      SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.conversations_coordinator)          CoordinatorLayout mCoordinatorLayout;
    /**
     * Null until setConversationPresenter runs, yet clicks, pull-to-refresh and the snackbar
     * action all call through it.
     */
    private IConversationPresenter mConversationPresenter;
    /**
     * Keeps the latest snackbar so the next notice or dismissSnackBar can close it; it stays null
     * until the first new-message notice.
     */
    private Snackbar snackbar;

    public ConversationListAdapterViewImpl(
            final ConversationsAdapter adapter,
            final View contentView,
            final RecyclerView.LayoutManager layoutManager) {
        super(adapter);

        // Binding must come before the next lines, which read mRecyclerView; until bind runs the
        // view fields are null.
        ButterKnife.bind(this, contentView);

        adapter.setConversationDelegate(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onConversationClick(final RecyclerView.ViewHolder holder) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not tied to a
        // data position, for example during a layout pass after a removal. Such clicks are logged
        // instead of forwarded.
        if (holder.getAdapterPosition() >= 0) {
            final IConversation thread = getAdapter().getContentItemFromHolder(holder);
            // Changes the item's latest-message state before the presenter sees it. The adapter
            // calls notifyItemChanged after this delegate returns, so the row is redrawn with the
            // new state.
            thread.setLatestMsgUnread();
            mConversationPresenter.onConversationClicked(thread);
        } else {
            Timber.e(
                    new IllegalArgumentException("ConversationViewHolder has wrong position: " + holder.getAdapterPosition()),
                    "onConversationClick");
        }
    }

    @Override
    public void setConversationPresenter(final IConversationPresenter presenter) {
        mConversationPresenter = presenter;

        mRefreshLayout.setColorSchemeResources(R.color.red_300);
        // Pull-to-refresh goes to the same presenter entry point as the snackbar's reload action.
        mRefreshLayout.setOnRefreshListener(presenter::refreshData);
    }

    @Override
    public void hideRefreshIndicator() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNewMessageSnackBar(final Set<String> messageConversationCollection) {
        // Closes any snackbar still on screen so an older notice is not left under the new one.
        dismissSnackBar();
        final int messageConversationCollectionSize = messageConversationCollection.size();

        final Context context = mRecyclerView.getContext();
        final String message = context.getString(R.string.new_message);
        final String messages = String.format(context.getString(R.string.new_messages),
                String.valueOf(messageConversationCollectionSize));
        // Both strings are built, and the count picks one: 3 distinct entries give the plural text
        // formatted with "3", while 1 or 0 entries give the singular text.
        final String messageText = messageConversationCollectionSize > 1 ? messages : message;


        // LENGTH_INDEFINITE keeps the notice up until the reload action is tapped or
        // dismissSnackBar closes it.
        snackbar = Snackbar.make(mCoordinatorLayout, messageText, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(ResourcesCompat.getColor(context.getResources(), R.color.blue_300, null));
        snackbar.setAction(R.string.reload_messages, view -> mConversationPresenter.refreshData());
        snackbar.show();
    }

    @Override
    public void dismissNotifications(final List<Conversation> conversations) {
        for (final Conversation conversation : conversations) {
            // 2 is the notification id used for message pushes
            NotificationManagerCompat.from(mRecyclerView.getContext())
                    .cancel(conversation.getConversationId(), 2);
        }
    }

    @Override
    public void dismissSnackBar() {
        // isShown skips a snackbar that has already closed.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void scrollUp() {
        mRecyclerView.smoothScrollToPosition(0);
    }
}
