/*
 * Non-cancelable dialog that applies one quantity change to one cart product. newInstance stores
 * the product id and the signed difference as arguments. onCreate reads them and builds a
 * CartChangeQuantityPopupPresenter, passing this fragment as both provider and view. The request
 * is sent at once. The presenter answers through the three view callbacks, and each of them ends
 * by dismissing the dialog. A failed change also sends RESTORE_PRODUCT_QUANTITY, so the cart list
 * can redraw its rows.
 */
package com.valrivio.shopping.app.bussiness.cart;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.ValriVioToast;

import timber.log.Timber;

public class CartChangeQuantityPopupFragment extends BaseFragment
        implements CartChangeQuantityPopupView {

    /**
     * Argument keys: newInstance writes them and onCreate reads them back.
     */
    private static final String ARGS_PRODUCT_ID = "ARGS_PRODUCT_ID";
    private static final String ARGS_QUANTITY_DIFFERENCE = "ARGS_QUANTITY_DIFFERENCE";
    private long mProductId;
    private int mQuantityDifference;

    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated. quantityDifference is signed, and its sign picks add or delete in the presenter.
     */
    public static CartChangeQuantityPopupFragment newInstance(long productId,
            int quantityDifference) {
        CartChangeQuantityPopupFragment fragment = new CartChangeQuantityPopupFragment();
        Bundle args = new Bundle();
        args.putLong(ARGS_PRODUCT_ID, productId);
        args.putInt(ARGS_QUANTITY_DIFFERENCE, quantityDifference);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields stay 0. A difference of 0 is not greater than 0, so the
        // presenter takes the delete branch with an amount of 0.
        if (args != null) {
            mProductId = args.getLong(ARGS_PRODUCT_ID);
            mQuantityDifference = args.getInt(ARGS_QUANTITY_DIFFERENCE);
        }

        CartManager cartManager = BaseApplication.getDiComponent(getContext()).getCartManager();
        CartChangeQuantityPopupPresenter presenter = new CartChangeQuantityPopupPresenter(this, this,
                mProductId, mQuantityDifference, cartManager);
        Timber.d("onViewCreated: CartChangeQuantityPopupPresenter created");
        // The request is sent only on first creation. A presenter is still built after recreation
        // but sends nothing, so the change is never applied twice; the recreated dialog closes, as
        // no request of its own would close it.
        if (savedInstanceState == null) {
            presenter.startRequest();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cart_change_quantity_popup, container);
        ButterKnife.bind(this, v);

        // Removes the title bar. Making the dialog non-cancelable means back or an outside tap
        // cannot close it while the request runs; only dismissDialog closes it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return v;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onChangeQuantityError() {
        ValriVioToast.showToast(getContext(), R.string.cart_change_quantity_error);
        // CartFragment handles this event type by redrawing every row from its adapter's items.
        getNavigation().sendNavigationEvent(
                new SimpleNavigationEvent(NavigationEventType.RESTORE_PRODUCT_QUANTITY));
        dismissDialog();
    }

    @Override
    public void onReloadError() {
        // The quantity change itself succeeded here, so no restore event is sent. The presenter
        // separately reports the failed reload to listeners.
        ValriVioToast.showToast(getContext(), R.string.cart_change_quantity_reload_error);
        dismissDialog();
    }
}
