/*
 * Shows the cart items in a vertical list, with a total and a checkout button. Views are bound and
 * configured in onViewCreated, and then a CartPresenter is built with this fragment as provider,
 * view and adapter delegate. Row callbacks either go to the presenter or become navigation events.
 * Incoming navigation events feed the presenter with reloaded cart items, open the quantity popup,
 * redraw the rows after a failed change, or show a pinboard snackbar.
 */
package com.valrivio.shopping.app.bussiness.cart;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartItem;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.bussiness.cart.adapter.CartAdapter;
import com.valrivio.shopping.app.bussiness.cart.adapter.CartProductViewHolder;
import com.valrivio.shopping.app.bussiness.cart.deletedialog.DeleteDialogFragment;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ChangeProductQuantityEvent;
import com.valrivio.shopping.app.navigation.events.NewCartItemsEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopByIdEvent;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;
import com.valrivio.shopping.app.utils.text.TypefaceInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CartFragment extends BasicViewSwitcherFragment
        implements CartView, CartAdapter.Delegate {

    private static final String TAG_DELETE_DIALOG_FRAGMENT = "TAG_DELETE_DIALOG_FRAGMENT";
    /**
     * Tag under which each quantity popup is shown in the child fragment manager.
     */
    private static final String TAG_CHANGE_PRODUCT_QUANTITY_POPUP_FRAGMENT
            = "TAG_ADD_TO_CART_POPUP_FRAGMENT";

    @BindView(R.id.cart_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.cart_goto_checkout_button) TextView mGoToCheckoutButton;
    @BindView(R.id.cart_total_price_textview) TextView mTotalPriceTextView;
    @BindView(R.id.cart_total_amount_textview) TextView mTotalAmountTextView;
    @BindView(R.id.cart_list_coordinator) View mCartCoordinator;
    /**
     * Set only in onViewCreated and null before it. The click listeners read it only when clicked,
     * by which time it is set.
     */
    CartPresenter mCartPresenter;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_cart_items;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because configureViews and configureToolbar use the bound
        // views.
        ButterKnife.bind(this, view);
        configureViews();
        configureToolbar();
        mCartPresenter = new CartPresenter(
                this, this, getBasicViewSwitcherView(),
                BaseApplication.getDiComponent(getContext()).getPredictCartPersister());
        Timber.d("onViewCreated: CartPresenter created");
    }

    @Override
    public void showCartItems(CartItems cartItems) {
        getCartAdapter().replaceCartItems(cartItems);
    }

    @Override
    public void setTotal(String total, int amount) {
        mTotalPriceTextView.setText(total);
        // Builds the total line as two typeface parts joined by a space. For an amount of 3 it
        // gives the bold total label, then cart_total_amount formatted with "3" in normal weight.
        String totalText = getString(R.string.total);
        String amountText = getString(R.string.cart_total_amount,
                String.valueOf(amount));
        List<TypefaceInfo> texts = new ArrayList<>();
        texts.add(new TypefaceInfo(totalText, Typeface.BOLD));
        texts.add(new TypefaceInfo(amountText, Typeface.NORMAL));

        mTotalAmountTextView.setText(TextViewUtilsKt.createMultiTypefaceSpannable(texts, " "));
    }

    @Override
    public void setGoToCheckoutEnabled(boolean goToCheckoutEnabled) {
        mGoToCheckoutButton.setEnabled(goToCheckoutEnabled);
    }

    private CartAdapter getCartAdapter() {
        // Safe to cast because configureViews always installs a CartAdapter.
        return (CartAdapter) mRecyclerView.getAdapter();
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        Timber.d("onHandleNavigationEvent: Navigation type: %s", event.getType().name());
        switch (event.getType()) {
            case PRODUCT_DELETED_FROM_CART:
                // Events of this type are cast to NewCartItemsEvent. They carry either reloaded
                // items or an error, and the presenter receives whichever is present.
                NewCartItemsEvent cartItemsEvent = (NewCartItemsEvent) event;
                if (cartItemsEvent.isSuccess()) {
                    mCartPresenter.onCartItemsLoaded(cartItemsEvent.getCartItems());
                } else {
                    mCartPresenter.handleError(cartItemsEvent.getErrorThrowable());
                }
                return true;
            case CHANGE_PRODUCT_QUANTITY:
                ChangeProductQuantityEvent quantityEvent = (ChangeProductQuantityEvent) event;
                // Each event opens a new popup. The popup sends its request as soon as it is
                // created.
                CartChangeQuantityPopupFragment fragment = CartChangeQuantityPopupFragment
                        .newInstance(quantityEvent.getProductId(),
                                quantityEvent.getQuantityDifference());
                fragment.show(getChildFragmentManager(),
                        TAG_CHANGE_PRODUCT_QUANTITY_POPUP_FRAGMENT);
                return true;
            case RESTORE_PRODUCT_QUANTITY:
                // Rebinds every row from the adapter's current items, so a row shows those
                // quantities again.
                getCartAdapter().notifyDataSetChanged();
                return true;
            case SHOW_PRODUCT_PINNED:
                showProductPinned();
                // Breaks rather than returns, so after the snackbar the event also reaches
                // super.onHandleNavigationEvent.
                break;
        }
        return super.onHandleNavigationEvent(event);
    }

    private void showProductPinned() {
        Snackbar.make(mCartCoordinator, R.string.product_moved_to_pinboard_snackbar_message,
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onProductClicked(CartItem cartItem, int position) {
        // Tracking runs before navigation and uses the row position the adapter reported.
        mCartPresenter.trackProductClick(cartItem.getProduct(), position);
        getNavigation().sendNavigationEvent(
                new ProductDetailsEvent(cartItem.getProduct(),
                        new GaProductProperties(getProductListName())));
    }

    @Override
    public void onProductDelete(CartItem cartItem) {
        DeleteDialogFragment.createForDeletingProduct(cartItem)
                .show(getChildFragmentManager(), TAG_DELETE_DIALOG_FRAGMENT);
    }

    @Override
    public void onQuantityChanged(Integer newQuantity, CartProductViewHolder holder) {
        // The row's chosen quantity; the presenter turns it into a difference to the holder's item,
        // whose sign selects add or delete in the popup presenter.
        mCartPresenter.onQuantityChanged(holder.getCartItem(), newQuantity);
    }

    @Override
    public void onShopClicked(Long shopId) {
        mCartPresenter.trackShopClick();
        getNavigation().sendNavigationEvent(new ShopByIdEvent(shopId));
    }

    private void configureToolbar() {
        mToolbarInfo.setTitle(getString(R.string.checkout));
        mToolbarInfo.setBottomShadowVisible(true);
        // The up button click only tracks through the presenter.
        mToolbarInfo.setUpButtonClickListener(view -> mCartPresenter.trackPredictCart());
        notifyToolbarInfoChanged();
    }

    private void configureViews() {
        // Vertical and not reversed, so the first cart item is at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new CartAdapter(this));
        mGoToCheckoutButton.setOnClickListener(view -> mCartPresenter.onGoToCheckoutClicked());
    }

    private String getProductListName() {
        // Fixed list name that travels with ProductDetailsEvent in GaProductProperties.
        return "EecCartList";
    }

    @Override
    public String getScreenName() {
        return "CartList";
    }
}
