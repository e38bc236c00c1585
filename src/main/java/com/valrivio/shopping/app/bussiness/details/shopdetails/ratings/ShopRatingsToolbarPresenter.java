/*
 * Drives the cart button of the ratings toolbar. The constructor subscribes to the cart manager's
 * count changes and passes each count to the view. A click opens the cart or the login screen
 * depending on whether an account exists, and each resume asks the manager to update the count,
 * which then comes back through that subscription.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.events.LifeCycle;

import timber.log.Timber;

class ShopRatingsToolbarPresenter extends BasePresenterMVP {

    private final CartManager mCartManager;
    private final IShopRatingsToolbarView mShopRatingsToolbarView;
    private final AuthManager mAuthManager;

    public ShopRatingsToolbarPresenter(IPresenterProvider presenterProvider, IShopRatingsToolbarView shopRatingsToolbarView, CartManager cartManager) {
        super(presenterProvider);
        mCartManager = cartManager;
        mShopRatingsToolbarView = shopRatingsToolbarView;
        mAuthManager = presenterProvider.getAuthManager();
        // Under Rx rules an error ends the stream, so after one logged error the view gets no more
        // count updates.
        addSubscription(mCartManager.getCartItemsCountChangedSubject()
            .subscribe(this::onCartItemsCountChanged,
                throwable -> Timber.e(throwable, "onErrorSubscribedToCartManager")));
    }

    public void onCartButtonClicked() {
        // logged-out users are sent to the login screen instead of the cart
        if (mAuthManager.hasAccount()) {
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_CART));
        } else {
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN));
        }
    }

    private void onCartItemsCountChanged(Integer cartItemsCount) {
        mShopRatingsToolbarView.onCartItemsCountChanged(cartItemsCount);
    }

    /**
     * Reads the manager's current count directly, without waiting for the subject to emit.
     */
    public int getCartItemsCount() {
        return mCartManager.getCartItemsCount();
    }

    @Override
    protected void onEvent(LifeCycle lifeCycleEvent) {
        // The base handling runs first; this class then acts only on ON_RESUME and ignores every
        // other event.
        super.onEvent(lifeCycleEvent);
        //noinspection EnumSwitchStatementWhichMissesCases
        switch (lifeCycleEvent.getEvent()) {
            case ON_RESUME:
                // The updated count reaches the view through the subject subscription made in the
                // constructor.
                mCartManager.updateCartItemsCount();
                break;
        }
    }

}
