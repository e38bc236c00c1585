/*
 * Navigation event of type SHOW_CONVERSATION that carries a conversation id string, stored as
 * passed with no null or empty check.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ConversationEvent extends SimpleNavigationEvent {

  private final String mConversationId;

  public ConversationEvent(String conversationId) {
    super(NavigationEventType.SHOW_CONVERSATION);
    mConversationId = conversationId;
  }

	public String getConversationId() {
		return mConversationId;
	}
}
