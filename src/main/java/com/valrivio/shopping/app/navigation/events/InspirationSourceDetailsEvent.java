/*
 * Navigation event of type SHOW_INSPIRATION_DETAILS that carries the InspirationSourceDetails to
 * show.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class InspirationSourceDetailsEvent extends SimpleNavigationEvent {

  /**
   * Only the constructor assigns this and there is no setter, so it stays fixed for the life of
   * the event.
   */
  private InspirationSourceDetails mInspiration;

  public InspirationSourceDetailsEvent(InspirationSourceDetails inspiration) {
    super(NavigationEventType.SHOW_INSPIRATION_DETAILS);
    mInspiration = inspiration;
  }

  public InspirationSourceDetails getInspiration() {
    return mInspiration;
  }
}
