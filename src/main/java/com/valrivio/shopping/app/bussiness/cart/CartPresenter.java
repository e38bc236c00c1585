/*
 * Drives the cart screen: it fetches the cart from the server, pushes the result into a CartView
 * and an IBasicViewSwitcher that flips between loading, empty, content, error and not-logged-in
 * states, and saves a simplified copy through a CartPersister for tracking. Loading starts on
 * every resume and on the error view's retry action, and only one request runs at a time because
 * mRequestSub also serves as an in-flight flag. Quantity changes and checkout are not handled
 * here; they leave as navigation events.
 */
package com.valrivio.shopping.app.bussiness.cart;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.cart.CartItem;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.api.response.models.cart.CartProduct;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ChangeProductQuantityEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.ArrayList;

import retrofit2.Response;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class CartPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {

	private final CartView mView;
	private final IBasicViewSwitcher mBasicViewSwitcher;
	private final ValriVioRequester mValrivioRequester;

	private final CartPersister mPredictCartPersister;

	/**
	 * Last successful response; null until the first load succeeds, and read later by
	 * trackPredictCart and onGoToCheckoutClicked.
	 */
	private CartItems mCartItems;
	/**
	 * Starts already unsubscribed so the first loadCartItems call is not blocked; an RxJava 1
	 * subscription becomes unsubscribed once its stream completes or errors, which reopens the
	 * guard.
	 */
	private Subscription mRequestSub = Subscriptions.unsubscribed();

	public CartPresenter(final IPresenterProvider presenterProvider,
						 final CartView view,
						 final IBasicViewSwitcher basicViewSwitcher,
						 final CartPersister predictCartPersister) {
		super(presenterProvider);
		mValrivioRequester = presenterProvider.getValriVioRequester();
		mView = view;
		mBasicViewSwitcher = basicViewSwitcher;
		// Registers this presenter so the switcher's buttons call back into onViewSwitcherAction
		// and onNotLoggedInTypeClicked.
		mBasicViewSwitcher.setPresenter(this);
		mBasicViewSwitcher.setEmptyViews(R.string.empty_cart, R.drawable.empty_cart, true, R.string.empty_cart_button);
		mPredictCartPersister = predictCartPersister;
	}

	public void onQuantityChanged(final CartItem cartItem, int newQuantity) {
		Timber.d("onQuantityChanged: changing quantity to %s for cartItem with quantity %s", newQuantity, cartItem.getQuantity());

		final int oldQuantity = cartItem.getQuantity();
		if (newQuantity == oldQuantity) {
			return;
		}
		// Only the signed difference is sent, e.g. going from 2 to 5 sends +3 and from 2 to 1
		// sends -1; the cart is not reloaded here.
		int quantityDelta = newQuantity - oldQuantity;
		CartProduct cartProduct = cartItem.getProduct();
		getNavigation().sendNavigationEvent(new ChangeProductQuantityEvent(cartProduct.getId(), quantityDelta));
	}

	public void loadCartItems() {
		// Skips the call while a previous request is still running, so repeated resumes or retry
		// taps do not stack requests.
		if (mRequestSub.isUnsubscribed()) {
			mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
			Timber.d("loadCartItems: Sending request");
			mRequestSub = mValrivioRequester.getCartItems()
										   .compose(new IOToMain<>())
										   .subscribe(this::onCartItemsLoaded,
													  this::handleError);
			addSubscription(mRequestSub);
		}
	}

	public void onCartItemsLoaded(final Response<CartItems> response) {
		if (response.isSuccessful()) {
			mCartItems = response.body();

			Timber.d("onCartItemsLoaded: Response success with cart seller count %s and products count %s",
					 mCartItems.getSellers().size(),
					 mCartItems.getProductsCount());
			// An empty cart shows the empty view and stores an empty list, so the saved copy never
			// keeps items from an earlier load.
			if (mCartItems.getProductsCount() == 0) {
				mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
				mPredictCartPersister.persistCartItems(new ArrayList<>());

			}
			else {
				mView.setTotal(mCartItems.getTotalAsLabel(), mCartItems.getValidProductsCount());
				mView.showCartItems(mCartItems);
				mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
				mPredictCartPersister.persistCartItems(mCartItems.getSimplifiedCart());
			}
			trackPredictCart();

			// Depends on valid products only: a cart whose three products are all unavailable
			// still shows its content but keeps checkout disabled.
			mView.setGoToCheckoutEnabled(mCartItems.getValidProductsCount() != 0);
		} else {
			// Unsuccessful responses become an exception and take the same path as transport
			// failures.
			handleError(NetworkUtil.createErrorExceptionForResponse(response));
		}

	}

	void trackPredictCart() {
		if (mCartItems != null) {
			getTrackingHandler().trackCart(mPredictCartPersister, mCartItems.getSimplifiedCart());
		}
	}

	public void handleError(final Throwable error) {
		Timber.e(error, "onCartError");
		// Auth failures split by type: a missing account shows the not-logged-in state, a needed
		// re-login goes to navigation, and any other type shows the generic error view.
		if (error instanceof ValriVioAuthException) {
			switch (((ValriVioAuthException) error).getType()) {
				case ValriVioAuthException.TYPE_NO_ACCOUNT:
					mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
					break;

				case ValriVioAuthException.TYPE_NEED_RE_LOGIN:
					getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
					break;

				default:
					mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
					break;
			}
		}
		else {
			mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);

		}
	}

	public void onGoToCheckoutClicked() {
		Timber.d("onGoToCheckoutClicked:");
		getTrackingHandler().trackProductCheckout(getScreenName(),
												  "CartList",
												  "EecCartList",
												  "CheckoutButton",
												  mCartItems);
		// The event carries the current cart so the checkout side receives it with the navigation
		// event.
		getNavigation().sendNavigationEvent(new StartCheckoutEvent(mCartItems));
	}

	@Override
	public void onViewSwitcherAction(final int action) {
		Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
		// Other actions are ignored; the empty view's button leads to discover and the error
		// view's button retries the load.
		switch (action) {
			case BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION:
				getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_DISCOVER));
				break;

			case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
				loadCartItems();
				break;
		}
	}

	@Override
	public void onNotLoggedInTypeClicked(final int closeType) {
		getNavigation().sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(closeType));
	}

	@Override
	protected void onEvent(final LifeCycle event) {
		super.onEvent(event);
		switch (event.getEvent()) {
			// Reloads each time the screen comes back; the in-flight guard in loadCartItems keeps
			// this from duplicating a running request.
			case ON_RESUME:
				loadCartItems();
				break;
		}
	}

	public void trackShopClick() {
		getTrackingHandler().trackEvent(getScreenName(),
										"CartList",
										"ShopClick",
										null,
										null);
	}

	public void trackProductClick(final CartProduct cartProduct, final int position) {
		getTrackingHandler().trackProductClick(getScreenName(),
											   "CartList",
											   "EecCartList",
											   "ProductClick",
											   cartProduct,
											   position,
											   null);
	}

	@Override
	public String getScreenName() {
		return "CartList";
	}
}
