package com.valrivio.shopping.app.bussiness.messages.detail;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.api.response.models.messages.MessageUser;

import rx.Observable;

/**
 * View contract for writing messages. getSendButtonObs emits input text changes that decide
 * whether sending is enabled. enableWhileRequest locks input and button during a send, and
 * clearAndRefreshConversation runs after a successful send.
 */
public interface ISingleMessageView
{
  /**
   * Provides an observable to track changes on the send button. This observable defines
   * if the send button should be enabled or not.
   *
   * @return the observable
   */
  Observable<CharSequence> getSendButtonObs();

  /**
   * Enables or disables the send button so that the user cannot interact with it.
   *
   * @param pEnable flag telling if button should be enabled
   */
  void enableSendButton(final boolean pEnable);

  /**
   * Shows the given user data in the header of the view.
   *
   * @param pUser the user to show
   */
  void showUser(final MessageUser pUser);

  /**
   * Displays the given error message in a toast or a snackbar.
   *
   * @param pMessage the message to show
   */
  void displayError(@StringRes final int pMessage);

  /**
   * Clears the current conversation and fetches the new messages. Needs to be called after a
   * message was successfully sent. Additionally this method also needs to clear up the text input
   * field.
   */
  void clearAndRefreshConversation();

  /**
   * Method is used to enable or disable the input field and the send button.
   * To be used when a request to send a message is made and waiting for the result.
   *
   * @param enable define if to enable/disable the views
   */
  void enableWhileRequest(boolean enable);
}
