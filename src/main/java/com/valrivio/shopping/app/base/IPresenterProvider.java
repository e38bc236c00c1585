/*
 * Contract through which presenters obtain their collaborators instead of creating them.
 * BaseFragment implements it and also expects its hosting activity to implement it for the pin
 * handlers. BasePresenterMVP reads navigation, tracking and the lifecycle stream from it once, in
 * its constructor.
 */
package com.valrivio.shopping.app.base;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.base.toolbar.IToolbarConfigurator;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper;
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;
import com.valrivio.shopping.app.utils.handler.ShopPinHandler;
import com.valrivio.shopping.app.utils.network.ConnectionInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rx.subjects.PublishSubject;

/**
 * Interface for all access to resources, managers, handler etc.
 * Just call provider.getXY() instead of instantiating the class.
 */
public interface IPresenterProvider {

    INavigation getNavigation();

    Tracker getTrackingHandler();

    /**
     * A PublishSubject replays nothing, so a subscriber receives only lifecycle events emitted
     * after it subscribes.
     */
    PublishSubject<LifeCycle> getLifecycleObservable();

    IShare getShareHandler();

    ProductPinHandler getProductPinHandler();

    ShopPinHandler getShopPinHandler();

    ValriVioRequester getValriVioRequester();

    AuthManager getAuthManager();

    MarkdownHandler getMarkdownHandler();

    ValriVioPushRequester getPushRequester();

    PushPreferencesHelper getPushPreferencesHelper();

    ConnectionInfo getConnectionInfo();

    FirebaseRemoteConfig getFirebaseRemoteConfig();

    IToolbarConfigurator getToolbarConfigurator();

}
