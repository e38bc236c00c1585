/*
 * Loads trending products page by page and drives the view switcher between loading, content and
 * error states. fetchNextPage starts a request only when none is running. Results go to
 * handleTrendingResult and failures go to handlePaginationRequestError. HTTP failures are turned
 * into exceptions, so they take the same error path as transport failures. A tap on the error view
 * retries through fetchNextPage. Screen tracking happens on start and on pager visibility events.
 */
package com.valrivio.shopping.app.bussiness.trending;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.bussiness.productlist.IProductListView;
import com.valrivio.shopping.app.bussiness.productlist.ProductListPresenter;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class TrendingPresenter extends ProductListPresenter
        implements BasicViewSwitcherPresenter {

    private final IBasicViewSwitcher mBasicViewSwitcher;

    public TrendingPresenter(
            IPresenterProvider uiProvider,
            IBasicViewSwitcher basicViewSwitcherView,
            IProductListView<IProduct> view) {
        super(uiProvider, view);

        mBasicViewSwitcher = basicViewSwitcherView;
        // Registering here routes view-switcher actions, such as the error view's retry, to
        // onViewSwitcherAction.
        mBasicViewSwitcher.setPresenter(this);
    }

    @Override
    public void fetchNextPage() {
        // The full-screen loading state is shown only for the first page; while later pages load,
        // the existing content stays visible.
        if (getPaginatedList().isEmpty()) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        }

        // A new request starts only when the previous subscription has ended. A second call during
        // a running load does nothing beyond the state switch above.
        if (getRequestSub().isUnsubscribed()) {
            Timber.d("fetchNextPage: page = %d, pageSize = %d", getPageToGet(), getPageSize());

            setRequestSub(
                    getValriVioRequester()
                            .getTrending(getPageToGet(), getPageSize())
                            .compose(new IOToMain<>())
                            .subscribe(this::handleTrendingResult, this::handlePaginationRequestError));
        }
    }

    @Override
    public void handlePaginationRequestError(Throwable throwable) {
        super.handlePaginationRequestError(throwable);
        Timber.d("handlePaginationRequestError: fetching next page failed");
        // The error view replaces the screen only when nothing is loaded yet; a failed later page
        // leaves the shown products in place.
        if (getPaginatedList().isEmpty()) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
    }

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        // Only ERROR_VIEW_ACTION is handled, and it retries the same page; every other action is
        // ignored.
        switch (action) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                fetchNextPage();
                break;
        }
    }

    @Override
    public void restoreSavedState(BasePaginationPresenter.SavedState<Product> savedState) {
        super.restoreSavedState(savedState);
        // A restored list is shown as content at once, without a network request.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
    }

    @Override
    protected void onEvent(LifeCycle event) {
        super.onEvent(event);

        switch (event.getEvent()) {
            // Both events reach tracking, but checkAndTrackScreen reports the screen only when the
            // event says it is visible to the user.
            case ON_PAGER_USER_VISIBLE_HINT:
            case ON_START:
                checkAndTrackScreen(event);
                break;
            default:
                // Nothing to do.
                break;
        }
    }

    private void checkAndTrackScreen(LifeCycle event) {
        if (event.isVisibleToUser()) {
            getTrackingHandler().trackScreen(getScreenName());
        }
    }

    protected void handleTrendingResult(Response<List<Product>> response) {
        // On success, the content state is shown first, then the page count is read from the
        // response headers and the body is handed to handleNextPageItems. If the list is still
        // empty afterwards, the error view replaces the content.
        if (response.isSuccessful()) {
            Timber.d("handleMyProductResult: fetching next page succeeded");
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
            setMaxPageCountHeader(response.headers());
            handleNextPageItems(response.body());
            if (getPaginatedList().isEmpty()) {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
            }
        } else {
            // A non-2xx response is wrapped as an exception, so the error view logic above applies
            // to it as well.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    @Override
    public String getProductCategory() {
        return "DiscoveryTrending";
    }

    @Override
    public String getScreenName() {
        return "Discovery-Trending";
    }

    @Override
    protected boolean isAutoTrackingEnabled() {
        return false;
    }

    @Override
    public void onNotLoggedInTypeClicked(int viewSwitcherState) {
        // Nothing to do
    }

    @Override
    public String getProductListName() {
        // Matches the list name passed to ProductListAdapter in TrendingFragment.
        return "EecTrendingDiscovery";
    }
}
