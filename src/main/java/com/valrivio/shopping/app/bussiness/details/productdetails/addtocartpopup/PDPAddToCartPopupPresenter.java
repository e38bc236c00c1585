/*
 * Sends one add-to-cart request and turns its outcome into view calls. startRequest runs the call
 * on IO, delivers the result on the main thread, and registers the subscription with the base
 * presenter. A successful response refreshes the cart item count, closes the dialog and shows a
 * confirmation. A non-2xx response is turned into an exception and routed to the same error path
 * as network failures, which either asks for re-login or shows a failure toast.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.addtocartpopup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import timber.log.Timber;

public class PDPAddToCartPopupPresenter extends BasePresenterMVP {

	private final ValriVioRequester mRequester;
	private final PDPAddToCartPopupView mView;
	private final AddToCartParams mAddToCartParams;
	private final CartManager mCartManager;
	private final CartPersister mPredictCartPersister;

	public PDPAddToCartPopupPresenter(final IPresenterProvider provider, final PDPAddToCartPopupView view,
	                                  final AddToCartParams addToCartParams, final CartManager cartManager,
	                                  final CartPersister predictCartPersister) {
		super(provider);
		mAddToCartParams = addToCartParams;
		// The requester is taken from the provider rather than passed in, so the provider must
		// already be able to supply it at construction.
		mRequester = provider.getValriVioRequester();
		mView = view;
		mCartManager = cartManager;
		mPredictCartPersister = predictCartPersister;
	}

	public void startRequest() {
		Timber.d("startRequest: params %s", mAddToCartParams);
		addSubscription(
				mRequester.createCartItem(mAddToCartParams)
						.compose(new IOToMain<>())
						.subscribe(this::onProductAddedToCart, this::onError));
	}

	private void onProductAddedToCart(final Response<Void> response) {
		// Only a 2xx response counts as added. Any other code becomes an exception through
		// NetworkUtil, so onError handles it like a transport failure.
		if (response.isSuccessful()) {
			Timber.d("onProductAddedToCart: success");
			mCartManager.updateCartItemsCount();
			mView.dismissDialog();
			mView.showMessage(R.string.product_details_product_added_to_cart);
		} else {
			onError(NetworkUtil.createErrorExceptionForResponse(response));
		}
	}

	private void onError(final Throwable t) {
		Timber.e(t, "onAddToCartError");
		// The re-login event is posted before the dismissal, so it runs while the dialog is still
		// attached and can travel up to the activity; once removed, the fragment has neither.
		if (NetworkUtil.isReloginException(t)) {
			getNavigation().sendNavigationEvent(
					new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
			mView.dismissDialog();
		} else {
			mView.dismissDialog();
			mView.showMessage(R.string.product_details_product_not_added_to_cart);
		}
	}
}
