/*
 * Handles toolbar actions for a ToolbarView: cart count changes from CartManager go to the view,
 * the count is refreshed on each resume, and cart and search clicks become navigation events. A
 * cart click opens the cart when AuthManager has an account and the login screen otherwise. Search
 * text and focus changes decide whether the view shows the delete button.
 */
package com.valrivio.shopping.app.base.toolbar;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.events.LifeCycle;

import timber.log.Timber;

public class ToolbarPresenter extends BasePresenterMVP {

    private CartManager mCartManager;
    private AuthManager mAuthManager;
    private ToolbarView mToolbarView;

    public ToolbarPresenter(IPresenterProvider provider, CartManager cartManager, ToolbarView toolbarView) {
        super(provider);

        mCartManager = cartManager;
        mToolbarView = toolbarView;
        mAuthManager = provider.getAuthManager();

        // Subscribes to cart count changes at construction and hands the subscription to the base
        // presenter; errors are only logged.
        addSubscription(mCartManager.getCartItemsCountChangedSubject()
                .subscribe(this::onCartItemsCountChanged,
                        throwable -> Timber.e(throwable, "onErrorSubscribedToCartManager")
                )
        );
    }

    @Override
    protected void onEvent(LifeCycle lifeCycle) {
        super.onEvent(lifeCycle);
        switch (lifeCycle.getEvent()) {
            case ON_RESUME:
                // Asks the cart manager to update its count each time the screen resumes.
                mCartManager.updateCartItemsCount();
                break;
        }
    }

    public void onCartButtonClicked() {
        if (mAuthManager.hasAccount()) {
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_CART));
        } else {
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN));
        }
    }

    public void onSearchButtonClicked() {
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_SEARCH_RESULTS));
    }

    private void onCartItemsCountChanged(Integer cartItemsCount) {
        mToolbarView.onCartItemsCountChanged(cartItemsCount);
    }

    /**
     * Read synchronously whenever the activity rebuilds its menu.
     */
    public int getCartItemsCount() {
        return mCartManager.getCartItemsCount();
    }

    public void onSearchEditClicked() {
        // Same navigation as the search menu item.
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_SEARCH_RESULTS));
    }

    public void onSearchValueChanged(String query) {
        // Non-empty text requests the button, but the view also needs focus, so text set while the
        // field is unfocused keeps it hidden; empty text hides it.
        mToolbarView.setDeleteButtonVisible(query.length() != 0);
    }

    public void onSearchDeleteClicked() {
        mToolbarView.clearSearchText();
    }

    public void onSearchFocusChanged(boolean hasFocus, String query) {
        // The button is shown only while focused and the query is not empty.
        mToolbarView.setDeleteButtonVisible(hasFocus && query.length() != 0);
    }
}
