/*
 * Maps a not-logged-in state code, one of the constants on BasicViewSwitcherPresenter, to a new
 * SimpleNavigationEvent whose type opens the matching register, login or Facebook login screen.
 */
package com.valrivio.shopping.app.navigation;

import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;

import timber.log.Timber;

public class NotLoggedInClickDistributor {

  public static NavigationEvent getNavEventForClick(final int notLoggedInState) {
    // The state name is looked up only for this debug log line, before the switch, so an unknown
    // code is still logged before it is rejected.
    Timber.d("onNotLoggedInTypeClicked: notLoggedInState %s",
      BasicViewSwitcherUtils.getNotLoggedInStateName(notLoggedInState));

    // Each call returns a fresh event; any code other than the three known states throws
    // IllegalArgumentException instead of returning null, so callers never get null back.
    switch (notLoggedInState) {
      case BasicViewSwitcherPresenter.NOT_LOGGED_IN_REGISTER:
        return new SimpleNavigationEvent(NavigationEventType.SHOW_REGISTER);
      case BasicViewSwitcherPresenter.NOT_LOGGED_IN_LOGIN:
        return new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN);
      case BasicViewSwitcherPresenter.NOT_LOGGED_IN_FACEBOOK:
        return new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN_TO_FACEBOOK);
      default:
        throw new IllegalArgumentException("getNavEventForClick Unknown click event type in for not logged in");
    }
  }
}
