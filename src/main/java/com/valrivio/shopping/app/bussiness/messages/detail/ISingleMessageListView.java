package com.valrivio.shopping.app.bussiness.messages.detail;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.api.response.models.messages.ConversationOrder;
import com.valrivio.shopping.app.base.list.PaginatedView;

/**
 * Message list view of one conversation. Besides paging, it shows an order header, new messages
 * and info texts given as string resources, and receives the user id.
 */
public interface ISingleMessageListView<T>
  extends PaginatedView<T>
{
  /**
   * Sets the single message adapter presenter.
   *
   * @param pPresenter adapter presenter to use
   */
  void setSingleMessagePresenter(final ISingleMessageAdapterPresenter pPresenter);

  /**
   * Tells the view to show the given order header.
   *
   * @param pOrder the order header to show
   */
  void showOrderHeader(final ConversationOrder pOrder);

  /**
   * Tells the view to show a new message.
   */
  void showNewMsg();

  /**
   * Shows an information message.
   *
   * @param pMessageId the text resource identifier
   */
  void showInfoMessage(@StringRes final int pMessageId);

  /**
   * Provides the user id to the view.
   *
   * @param pUserId the id of the user
   */
  void setUserId(final long pUserId);
}
