/*
 * Applies a signed quantity change for one product through ValriVioRequester. A positive
 * difference adds items and any other value deletes them. After a successful change it updates the
 * cart item count, then downloads the cart again and publishes the result as a NewCartItemsEvent.
 * Failures of the change go to onChangeQuantityError. Failures of the reload go to onReloadError
 * and also travel as an error-carrying NewCartItemsEvent. Both requests are registered through
 * addSubscription.
 */
package com.valrivio.shopping.app.bussiness.cart;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.navigation.events.NewCartItemsEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import timber.log.Timber;

public class CartChangeQuantityPopupPresenter extends BasePresenterMVP {

    private final long mProductId;
    private final int mQuantityDifference;
    private final ValriVioRequester mRequester;
    private final CartChangeQuantityPopupView mView;
    private final CartManager mCartManager;

    public CartChangeQuantityPopupPresenter(IPresenterProvider presenterProvider,
            CartChangeQuantityPopupView view, long productId, int quantityDifference,
            CartManager cartManager) {
        super(presenterProvider);
        mProductId = productId;
        mQuantityDifference = quantityDifference;
        mRequester = presenterProvider.getValriVioRequester();
        mView = view;
        mCartManager = cartManager;
    }

    public void startRequest() {
        Timber.d("startRequest: With quantityDifference %s, productId %s", mQuantityDifference,
                mProductId);
        // The sign selects the endpoint. +2 calls createCartItem with 2, and -3 calls
        // deleteCartItem with 3. Integer.MIN_VALUE stays negative after Math.abs.
        addSubscription((mQuantityDifference > 0
                ? mRequester.createCartItem(new AddToCartParams(mProductId, mQuantityDifference))
                : mRequester.deleteCartItem(mProductId, Math.abs(mQuantityDifference)))
                .compose(new IOToMain<>())
                .subscribe(this::onProductQuantityChanged, this::onError));
    }

    /**
     * Reached both on a transport failure and on a non-successful response converted by
     * NetworkUtil.
     */
    private void onError(Throwable error) {
        Timber.e(error, "onProductQuantityChangedError");
        mView.onChangeQuantityError();
    }

    private void onProductQuantityChanged(Response<Void> response) {
        // isSuccessful is true for HTTP 2xx. Any other status is turned into an exception and
        // handled exactly like a failed request.
        if (response.isSuccessful()) {
            Timber.i("onProductQuantityChanged: Response success");
            // The reload starts only after a successful change, so the downloaded cart already
            // includes it.
            mCartManager.updateCartItemsCount();
            refreshCartItems();
        } else {
            onError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    private void refreshCartItems() {
        Timber.d("refreshCartItems:");
        addSubscription(mRequester.getCartItems()
                .compose(new IOToMain<>())
                .subscribe(this::onCartItemsDownloaded,
                        this::handleReloadError));
    }

    private void onCartItemsDownloaded(Response<CartItems> response) {
        if (response.isSuccessful()) {
            // A successful response is assumed to carry a body; a null body would throw here.
            Timber.d("onCartItemsDownloaded: Response success with cart seller count %s and "
                            + "products count %s", response.body().getSellers().size(),
                    response.body().getProductsCount());
            // The dialog closes before listeners receive the new items.
            mView.dismissDialog();
            // notify listeners about the reloaded cart items
            getNavigation().sendNavigationEvent(new NewCartItemsEvent(response));
        } else {
            handleReloadError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    /**
     * Called for a failed or non-2xx reload. The event carries the error, so listeners can show an
     * error state instead of items.
     */
    private void handleReloadError(Throwable error) {
        Timber.e(error, "handleReloadError");
        mView.onReloadError();
        getNavigation().sendNavigationEvent(new NewCartItemsEvent(error));
    }

}
