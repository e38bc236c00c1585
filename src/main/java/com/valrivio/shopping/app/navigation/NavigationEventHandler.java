package com.valrivio.shopping.app.navigation;

import android.support.annotation.NonNull;

/**
 * Base interface for navigation handler
 * Class that conforms this interface should be able to handle
 * events thrown by not parent components
 */
public interface NavigationEventHandler {

  /**
   * Try to handle navigation event
   * @param event for handling
   * @return true if event are handled, false otherwise
   */
  boolean onHandleNavigationEvent(@NonNull NavigationEvent event);
}
