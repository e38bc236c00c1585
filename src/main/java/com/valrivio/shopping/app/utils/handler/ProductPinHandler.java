/*
 * Pins or unpins products for logged-in users. It tells observers a call will start, picks the pin
 * or unpin request on the requester based on nextPinState, and routes the response or error into
 * the base success and error handlers. Each request subscription is added to the base composite,
 * so a destroy event cancels it.
 */
package com.valrivio.shopping.app.utils.handler;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.product.PinProductParams;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.base.INavigation;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class ProductPinHandler extends PinHandler {

    public ProductPinHandler(Observable<LifeCycle> lifeCycleObservable, INavigation navigation, ValriVioRequester requester, AuthManager authManager, UserActionsPersister persister) {
        super(lifeCycleObservable, navigation, requester, authManager, persister);
    }

    @Override
    void handleChangePinStateWhenUserLogged(long toPinId, Long pinboardId, boolean nextPinState) {
        // Observers hear about the start before the request is built or sent.
        for (PinningObserver pinningObserver : mPinningObserverList) {
            pinningObserver.onPinningNetworkCallWillStart(toPinId, nextPinState);
        }

        // true selects the pin request; false selects unpin, which passes the id both on its own
        // and inside the params.
        Subscription subscription = (nextPinState)
                ? getPinProductSubscription(getRequester().pinProduct(new PinProductParams(toPinId, pinboardId)), toPinId, nextPinState)
                : getUnpinProductSubscription(getRequester().unpinProduct(toPinId, new PinProductParams(toPinId, pinboardId)), toPinId, nextPinState);
        addSubscription(subscription);
    }

    /**
     * The unpin response holds a list while the pin response holds one item. Both reach
     * onPinningSuccess as a plain Response, where only the code and the body's presence are
     * checked.
     */
    private Subscription getUnpinProductSubscription(Observable<Response<List<ProductDetails>>> unpinObservable, long toPinId, boolean nextPinState) {
        return unpinObservable
                .compose(new IOToMain<>())
                .subscribe(result -> onPinningSuccess(result, toPinId, nextPinState),
                        throwable -> onPinningError(throwable, toPinId, nextPinState));
    }


    /**
     * IOToMain is applied before subscribing. The id and state are captured so each outcome is
     * matched to its in-progress entry.
     */
    private Subscription getPinProductSubscription(Observable<Response<ProductDetails>> pinObservable, long toPinId, boolean nextPinState) {
        return pinObservable
                .compose(new IOToMain<>())
                .subscribe(result -> onPinningSuccess(result, toPinId, nextPinState),
                        throwable -> onPinningError(throwable, toPinId, nextPinState));
    }

    /**
     * Callback for showing a product's pin state.
     */
    public interface IPinState {
        void showPinState(IProduct product);
    }
}
