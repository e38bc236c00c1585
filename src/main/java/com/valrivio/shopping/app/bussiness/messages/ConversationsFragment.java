/*
 * Hosts the conversation list screen. On view creation it sets up the toolbar, wraps the content
 * view with a fresh adapter and a vertical layout manager, and gives that wrapper to a new
 * presenter; then it either loads the first page or restores a saved list. Saved state is split in
 * two: the set from getConversationPushes goes into the bundle, while the pagination state is
 * parked in TempStorage under a key that the bundle carries. On resume the presenter is asked to
 * refresh if data changed, message pushes go to the presenter, and SHOW_CONVERSATION events open
 * the single-conversation screen.
 */
package com.valrivio.shopping.app.bussiness.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ConversationEvent;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;

import java.util.Set;

import org.parceler.Parcels;

import timber.log.Timber;

public class ConversationsFragment extends BasicViewSwitcherFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the wrapped set from getConversationPushes
     * and restoreState reads it back.
     */
    public static final String CONVERSATION_PUSHES = "CONVERSATION_PUSHES";

    /**
     * Set in onViewCreated. onSaveInstanceState checks it for null because it stays unset if no
     * view was created.
     */
    private ConversationsPresenterImpl mConversationsPresenter;

    public static ConversationsFragment createInstance() {
        return new ConversationsFragment();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureToolbar();

        final Context context = getContext();
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        final ConversationListAdapterViewImpl conversationListAdapterView =
                new ConversationListAdapterViewImpl(new ConversationsAdapter(), getContentView(), layoutManager);

        final UserActionsPersister userActionsPersister = BaseApplication.getDiComponent(getContext())
                .getUserActionsPersister();
        // A new presenter is built on each view creation, so after a recreation the list comes
        // back only through restoreState.
        mConversationsPresenter =
                new ConversationsPresenterImpl(this, getBasicViewSwitcherView(), conversationListAdapterView, userActionsPersister);

        // TempStorage.INSTANCE_KEY is written only when a presenter existed at save time. Without it, the
        // list starts again from the first page.
        if (savedInstanceState == null || !savedInstanceState.containsKey(TempStorage.INSTANCE_KEY)) {
            // Runs only on a fresh start, before the first page is requested; the restore branch
            // skips it.
            userActionsPersister.markMessagesUnchanged();
            mConversationsPresenter.fetchNextPage();
        } else {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onViewCreated; the presenter decides
        // whether anything reloads.
        mConversationsPresenter.refreshDataIfChanged();
    }

    @Override
    public boolean handleGeneralPush(@NonNull final GeneralPushPayload payload) {
        // 2 is the notification id used for message pushes
        if (payload.getNotificationId() == 2) {
            Timber.d("handled push: %s", payload.getNotificationId());
            mConversationsPresenter.handleGeneralPush(payload);
            // true marks the push as consumed; pushes with other ids fall through to the base
            // class.
            return true;
        }
        return super.handleGeneralPush(payload);
    }

    private void restoreState(final Bundle savedInstanceState) {
        final String key = savedInstanceState.getString(TempStorage.INSTANCE_KEY);
        // Unchecked cast: whatever TempStorage holds under this key is handed to the presenter as
        // the SavedState written in onSaveInstanceState.
        final BasePaginationPresenter.SavedState<Conversation> savedState =
                (BasePaginationPresenter.SavedState<Conversation>) TempStorage.getInstance().getByKey(key);
        final Set<String> conversationPushes = Parcels.unwrap(savedInstanceState.getParcelable(CONVERSATION_PUSHES));
        mConversationsPresenter.restoreSavedState(savedState, conversationPushes);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mConversationsPresenter != null) {

            outState.putParcelable(CONVERSATION_PUSHES, Parcels.wrap(mConversationsPresenter.getConversationPushes()));

            final BasePaginationPresenter.SavedState<Conversation> stateToSave = mConversationsPresenter.getStateToSave();
            // The fragment's toString serves as the TempStorage key, and the same string goes into
            // the bundle so restoreState can find the data.
            final String key = toString();
            outState.putString(TempStorage.INSTANCE_KEY, key);
            // Only the key is put in the bundle; the state object itself is handed to TempStorage
            // rather than parcelled.
            TempStorage.getInstance().setData(key, stateToSave);
        }
    }

    @Override
    public boolean onHandleNavigationEvent(final NavigationEvent navigationEvent) {
        Timber.d("onHandleNavigationEvent: navigationEvent = %s", navigationEvent.getType().name());
        switch (navigationEvent.getType()) {
            case SHOW_CONVERSATION: {
                final String conversationId = ((ConversationEvent) navigationEvent).getConversationId();
                final Intent intent = SingleConversationActivity.startWithConversation(getContext(), conversationId);
                startActivity(intent);
                // true marks the event handled; any other event type goes to the base class.
                return true;
            }
            default:
                return super.onHandleNavigationEvent(navigationEvent);
        }
    }

    private void configureToolbar() {
        mToolbarInfo.setTitle(R.string.menu_my_conversations);
        mToolbarInfo.setToolbarNavigationType(ToolbarNavigationType.NONE);
        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setSearchIconVisible(false);
        mToolbarInfo.setBottomShadowVisible(true);
        // Runs once after all toolbar settings are made, so the changes above are reported
        // together.
        notifyToolbarInfoChanged();
    }

    public void scrollUp() {
        mConversationsPresenter.scrollUp();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_conversations_threads;
    }

    @Override
    public String getScreenName() {
        return "ConversationList";
    }
}
