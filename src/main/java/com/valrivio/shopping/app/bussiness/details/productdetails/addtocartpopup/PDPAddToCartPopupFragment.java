/*
 * Shows an untitled dialog that the user cannot cancel while an add-to-cart request runs, and
 * serves as the view its presenter reports back to. Callers build it with createForAddingProduct,
 * which parcels the cart parameters into the arguments. onCreate unwraps them, wires a presenter
 * with the cart manager and cart persister from the DI component, and starts the request only on
 * first creation. The presenter then closes the dialog and shows a toast through dismissDialog and
 * showMessage.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.addtocartpopup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.utils.ValriVioToast;

import org.parceler.Parcels;

import timber.log.Timber;

public class PDPAddToCartPopupFragment extends BaseFragment implements PDPAddToCartPopupView {
	private static final String ARGS_ADD_TO_CART_PARAMS = "ARGS_ADD_TO_CART_PARAMS";

	private AddToCartParams mParams;

	/**
	 * The params are wrapped with Parceler under ARGS_ADD_TO_CART_PARAMS, and onCreate unwraps
	 * them under the same key.
	 */
	public static PDPAddToCartPopupFragment createForAddingProduct(final AddToCartParams params) {
		PDPAddToCartPopupFragment fragment = new PDPAddToCartPopupFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARGS_ADD_TO_CART_PARAMS, Parcels.wrap(params));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Without arguments, mParams stays null and is handed to the presenter as is.
		if (arguments != null){
			mParams = Parcels.unwrap(arguments.getParcelable(ARGS_ADD_TO_CART_PARAMS));
		}
		// The presenter is rebuilt on every onCreate, but the request below starts only on first
		// creation, so a recreated fragment never sends the item twice. A recreated one closes,
		// as no request of its own would close it.
		CartManager cartManager = BaseApplication.getDiComponent(getContext()).getCartManager();
		PDPAddToCartPopupPresenter presenter = new PDPAddToCartPopupPresenter(
				this, this, mParams, cartManager, BaseApplication.getDiComponent(getContext()).getPredictCartPersister());
		Timber.d("onCreate: PDPAddToCartPopupPresenter created");
		if (savedInstanceState == null) {
			presenter.startRequest();
		} else {
			dismissDialog();
		}
	}

	@Nullable @Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_to_cart_popup, container);
		ButterKnife.bind(this, view);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps cannot close the dialog while the request runs.
		// dismissDialog lifts this just before closing.
		setCancelable(false);

		return view;
	}

	@Override
	public void dismissDialog() {
		setCancelable(true);
		// dismissAllowingStateLoss lets the presenter's callback close the dialog even if it
		// arrives after the fragment's state was saved.
		dismissAllowingStateLoss();
	}

	@Override
	public void showMessage(@StringRes final int message) {
		ValriVioToast.showToast(getContext(), message);
	}
}
