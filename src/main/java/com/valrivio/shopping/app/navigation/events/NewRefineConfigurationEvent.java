/*
 * Navigation event of type NEW_REFINE_CONFIGURATION that carries a SearchRefineConfiguration. The
 * object is stored as given without copying, so any change made to it after construction is
 * visible to whoever handles the event.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class NewRefineConfigurationEvent extends SimpleNavigationEvent {

  private final SearchRefineConfiguration mSearchRefineConfiguration;

  public NewRefineConfigurationEvent(SearchRefineConfiguration searchRefineConfiguration) {
    super(NavigationEventType.NEW_REFINE_CONFIGURATION);
    mSearchRefineConfiguration = searchRefineConfiguration;
  }

  public SearchRefineConfiguration getSearchRefineConfiguration() {
    return mSearchRefineConfiguration;
  }
}
