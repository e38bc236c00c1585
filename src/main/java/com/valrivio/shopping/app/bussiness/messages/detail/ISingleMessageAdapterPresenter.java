package com.valrivio.shopping.app.bussiness.messages.detail;

import com.valrivio.shopping.app.api.response.models.messages.MessageAttachment;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.base.list.PaginationPresenter;

/**
 * Callbacks from the message list of one conversation: product, order header and attachment
 * clicks, and reloads. Paging comes from PaginationPresenter; pIsSellerView selects the seller or
 * buyer side.
 */
public interface ISingleMessageAdapterPresenter
  extends PaginationPresenter
{
  /**
   * Handles a click on the product of a message item in the list view.
   *
   * @param pSingleMessage the message object
   */
  void onProductClicked(SingleMessage pSingleMessage);

  /***
   * Handles a click on an order header in a detail view.
   *
   * @param pOrderId the id of the order to use
   * @param pIsSellerView the context id -> seller or buyer view
   */
  void onOrderHeaderClicked(long pOrderId, boolean pIsSellerView);

  /**
   * Reloads the messages.
   */
  void onReload();

  /**
   * Method to handle attachment clicks from UI in single messages adapter.
   *
   * @param pAttachmentImage received attachment
   */
  void onAttachmentClicked(final MessageAttachment pAttachmentImage);
}
