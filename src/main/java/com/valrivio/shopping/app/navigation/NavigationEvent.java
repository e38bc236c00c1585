package com.valrivio.shopping.app.navigation;

/**
 * Base interface for sending and processing navigation events
 */
public interface NavigationEvent {
  /**
   * Identifies the event; any payload lives in the implementing class.
   */
  public NavigationEventType getType();
}
