package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;

/**
 * Simple navigation event
 * with no special data -
 * just event type.
 *
 * Complex navigation events
 * should extend from this
 */
public class SimpleNavigationEvent implements NavigationEvent{

  private final NavigationEventType mType;

  /**
   * The type is fixed at construction. Subclasses pass their own type and add only payload, and
   * null is not rejected.
   */
  public SimpleNavigationEvent(NavigationEventType type) {
    mType = type;
  }

  @Override
  public NavigationEventType getType() {
    return mType;
  }
}
