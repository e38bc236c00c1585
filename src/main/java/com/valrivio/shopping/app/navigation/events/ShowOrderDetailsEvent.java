/*
 * Navigation event of type SHOW_ORDER_DETAILS that carries an order id; the field is not final,
 * but only the constructor assigns it.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShowOrderDetailsEvent extends SimpleNavigationEvent {

  private long mId;

  public ShowOrderDetailsEvent(long id) {
    super(NavigationEventType.SHOW_ORDER_DETAILS);
    this.mId = id;
  }

  public long getId() {
    return mId;
  }
}
