package com.valrivio.shopping.app.base;

import com.valrivio.shopping.app.navigation.NavigationEvent;

/**
 * don't implement this interface BaseFragment does this already.
 * Only use this when you are not a Fragment but you want to send navigation commands.
 */
public interface INavigation {

    /**
     * first you will be asked for handling the event
     * {@link NavigationEventHandler#onHandleNavigationEvent(NavigationEvent)}
     * if not handled the parent {@link BaseFragment#onHandleNavigationEvent(NavigationEvent)} will received the event
     * might handle this. If parent can't handle this, the activity might do this.
     * @param event
     */
    void sendNavigationEvent(NavigationEvent event);

    /**
     * sends the event synchronously; prefer {@link #sendNavigationEvent(NavigationEvent)}
     * @param event
     */
    void sendNavigationEventInSync(NavigationEvent event);

}
