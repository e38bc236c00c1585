/*
 * Pins or unpins shops for logged-in users. It picks the pin or unpin request by nextPinState,
 * tells observers the call will start, and subscribes with IOToMain. The response or error is sent
 * to the base handlers, which remove the id and notify observers.
 */
package com.valrivio.shopping.app.utils.handler;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.shop.PinShopParams;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.api.response.models.shop.IFavouriteShop;
import com.valrivio.shopping.app.base.INavigation;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import rx.Observable;

public class ShopPinHandler extends PinHandler {

    public ShopPinHandler(Observable<LifeCycle> lifeCycleObservable, INavigation navigation, ValriVioRequester requester, AuthManager authManager, UserActionsPersister persister) {
        super(lifeCycleObservable, navigation, requester, authManager, persister);
    }

    @Override
    void handleChangePinStateWhenUserLogged(long toPinId, Long pinboardId, boolean nextPinState) {
        // Unlike the product handler, this builds the request before notifying observers. Pinning
        // sends params while unpinning sends only the id, and pinboardId is passed to neither.
        Observable<Response<FavouriteShop>> pinObservable =
                (nextPinState)
                        ? getRequester().pinShop(new PinShopParams(toPinId))
                        : getRequester().unpinShop(toPinId);

        for (PinningObserver pinningObserver : mPinningObserverList) {
            pinningObserver.onPinningNetworkCallWillStart(toPinId, nextPinState);
        }

        // The subscription goes into the base composite, so a destroy event cancels a request
        // still in flight.
        addSubscription(pinObservable
                .compose(new IOToMain<>())
                .subscribe(result -> onPinningSuccess(result, toPinId, nextPinState),
                        throwable -> onPinningError(throwable, toPinId, nextPinState)));
    }


    /**
     * Callback for showing a shop's pin state.
     */
    public interface IPinState {
        void showPinState(IFavouriteShop shop);
    }
}
