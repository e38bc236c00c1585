/*
 * Presenter for the first screen. It turns a login click into a SHOW_LOGIN navigation event plus a
 * tracking call. It resets the pin and pinboard change flags when the screen starts in a fresh
 * task.
 */
package com.valrivio.shopping.app.bussiness.homefirst

import android.content.Intent
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.persister.UserActionsPersister

class FirstScreenPresenter(presenterProvider: IPresenterProvider, private val userActionsPersister: UserActionsPersister) :
    BasePresenterMVP(presenterProvider) {

  fun onLoginClicked() {
    sendSimpleNavigationEvent(NavigationEventType.SHOW_LOGIN)
    trackingHandler.trackLoginClick()
  }

  private fun sendSimpleNavigationEvent(eventType: NavigationEventType) {
    navigation.sendNavigationEvent(SimpleNavigationEvent(eventType))
  }

  /**
   * The reset runs only when flags equals NEW_TASK or CLEAR_TASK combined exactly; any extra bit
   * makes the comparison fail.
   */
  fun cleanPinboardRefreshFlags(flags: Int) {
    if(flags == Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) {
      userActionsPersister.markPinsPinboardsUnchanged()
    }
  }
}
