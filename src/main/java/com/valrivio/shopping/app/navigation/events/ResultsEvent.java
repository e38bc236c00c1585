/*
 * Navigation event of type SHOW_RESULTS that carries the search text exactly as given, with no
 * trimming, null check or empty check.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ResultsEvent extends SimpleNavigationEvent {

  private final String mSearchText;

  public ResultsEvent(String searchText) {
    super(NavigationEventType.SHOW_RESULTS);
    mSearchText = searchText;
  }

  public String getSearchText() {
    return mSearchText;
  }
}
