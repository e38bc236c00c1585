/*
 * Loads the seller's listings page by page into the base class's paginated list and moves a view
 * switcher between loading, content, empty, error and not-logged-in screens. fetchNextPage starts
 * a request only when the request subscription is unsubscribed, and handleMyProductResult appends
 * each page and picks the empty or content screen; failures of either kind go through
 * handlePaginationRequestError. The search config in mConfig feeds every page request and
 * stillInFilteredList, and onNewConfiguration cancels the running request and refreshes when the
 * search text or filter changes. State changes are sent as one-element patch batches, their
 * results go back to the list view, and removeItem drops listings by id.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.seller.MyListingPatchBody;
import com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingStateChange;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.types.IMyProduct;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class MyListingsListPresenter extends BasePaginationPresenter<IMyProduct, MyListing> implements IMyListingsListPresenter, BasicViewSwitcherPresenter {

    /**
     * Sort parameter sent with every page request; unlike the search text and filter it never
     * comes from mConfig.
     */
    public static final String DEFAULT_SORTING = "created_at_desc";

    private ValriVioRequester mValriVioRequester;
    /**
     * Never null once the constructor has run, because setConfig replaces null with
     * MyListingsSearchConfig.init().
     */
    private MyListingsSearchConfig mConfig;

    private final IBasicViewSwitcher mBasicViewSwitcher;
    private IMyListingsListView<IMyProduct> mProductListView;

    /**
     * Create a new presenter for the paginated list of the seller's listings.
     *
     * @param presenterProvider
     * @param basicViewSwitcher   view switcher
     * @param productListView     the view showing the pagination items
     * @param paginatedListConfig search configuration, or null for the default one
     */
    public MyListingsListPresenter(
            IPresenterProvider presenterProvider,
            IBasicViewSwitcher basicViewSwitcher,
            IMyListingsListView<IMyProduct> productListView,
            @Nullable MyListingsSearchConfig paginatedListConfig) {
        super(presenterProvider, productListView);
        mValriVioRequester = presenterProvider.getValriVioRequester();

        mBasicViewSwitcher = basicViewSwitcher;
        // Empty screen uses the "no listings" message and image; it is shown when a load or a
        // removal leaves the list with no items.
        mBasicViewSwitcher.setEmptyViews(R.string.my_listings_empty_screen_msg, R.drawable.empty_product, false, 0);
        mBasicViewSwitcher.setPresenter(this);
        mProductListView = productListView;
        mProductListView.setMyProductListPresenter(this);
        setConfig(paginatedListConfig);
    }

    @Override
    public void fetchNextPage() {
        // The full loading screen is only shown for the first page; later pages keep the loaded
        // items visible while they load.
        if (getPaginatedList().isEmpty()) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        }

        // While a page request is still running its subscription stays subscribed, so repeated
        // calls during loading start no second request.
        if (getRequestSub().isUnsubscribed()) {
            Timber.d("fetchNextPage: page = %d, pageSize = %d", getPageToGet(), getPageSize());
            // Search text and filter come from mConfig; page number and page size are tracked by
            // the base pagination class.
            setRequestSub(mValriVioRequester.getMyListingsList(mConfig.getSearch(), mConfig.getListingsFilterState().getApiParam(), DEFAULT_SORTING, getPageToGet(), getPageSize())
                    .compose(new IOToMain<>())
                    .subscribe(this::handleMyProductResult, this::handlePaginationRequestError)
            );
        }
    }

    @Override
    public void handlePaginationRequestError(Throwable throwable) {
        // Base handling runs first, then the screen shown is chosen from the type of failure.
        super.handlePaginationRequestError(throwable);
        Timber.d("handlePaginationRequestError: fetching next page failed");
        if (throwable instanceof ValriVioAuthException) {
            ValriVioAuthException authException = (ValriVioAuthException) throwable;
            Timber.d("handlePaginationRequestError: fetching next page failed. Exception type = %s", authException.getType());
            // No account swaps the screen for the not-logged-in view, need-re-login only sends a
            // navigation event and keeps the current screen, and any other auth type is ignored.
            switch (authException.getType()) {
                case ValriVioAuthException.TYPE_NO_ACCOUNT:
                    mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
                    break;
                case ValriVioAuthException.TYPE_NEED_RE_LOGIN:
                    getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
                    break;
                default:
                    break;
            }
        } else if (getPaginatedList().isEmpty()) {
            // It's an error with the network connection
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
    }

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        // Only the error screen's action is handled, and it retries by fetching the next page
        // again.
        switch (action) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                fetchNextPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int notLoggedInType) {
        getNavigation().sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(notLoggedInType));
    }

    @Override
    public void stateChange(final MyListingPatchBody.StateChange stateChange, final MyListing myListing) {
        List<MyListingPatchBody> requestBody = new ArrayList<>();
        // One-element batch; the long id is narrowed to int, so ids beyond the int range would not
        // survive the cast.
        requestBody.add(MyListingPatchBody.stateChangeForProduct(stateChange, (int) myListing.getId()));
        // Added to the general subscription pool, not the request subscription, so it neither
        // blocks page loading nor is cancelled by onNewConfiguration.
        addSubscription(mValriVioRequester.changeState(requestBody)
                .compose(new IOToMain<>())
                .subscribe(actionResponse -> stateResponse(stateChange, actionResponse, myListing), throwable -> stateError(stateChange, throwable, myListing)));
    }

    @Override
    public void publishOrRelist(MyListing myListing, boolean autoRenew) {
        // A null body means the listing's current state allows neither publishing nor relisting;
        // this is logged and no request is sent.
        MyListingPatchBody body = MyListingPatchBody.publishOrRelist(myListing.getState(), autoRenew, (int) myListing.getId());
        if (body == null) {
            Timber.e(new IllegalArgumentException("State of MyListing wrong " + myListing.getState()), "publishOrRelist");
            return;
        }

        List<MyListingPatchBody> requestBody = new ArrayList<>();
        requestBody.add(body);
        addSubscription(mValriVioRequester.changeState(requestBody)
                .compose(new IOToMain<>())
                .subscribe(
                        actionResponse -> stateResponse(MyListingPatchBody.StateChange.Relist, actionResponse, myListing),
                        throwable -> stateError(MyListingPatchBody.StateChange.Relist, throwable, myListing))
        );
    }

    @Override
    public boolean stillInFilteredList(MyListingPatchBody.StateChange action) {
        // With ALL_PRODUCTS every action except Delete keeps the listing visible; otherwise it
        // depends on the action. Example: Deactivate gives true under PAUSED and false under
        // ACTIVE or ENDED.
        if (mConfig.getListingsFilterState() == MyListingsFilterState.ALL_PRODUCTS &&
                action != MyListingPatchBody.StateChange.Delete) {
            return true;
        }

        switch (action) {
            case Publish:
            case Relist:
            case Activate:
                return mConfig.getListingsFilterState() == MyListingsFilterState.ACTIVE;
            case Deactivate:
                return mConfig.getListingsFilterState() == MyListingsFilterState.PAUSED;
            case End:
                return mConfig.getListingsFilterState() == MyListingsFilterState.ENDED;
            case Delete:
                return false;
        }

        // Only reached for StateChange values not listed in the switch above.
        return false;
    }

    @Override
    public void onProductClick(MyListing myListing) {
        getNavigation().sendNavigationEvent(new ProductDetailsEvent(myListing, new GaProductProperties(getScreenName())));
    }

    @Override
    public void trackStateChangeAction(String facebookActionName) {
        // Sent with this screen's name and category so state-change actions are grouped with other
        // MyListings events.
        getTrackingHandler().trackEventWithSimpleCustomEvent(
                getScreenName(),
                getProductCategory(),
                "Status_change",
                facebookActionName,
                null,
                "use_status_change");
    }

    @Override
    public void removeItem(List<MyListingStateChange> myListingStateChanges) {
        // Removing through the iterator avoids a ConcurrentModificationException; each listing is
        // dropped at its first id match, so the cost is listings times changes.
        ListIterator<MyListing> iterator = getPaginatedList().listIterator();
        while (iterator.hasNext()) {
            MyListing myListing = iterator.next();
            for (MyListingStateChange myListingStateChange : myListingStateChanges) {
                if (myListingStateChange.getId() == myListing.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Removing the last listing switches to the empty screen here, since no page request runs
        // to do it.
        if (getPaginatedList().isEmpty()) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
        }
    }

    @Override
    protected void onEvent(LifeCycle event) {
        super.onEvent(event);

        // Only ON_RESUME is handled; resuming with nothing loaded, for example after an earlier
        // failure, triggers a fresh first-page request.
        switch (event.getEvent()) {
            case ON_RESUME:
                if (getPaginatedList().isEmpty()) {
                    fetchNextPage();
                }
                break;
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The full loading screen replaces the list, so the pull-to-refresh indicator is hidden
        // rather than shown alongside it.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        mProductListView.hideRefreshIndicator();
    }

    public void restoreSavedState(BasePaginationPresenter.SavedState<MyListing> savedState, MyListingsSearchConfig searchConfig) {
        // Restored pages are shown directly as content with their stored total, without a network
        // request; a null searchConfig falls back to the default.
        super.restoreSavedState(savedState);
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        setConfig(searchConfig);
        mProductListView.showTotalAmount(getTotalAmountItems());
    }

    public void onNewConfiguration(String searchFilter, MyListingsFilterState listingsFilterState) {
        // An unchanged filter and search text leaves the loaded list and any running request
        // alone.
        if (mConfig.getListingsFilterState() == listingsFilterState && mConfig.getSearch().equals(searchFilter)) {
            return;
        }

        mConfig.setListingsFilterState(listingsFilterState);
        mConfig.setSearch(searchFilter);

        // Cancelling the running request keeps a page for the old filter from being appended, and
        // leaves the request subscription unsubscribed, which fetchNextPage needs before it can
        // start again.
        getRequestSub().unsubscribe();
        refreshData();
    }

    @Override
    public String getProductCategory() {
        return "MyListing";
    }

    @Override
    public String getProductListName() {
        return "EecMyListing";
    }

    @Override
    public String getScreenName() {
        return "MyListings";
    }

    public MyListingsSearchConfig getCurrentConfig() {
        return mConfig;
    }

    /**
     * On success the page count headers are read before the total is shown, then the page is
     * appended; a non-2xx response is turned into an exception and handled like a request failure.
     */
    private void handleMyProductResult(Response<List<MyListing>> response) {
        if (response.isSuccessful()) {
            Timber.d("handleMyProductResult: fetching next page succeeded");
            setMaxPageCountHeader(response.headers());
            mProductListView.showTotalAmount(getTotalAmountItems());
            handleNextPageItems(response.body());
            if (getPaginatedList().isEmpty()) {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
            } else {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
            }
        } else {
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }


    /**
     * Parses a 403 body as ErrorCaseForbidden; an unparseable, null or invalid body gives null,
     * and the dialog is still shown with that null.
     */
    private void handlePossibleError(ResponseBody errorBody) {
        ErrorCaseForbidden errorCaseForbidden = null;

        try {
            errorCaseForbidden = new Gson().fromJson(errorBody.string(), ErrorCaseForbidden.class);

            if (errorCaseForbidden == null || !errorCaseForbidden.isValid()) {
                errorCaseForbidden = null;
            }

        } catch (Exception e) {
            Timber.e(e, "handlePossibleError");
        }

        mProductListView.showErrorDialogWithSolution(errorCaseForbidden);
    }

    private void stateResponse(
            MyListingPatchBody.StateChange stateChange,
            Response<List<MyListingStateChange>> actionResponse,
            MyListing myListing) {
        // Only a failed 403 gets the error dialog; every other response, successful or not, goes
        // to the view with its success flag and body.
        if (!actionResponse.isSuccessful() && actionResponse.code() == 403) {
            handlePossibleError(actionResponse.errorBody());
        } else {
            mProductListView.stateChangeResult(stateChange, actionResponse.isSuccessful(), myListing, actionResponse.body());
        }
    }

    /**
     * Network or conversion errors are reported as a failed change with no body; the throwable
     * itself is not logged.
     */
    private void stateError(
            MyListingPatchBody.StateChange stateChange,
            Throwable throwable,
            MyListing myListing) {
        mProductListView.stateChangeResult(stateChange, false, myListing, null);
    }

    /**
     * A null config is replaced by the default, which keeps mConfig non-null for every later read.
     */
    private void setConfig(MyListingsSearchConfig paginatedListConfig) {
        mConfig = paginatedListConfig;
        if (mConfig == null) {
            mConfig = MyListingsSearchConfig.init();
        }
    }
}
