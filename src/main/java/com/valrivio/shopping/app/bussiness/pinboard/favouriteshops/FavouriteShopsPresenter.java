/*
 * Loads the user's favourite shops page by page through the requester, adds each page to the base
 * pagination list and switches the view between loading, content, empty, error and not-logged-in
 * states. As an observer of the shop pin handler it gets a temporary pin state when a pin request
 * starts and a final state when it ends. Final states are also stored in two static collections
 * shared by all instances, and these are replayed onto the list when it becomes visible again. A
 * pin change left in TempStorage under the SHOP_PIN_* keys is read on resume and handled like a
 * pin result.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.api.response.models.shop.IFavouriteShop;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ShopPinHandler;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import timber.log.Timber;

public class FavouriteShopsPresenter extends BasePaginationPresenter<IFavouriteShop, FavouriteShop> implements BasicViewSwitcherPresenter, PinHandler.PinningObserver
{
    /**
     * These three keys are read from TempStorage by readUpdateFromStorage, and all three are
     * expected to be present together.
     */
    public static final String SHOP_PIN_UPDATED = "SHOP_PIN_UPDATED";
    public static final String SHOP_PIN_NEXT_PIN_STATE = "SHOP_PIN_NEXT_PIN_STATE";
    public static final String SHOP_PIN_RESULT = "SHOP_PIN_RESULT";
    public static Set<Long> sPinnedAdded = new HashSet<>(20); // shown as pinned when the list becomes visible again
    public static List<Long> sPinnedRemoved = new ArrayList<>(20); // shown as unpinned when the list becomes visible again
    private final IBasicViewSwitcher mBasicViewSwitcher;
    private final FavouriteShopsAdapterViewImpl mShopPaginatedView;
    private final ValriVioRequester mValriVioRequester;
    private final ShopPinHandler mShopPinHandler;
    private final UserActionsPersister userActionsPersister;

    public FavouriteShopsPresenter(IPresenterProvider presenterProvider,
                                   IBasicViewSwitcher basicViewSwitcher,
                                   FavouriteShopsAdapterViewImpl paginatedView,
                                   UserActionsPersister userActionsPersister)
    {
        super(presenterProvider, paginatedView, false);
        this.userActionsPersister = userActionsPersister;
        this.mBasicViewSwitcher = basicViewSwitcher;
        // Registering here routes the switcher's button presses to onViewSwitcherAction and
        // onNotLoggedInTypeClicked.
        mBasicViewSwitcher.setPresenter(this);
        mBasicViewSwitcher.setLoggedOutText(R.string.not_logged_in_msg);
        mBasicViewSwitcher.setEmptyViews(R.string.empty_favorite_shops_text, R.drawable.empty_pinboard, true, R.string.empty_pinboard_button);
        this.mShopPaginatedView = paginatedView;
        mShopPaginatedView.setPaginationPresenter(this);
        mValriVioRequester = presenterProvider.getValriVioRequester();

        mShopPinHandler = presenterProvider.getShopPinHandler();
        // From here on, pin changes made anywhere through the shared handler reach
        // onPinningNetworkCallWillStart and onPinningResult.
        mShopPinHandler.addObserver(this);
    }

    @Override
    public void fetchNextPage()
    {
        // Only one page request runs at a time, and a call made while a request is still
        // subscribed is dropped.
        if (getRequestSub().isUnsubscribed())
        {
            Timber.d("fetchNextPage: page %s, pageSize %s", getPageToGet(), getPageSize());
            // Success goes to handleResult and any thrown error to handlePaginationRequestError.
            setRequestSub(mValriVioRequester
                    .getFavouriteShops(getPageToGet(), getPageSize())
                    .compose(new IOToMain<>())
                    .subscribe(this::handleResult, this::handlePaginationRequestError));
        }
    }

    /////////////////
    // HANDLERS ///
    ////////////////

    public void showShop(FavouriteShop shop)
    {
        getTrackingHandler().trackShowShop(getScreenName(), shop.getId());
        getNavigation().sendNavigationEvent(new ShopEvent(shop.getSubDomain()));
    }

    public void onItemPinned(FavouriteShop favouriteShop, boolean nextPinState, int position)
    {
        Timber.d("onItemPinned: productId %s, product %s, pin %s, positionInAdapter %s", favouriteShop.getId(), favouriteShop, nextPinState, position);
        // No pinboard id is passed, and the outcome comes back later through onPinningResult.
        mShopPinHandler.changePinState(favouriteShop.getId(), null, nextPinState);
        getTrackingHandler().trackShopPin(getScreenName(), "ShopPinboard", favouriteShop.getId(), nextPinState);
    }

    @Override
    public void onPinningResult(long shopId, boolean nextPinState, Long pinboardId, boolean success)
    {
        Timber.d("onShopPinningResult: shopId %s, nextPinState %s, success %s", shopId, nextPinState, success);
        // The id moves from one collection to the other depending on whether success matched
        // nextPinState. shopId is boxed, so List.remove removes by value, not by index.
        if (success == nextPinState)
        {
            // pinned now
            sPinnedRemoved.remove(shopId);
            // Cases: nextPinState true with success true means the shop is pinned, and
            // nextPinState false with success false means the unpin failed and it stays pinned;
            // true/false or false/true means it is not pinned.
            sPinnedAdded.add(shopId);
        }
        else
        {
            // not pinned now
            sPinnedAdded.remove(shopId);
            // The contains check keeps the list free of duplicates, which the set already ensures
            // for sPinnedAdded.
            if (!sPinnedRemoved.contains(shopId)) sPinnedRemoved.add(shopId);
        }
        // This final update passes false as the last argument, unlike the temporary update made
        // when the network call starts.
        mShopPaginatedView.updateShopPinState(shopId, success == nextPinState, false);
    }

    @Override
    public void onPinningNetworkCallWillStart(long shopId, boolean temporaryPinState)
    {
        Timber.d("onPinningNetworkCallWillStart: shopId %s, nextPinState %s", shopId, temporaryPinState);
        // A temporary state is shown at once and is overwritten when onPinningResult arrives.
        mShopPaginatedView.updateShopPinState(shopId, temporaryPinState, true);
    }

    private void handleResult(Response<List<FavouriteShop>> response)
    {
        if (response.isSuccessful())
        {
            List<FavouriteShop> favouriteShops = response.body();
            Timber.d("handleResult: success with favShops list size %s", favouriteShops.size());
            // The max page count is taken from the response headers before the page is appended.
            setMaxPageCountHeader(response.headers());
            handleNextPageItems(favouriteShops);
            // The check is made on the whole accumulated list, so an empty later page keeps the
            // content state and only an empty first load shows the empty view.
            if (getPaginatedList().isEmpty())
            {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
            }
            else
            {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
            }
        }
        else
        {
            // A non-successful HTTP response becomes an exception and takes the same error path as
            // a network failure.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    @Override
    public void handlePaginationRequestError(Throwable error)
    {
        // The base handler runs first, and the state switching below comes after it.
        super.handlePaginationRequestError(error);
        if (error instanceof ValriVioAuthException)
        {
            switch (((ValriVioAuthException)error).getType())
            {
                case ValriVioAuthException.TYPE_NO_ACCOUNT:
                    mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
                    break;
                // Re-login only sends a navigation event and leaves the switcher state as it is;
                // other auth types do nothing here.
                case ValriVioAuthException.TYPE_NEED_RE_LOGIN:
                    getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
                    break;
            }
        }
        else
        {
            // After items are shown, a failed later page leaves them visible instead of the error
            // view.
            if (getPaginatedList().isEmpty())
            {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
            }
        }

    }

    @Override
    public void onViewSwitcherAction(int action)
    {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        switch (action)
        {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                // The retry shows loading before fetching; fetchNextPage does nothing if a request
                // is still running.
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
                fetchNextPage();
                break;
            case BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION:
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_DISCOVER));
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int type)
    {
        getNavigation().sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(type));
    }

    /////////
    //MISC//
    ////////

    @Override
    protected void onEvent(LifeCycle event)
    {
        super.onEvent(event);
        switch (event.getEvent())
        {
            case ON_PAGER_USER_VISIBLE_HINT:
                if (event.isVisibleToUser())
                {
                    // An empty list gets action 1 through onViewSwitcherAction, while a filled one
                    // has its pin changes replayed.
                    if (getPaginatedList().isEmpty())
                    {
                        onViewSwitcherAction(1);
                    }
                    else
                    {
                        updateListWithPins();
                    }
                    trackScreen();
                    getTrackingHandler().logFireBaseEvent("ViewFavoriteShops", null);
                    break;
                }
                // not visible: handled like a resume
            case ON_RESUME:
                // Reached on resume and also when the pager hides this page, by falling through
                // from the case above.
                if (getPaginatedList().isEmpty())
                {
                    onViewSwitcherAction(1);
                }
                readUpdateFromStorage();
        }
    }

    private void updateListWithPins()
    {
        // onPinningResult keeps an id in at most one of the two collections, so the order of these
        // loops does not decide a shop's state; entries are never cleared here.
        for (Long productId : sPinnedAdded)
        {
            mShopPaginatedView.updateShopPinState(productId, true, false);
        }

        for (Long productId : sPinnedRemoved)
        {
            mShopPaginatedView.updateShopPinState(productId, false, false);
        }
    }

    private void readUpdateFromStorage()
    {
        TempStorage tempStorage = TempStorage.getInstance();
        // The stored values are not removed, so the same update is applied again on every later
        // resume, which onPinningResult handles without changing the outcome.
        Long productId = (Long) tempStorage.getByKey(SHOP_PIN_UPDATED);
        if (productId != null)
        {
            Boolean nextPinState = (Boolean) tempStorage.getByKey(SHOP_PIN_NEXT_PIN_STATE);
            Boolean result = (Boolean) tempStorage.getByKey(SHOP_PIN_RESULT);
            // The two Boolean values are unboxed here, so they must be stored whenever
            // SHOP_PIN_UPDATED is.
            onPinningResult(productId, nextPinState, null, result);
        }
    }

    @Override
    public String getScreenName()
    {
        return "ShopPinboard";
    }

    public void scrollUp()
    {
        mShopPaginatedView.scrollUp();
    }


    @Override
    public void restoreSavedState(SavedState<FavouriteShop> state)
    {
        super.restoreSavedState(state);
        // The content state is shown after the base restore, whatever the restored list holds.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
    }

    @Override
    public void refreshData()
    {
        super.refreshData();
        // Loading is shown after the base refresh, and the pull-to-refresh indicator is hidden
        // because the switcher shows progress.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        mShopPaginatedView.hideRefreshIndicator();
    }

    public void refreshDataIfChanged() {
        if (userActionsPersister.hasAnyFavShopChanged()) {
            // The flag is cleared before the reload, so one change causes one refresh even if that
            // refresh fails.
            userActionsPersister.markFavShopsUnchanged();
            refreshData();
        }
    }
}
