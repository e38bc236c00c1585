/*
 * Navigation event that pairs the SEARCH_FOR_BOARD_NAME type with a board name, which receivers
 * read back through getName.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;

/**
 * Carries the board name to search for with SEARCH_FOR_BOARD_NAME.
 */
public class SearchByBoardEvent extends SimpleNavigationEvent {

  /**
   * Stored as given; the constructor does not check it for null or empty text.
   */
  private final String mName;

  public SearchByBoardEvent(String name) {
    super(NavigationEventType.SEARCH_FOR_BOARD_NAME);
    mName = name;
  }

  public String getName() {
    return mName;
  }
}
