/*
 * Drives the delete-from-cart dialog. It deletes the item on the server, then reloads the cart; if
 * the user pins the product first, the delete starts automatically once the pin succeeds. Requests
 * run through IOToMain and are kept with addSubscription, and results reach the dialog through
 * DeleteDialogView. mWasPinned records whether the last pin attempt succeeded, and onComplete
 * reports it.
 */
package com.valrivio.shopping.app.bussiness.cart.deletedialog;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.cart.CartItem;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.navigation.events.NewCartItemsEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import timber.log.Timber;

public class DeleteDialogPresenter extends BasePresenterMVP implements PinHandler.PinningObserver {
  private ValriVioRequester mValrivioRequester;
  private final CartManager cartManager;
  private DeleteDialogView mView;
  private final CartItem mCartItem;
  private final ProductPinHandler mProductPinHandler;
  private boolean mWasPinned = false;

  public DeleteDialogPresenter(
      IPresenterProvider provider, final DeleteDialogView view, CartManager cartManager, final CartItem cartItem) {
    super(provider);
    this.cartManager = cartManager;
    mValrivioRequester = provider.getValriVioRequester();
    mProductPinHandler = provider.getProductPinHandler();
    // The presenter stays registered until onEvent removes it on ON_DESTROY or ON_DESTROY_VIEW.
    mProductPinHandler.addObserver(this);
    mView = view;
    mCartItem = cartItem;
  }

  public void onDeleteClicked() {
    Timber.d("onDeleteClicked: cartItem %s", mCartItem);
    mView.onDeleteClicked();
    // Sends the product id together with the item's cart quantity. Success goes to
    // onProductDeleted and any error to handleDeleteError.
    addSubscription(
        mValrivioRequester.deleteCartItem(mCartItem.getProduct().getId(), mCartItem.getQuantity())
            .compose(new IOToMain<>())
            .subscribe(this::onProductDeleted, this::handleDeleteError)
    );
  }

  public void onCancelClicked() {
    Timber.d("onCancelClicked:");
    mView.onCancelClicked();
  }

  @Override public void onPinningResult(final long productId, boolean nextPinState, final Long pinboardId,
                                        boolean success) {
    // Each result overwrites the flag, so a failed attempt after an earlier success resets it to
    // false.
    mWasPinned = success;
    if (success) {
      mView.updateProductPinState(true);
      // On success the delete starts without a second click, which makes pinning a move to the
      // pinboard followed by removal from the cart.
      onDeleteClicked();
    } else {
      mView.showPinError();
    }
  }

  @Override public void onPinningNetworkCallWillStart(final long productId, final boolean nextPinState) {
    mView.onProductPinStarted();
  }

  public void onPinClicked() {
    Timber.d("onPinProductClicked: cartItem %s", mCartItem);
    // Asks for the pinned state with a null pinboard id. The handler reports back through
    // onPinningNetworkCallWillStart and onPinningResult.
    mProductPinHandler.changePinState(mCartItem.getProduct().getId(), null, true);
  }

  public boolean getWasPinned() {
    return mWasPinned;
  }

  public void setWasPinned(final boolean wasPinned) {
    mWasPinned = wasPinned;
  }

  @Override protected void onEvent(LifeCycle event) {
    switch (event.getEvent()) {
      case ON_DESTROY:
      case ON_DESTROY_VIEW:
        mProductPinHandler.removeObserver(this);
        Timber.d("%s : LifeCycleEvent: %s", getClass().getSimpleName(), event.getEvent().name());
        break;
      default:
        break;
    }
    // The base class still handles every event, including the two destroy events caught above.
    super.onEvent(event);
  }

  @Override
  public String getScreenName() {
    return "CartList";
  }

  private void refreshCartItems() {
    Timber.d("refreshCartItems:");
    addSubscription(
        mValrivioRequester.getCartItems()
            .compose(new IOToMain<>())
            .subscribe(this::onCartItemsDownloaded, this::handleReloadError)
    );
  }

  private void onCartItemsDownloaded(final Response<CartItems> response) {
    if (response.isSuccessful()) {
      Timber.d(
          "onCartItemsDownloaded: Response success with cart seller count %s and products count %s",
          response.body().getSellers().size(), response.body().getProductsCount()
      );
      // On success the dialog is told to close before the fresh cart is sent out as a navigation
      // event.
      mView.onComplete(mWasPinned);
      getNavigation().sendNavigationEvent(new NewCartItemsEvent(response));
    } else {
      // A non-successful HTTP response is turned into a Throwable and handled the same way as a
      // network failure.
      handleReloadError(NetworkUtil.createErrorExceptionForResponse(response));
    }
  }

  private void onProductDeleted(Response<Void> response) {
    if (response.isSuccessful()) {
      Timber.d("onProductDeleted: Response success");
      // The removal is tracked only after the server has confirmed the delete.
      getTrackingHandler().trackProductRemove(getScreenName(), "CartList", getProductListName(), "DeleteFromCart",
          mCartItem.getProduct(), "Done", mCartItem.getQuantity());
      cartManager.updateCartItemsCount();
      // The stored cart count is refreshed first, and then the whole cart is reloaded.
      refreshCartItems();
    } else {
      handleDeleteError(NetworkUtil.createErrorExceptionForResponse(response));
    }
  }

  private void handleDeleteError(Throwable throwable) {
    Timber.e(throwable, "handleDeleteError");
    // A failed delete keeps the dialog open, so the user can try again.
    mView.onDeleteError();
  }

  private void handleReloadError(Throwable throwable) {
    Timber.e(throwable, "handleReloadError");
    // The delete has already succeeded at this point, so a failed reload still closes the dialog.
    // The error is passed on in a NewCartItemsEvent.
    mView.onComplete(mWasPinned);
    getNavigation().sendNavigationEvent(new NewCartItemsEvent(throwable));
  }

  private String getProductListName() {
    return "EecCartList";
  }
}
