package com.valrivio.shopping.app.bussiness.messages;

import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.base.list.PaginatedView;

import java.util.List;
import java.util.Set;

/**
 * View side of the conversation list. T is the shown item type, while dismissNotifications takes
 * the concrete Conversation models. showNewMessageSnackBar receives the presenter's live push set.
 */
public interface IConversationListView<T>
  extends PaginatedView<T>
{
  /**
   * Sets the conversation presenter.
   *
   * @param pPresenter the conversation presenter to use
   */
  void setConversationPresenter(final IConversationPresenter pPresenter);

  /**
   * Displays a snackbar informing the user that new messages were received.
   *
   * @param pPushSet the set of received push identifiers
   */
  void showNewMessageSnackBar(final Set<String> pPushSet);

  /**
   * Scrolls to the top of the list.
   */
  void scrollUp();

  /**
   * Hides/Dismisses any notification represented by the presented conversation models.
   *
   * @param pConversations the corresponding conversation models
   */
  void dismissNotifications(final List<Conversation> pConversations);

  /**
   * Dismisses the snackbar.
   */
  void dismissSnackBar();

  /**
   * Hides the refresh indicator.
   */
  void hideRefreshIndicator();
}
