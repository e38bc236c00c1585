package com.valrivio.shopping.app.bussiness.messages;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.types.IConversation;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ConversationEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Presents the paged conversation list, drives the view switcher states and keeps the ids of
 * received conversation pushes so each id raises the new-message snackbar only once.
 */
public class ConversationsPresenterImpl
  extends BasePaginationPresenter<IConversation, Conversation>
  implements BasicViewSwitcherPresenter, IConversationPresenter
{
  // view to switch views
  private final IBasicViewSwitcher mBasicSwitcherView;
  // conversation list view
  private final IConversationListView<IConversation> mConversationView;
  // current user's persister
  private final UserActionsPersister userActionsPersister;
  // server ValriVioRequester
  private final ValriVioRequester mValriVioRequester;
  // set of conversation push ids received
  private Set<String> mConversationPushes = new HashSet<>();

  /**
   * Presenter Constructor.
   *
   * @param pPresenterProvider the presenter provider
   * @param pBasicSwitcherView view to switch views
   * @param pConversationView the conversation list view
   * @param persister current user's persister
   */
  public ConversationsPresenterImpl(final IPresenterProvider pPresenterProvider,
                                    final IBasicViewSwitcher pBasicSwitcherView,
                                    final IConversationListView<IConversation>
                                      pConversationView,
                                    final UserActionsPersister persister)
  {
    super(pPresenterProvider, pConversationView);
    // init members
    mBasicSwitcherView = pBasicSwitcherView;
    // Two-way wiring: switcher actions such as retry come back to this presenter through
    // onViewSwitcherAction.
    mBasicSwitcherView.setPresenter(this);
    mBasicSwitcherView.setEmptyViews(R.string.empty_messages,
      R.drawable.empty_messages, false, 0);
    mConversationView = pConversationView;
    userActionsPersister = persister;
    // Same wiring for the list view; item clicks and scroll-to-top requests arrive through
    // IConversationPresenter.
    mConversationView.setConversationPresenter(this);
    // get requester from provider
    mValriVioRequester = pPresenterProvider.getValriVioRequester();
  }

  /**
   * Method is used to retrieve conversation push events.
   * Events will be stored in a {@link Set} in order
   * to avoid duplicates when showing a snackbar.
   *
   * @param pPayload the {@link GeneralPushPayload} to handle
   */
  public void handleGeneralPush(final GeneralPushPayload pPayload)
  {
    // get unique push id from payload
    final String pushId = pPayload.getUniqueId();
    // only show the snackbar for a push id not seen before
    if (mConversationPushes.add(pushId))
    {
      // The view gets the live set, not a copy, so later pushes and the clear in refreshData
      // change what it holds.
      mConversationView.showNewMessageSnackBar(mConversationPushes);
    }
  }

  /**
   * Method to retrieve the set of conversation push events received.
   *
   * @return Set of String objects
   */
  public Set<String> getConversationPushes()
  {
    // Returns the live set itself; callers that change it change the presenter's set.
    return mConversationPushes;
  }

  /**
   * Method to process server call result when fetching next page of Conversations.
   *
   * @param pResponse Response object with data
   */
  private void onConversationsResult(final Response<List<Conversation>> pResponse)
  {
    // first, hide  loading indicator
    mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
    // A failed HTTP status is turned into an exception and handled like a transport error, so both
    // paths share the auth and empty-list handling.
    if (pResponse.isSuccessful())
    {
      final List<Conversation> data = pResponse.body();
      // set the max pages
      setMaxPageCountHeader(pResponse.headers());
      // handle next page data
      handleNextPageItems(data);
      // hide the new message notification
      mConversationView.dismissNotifications(data);
      // check empty state after data has been added to our list
      if (getPaginatedList().isEmpty())
      {
        // Checked only after handleNextPageItems has added the page, so the empty state appears
        // only when the whole list is still empty.
        mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_EMPTY);
      }
    }
    else
    {
      handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(pResponse));
    }
  }

  /**
   * Method to handle server request errors in case something went wrong while trying
   * to fetch next page of Conversations.
   *
   * @param pThrowable Throwable object with data
   */
  @Override
  public void handlePaginationRequestError(final Throwable pThrowable)
  {
    // call super
    super.handlePaginationRequestError(pThrowable);
    // Auth errors never reach the empty-list check below; the state is set by the error type
    // alone, and types other than 0 and 1 leave the view unchanged here.
    if (pThrowable instanceof ValriVioAuthException)
    {
      // authentication error
      final ValriVioAuthException auth = (ValriVioAuthException) pThrowable;
      Timber.d("handlePaginationRequestError: fetching next page failed. Exception type = %s", auth.getType());
      switch (auth.getType())
      {
        case 0:
          // switch to the matching error state
          mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
          // break here
          break;
        case 1:
          // ask the user to log in again
          getNavigation()
            .sendNavigationEvent(new SimpleNavigationEvent(
              NavigationEventType.SHOW_RE_LOGIN));
          // break here
          break;
        default:
          // do nothing
          break;
      }
    }
    else
    {
      // general error
      if (getPaginatedList().isEmpty())
      {
        // With items already shown, a general error keeps the list visible instead of replacing it
        // with the error state.
        mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
      }
    }
  }

  /**
   * Method from  BasicViewSwitcherPresenter. Receives action to process.
   *
   * @param pViewSwitcherAction State that executes ViewSwitcher action
   */
  @Override
  public void onViewSwitcherAction(final int pViewSwitcherAction)
  {
    Timber.d("onViewSwitcherAction: action %s",
      BasicViewSwitcherUtils.getActionFromStateName(pViewSwitcherAction));
    // Only action 1 is handled: it shows the loading state and fetches again. onEvent reuses it on
    // resume; other actions are only logged.
    if (pViewSwitcherAction == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION)
    {
      // set loading
      mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);
      // starts fetching next data page
      fetchNextPage();
    }
  }

  /**
   * Method from  BasicViewSwitcherPresenter. Receives action to process when a user clicked
   * on a link to register/login and is not logged in.
   *
   * @param pClickTypeId The type of the click event -> used to distribute the click
   */
  @Override
  public void onNotLoggedInTypeClicked(final int pClickTypeId)
  {
    getNavigation().sendNavigationEvent(NotLoggedInClickDistributor
      .getNavEventForClick(pClickTypeId));
  }

  /**
   * Method overriding superclass. Starts fetching the next data page. If the old request
   * is still in progress, it does nothing.
   */
  @Override
  public void fetchNextPage()
  {
    // A new request starts only when the previous subscription has ended, so calls made while a
    // page is loading are ignored rather than queued.
    if (getRequestSub().isUnsubscribed())
    {
      mConversationView.dismissSnackBar();
      Timber.d("fetchNextPage: page = %s, pageSize = %s", getPageToGet(), getPageSize());
      // Both outcomes come back to this presenter, so a failed request ends in
      // handlePaginationRequestError just like a failed status.
      setRequestSub(mValriVioRequester
        .getConversationList(getPageToGet(), getPageSize())
        .compose(new IOToMain<>())
        .subscribe(this::onConversationsResult,
          this::handlePaginationRequestError));
    }
  }

  /**
   * Method from IConversationPresenter. Handles a click on
   * an conversation item in the conversations view.
   */
  @Override
  public void onConversationClicked(final IConversation pConversation)
  {
    // conversation clicked, open detail
    getNavigation().sendNavigationEvent(
      new ConversationEvent(((Conversation) pConversation).getConversationId()));
  }

  /**
   * Method from IConversationPresenter. Requests the view to scroll
   * to the top of the list.
   */
  @Override
  public void scrollUp()
  {
    mConversationView.scrollUp();
  }

  /**
   * Method to refresh the presenter data.
   * It also clears the received conversation push events.
   * Also, dismiss the refresh indicator.
   */
  @Override
  public void refreshData()
  {
    // super.refreshData runs first; the persister is then marked unchanged so refreshDataIfChanged
    // won't refresh again until a new change. Clearing the push set lets an id seen before the
    // refresh raise the snackbar again.
    super.refreshData();
    userActionsPersister.markMessagesUnchanged();
    mConversationPushes.clear();
    mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);
    mConversationView.hideRefreshIndicator();
  }

  /**
   * Method is used to initiate a refresh of the conversation list
   */
  public void refreshDataIfChanged()
  {
    // Refreshes only when the persister reports changed messages; refreshData resets that flag.
    if (userActionsPersister.haveMessagesChanged())
    {
      refreshData();
    }
  }

  /**
   * Replaces the push set with the given instance instead of merging, and shows state 2 without
   * fetching. The set must not be null, since handleGeneralPush and refreshData call methods on
   * it.
   */
  public void restoreSavedState(final SavedState<Conversation> savedState,
    final Set<String> conversationPushes)
  {
    super.restoreSavedState(savedState);
    mConversationPushes = conversationPushes;
    mBasicSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
  }

  /**
   * Responds to life cycle events of the view that is
   * controlled by this presenter.
   *
   * @param pEvent the current event of the lifecycle
   */
  @Override
  protected void onEvent(final LifeCycle pEvent)
  {
    super.onEvent(pEvent);
    switch (pEvent.getEvent())
    {
      case ON_RESUME:
        // show loader again if user was not able to fetch data
        if (getPaginatedList().isEmpty())
        {
          // Fires on every resume while the list is empty; if a fetch is still running,
          // fetchNextPage ignores the new call.
          onViewSwitcherAction(1);
        }
        break;
      default:
        // we won't be reacting on other event types
        break;
    }
  }

  /**
   * Method overriding superclass. Returns the name of the screen for tracking.
   *
   * @return Name of the screen for tracking
   */
  @Override
  public String getScreenName()
  {
    // Fixed tracking name; unlike the detail screen it does not depend on a conversation type.
    return "ConversationList";
  }
}
