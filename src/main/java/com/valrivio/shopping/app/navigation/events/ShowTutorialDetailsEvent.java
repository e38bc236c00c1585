/*
 * Navigation event that reports SHOW_DIY_DETAILS as its type and carries an int id, which only the
 * constructor sets.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShowTutorialDetailsEvent extends SimpleNavigationEvent {

  private int mId;

  public ShowTutorialDetailsEvent(int id) {
    super(NavigationEventType.SHOW_DIY_DETAILS);
    this.mId = id;
  }

  public int getId() {
    return mId;
  }
}
