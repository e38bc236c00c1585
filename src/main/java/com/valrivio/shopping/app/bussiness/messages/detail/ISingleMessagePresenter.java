package com.valrivio.shopping.app.bussiness.messages.detail;

/**
 * Send side of a conversation; the view passes the raw text of its input field.
 */
public interface ISingleMessagePresenter
{
  /**
   * Tells the presenter to send a message.
   *
   * @param pMessage the message to send
   */
  void sendMessage(final String pMessage);
}
