package com.valrivio.shopping.app.bussiness.messages;

import com.valrivio.shopping.app.base.list.PaginationPresenter;
import com.valrivio.shopping.app.base.types.IConversation;

/**
 * Presenter calls the list view makes besides paging: item clicks and scroll-to-top requests.
 */
public interface IConversationPresenter
  extends PaginationPresenter
{
  /**
   * Handles a click on a conversation item in the conversation view.
   *
   * @param pConversation the conversation object
   */
  void onConversationClicked(final IConversation pConversation);

  /**
   * Requests the view to scroll to the top of the list.
   */
  void scrollUp();
}
