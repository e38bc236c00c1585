/*
 * Loads search results page by page and switches the view among loading, content, empty and error
 * states. Every request uses the current refine configuration. onNewRefineConfiguration replaces
 * it, clears the list and starts over, while fetchNextPage continues only if the configuration is
 * searchable. Each response passes through PromoProductsObs and goes to onProductFetched. That
 * method appends the items, updates the total, copies the server's sort order to both the view and
 * the configuration, and tracks the results by from-type. restoreSavedState puts back the
 * configuration and the list without a request.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.search.SearchParams;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.search.SearchResult;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.refine.SortOrderObject;
import com.valrivio.shopping.app.bussiness.deeplinking.PromoProductsObs;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.productlist.ProductListPresenter;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class ResultsListPresenter extends ProductListPresenter implements
        BasicViewSwitcherPresenter {

    private final IBasicViewSwitcher mViewSwitcher;
    private final ProductListAdapterViewImpl mProductListView;
    private final ValriVioRequester mRequester;
    private SearchRefineConfiguration mRequestConfiguration;
    private final ResultListView mMainView;
    private final int mFromType;
    private final CartPersister mCartPersister;

    public ResultsListPresenter(IPresenterProvider presenterProvider,
                                ResultListView mainView,
                                IBasicViewSwitcher viewSwitcher,
                                ProductListAdapterViewImpl productListView,
                                SearchRefineConfiguration initialRequestConfiguration, int fromType, CartPersister mCartPersister) {
        super(presenterProvider, productListView, false);
        mFromType = fromType;
        mViewSwitcher = viewSwitcher;
        mMainView = mainView;
        mProductListView = productListView;
        mRequester = presenterProvider.getValriVioRequester();
        // Sets the empty state to show the no-results text and image.
        mViewSwitcher.setEmptyViews(R.string.results_no_results,R.drawable.empty_search, false, 0);
        // Registering here makes the error view's retry come back through onViewSwitcherAction.
        mViewSwitcher.setPresenter(this);
        this.mCartPersister = mCartPersister;
        mRequestConfiguration = initialRequestConfiguration;
        // The screen is tracked once per presenter, that is each time the fragment's view is
        // created, including after recreation.
        getTrackingHandler().trackScreen(getScreenName());
    }

    /**
     * Shows content straight away, even if the restored list is empty, and sends no request.
     */
    public void restoreSavedState(SearchRefineConfiguration requestConfiguration, BasePaginationPresenter.SavedState<Product> state) {
        Timber.d("restoreSavedState");
        mRequestConfiguration = requestConfiguration;
        restoreSavedState(state);
        mProductListView.showTotalAmount(getTotalAmountItems());
        mViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
    }

    private void checkConfigAndFetchProducts() {
        // A configuration that is not searchable shows the empty state without contacting the
        // server.
        if (mRequestConfiguration.isSearchableConfig()) {
            mViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
            doFetchProducts();
        } else {
            mViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
        }
    }

    @Override
    public void fetchNextPage() {
        // Later pages are requested only for a searchable configuration; otherwise the call does
        // nothing.
        if (mRequestConfiguration.isSearchableConfig()) {
            doFetchProducts();
        }
    }

    private void doFetchProducts() {
        Timber.d("fetchproductsPage: current page: %s", getPageToGet());
        // Keeps at most one request in flight: a new one starts only after the previous
        // subscription has ended, so calls made while loading are ignored.
        if (getRequestSub().isUnsubscribed()) {
            final SearchParams searchParams = SearchParams.fromSearchRefinementOptions
                    (getPageToGet(), getPageSize(), mRequestConfiguration);
            // The search request is passed into PromoProductsObs with the page number and
            // deep-link extras. Successes go to onProductFetched and failures to
            // handlePaginationRequestError.
            setRequestSub(PromoProductsObs.getForSearch(getPageToGet(), mRequester.searchProducts
                    (searchParams), mRequester, mRequestConfiguration.getDeepLinkExtras())
                        .compose(new IOToMain<>())
                        .subscribe(this::onProductFetched, this::handlePaginationRequestError));
        }
    }

    @Override
    public void onViewSwitcherAction(int state) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils
                .getActionFromStateName(state));
        switch (state) {
            // Only the error view's action retries; it checks the configuration again before
            // fetching.
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                checkConfigAndFetchProducts();
                break;
        }
    }

    private void onProductFetched(Response<SearchResult> response) {
        // An unsuccessful HTTP response is turned into an exception and takes the same error path
        // as a network failure.
        if (response.isSuccessful()) {
            Timber.d("onProductFetched: product fetched with success");
            List<Product> productList = response.body().getProductList();
            // The page-count handling uses both the response headers and the number of items on
            // this page.
            setMaxPageCountHeaderWorkaround(response.headers(), productList.size());
            handleNextPageItems(productList);
            mProductListView.showTotalAmount(getTotalAmountItems());
            SortOrderObject.Value sortOrder = SortOrderObject.Value.fromKey(response.body()
                    .getSortOrder());
            // The sort order is reported as first-received on every page, not only the first.
            mMainView.setSortOrder(sortOrder, true);
            // Writing the server's sort order back keeps the configuration in line with what is
            // displayed, and the configuration is saved in onSaveInstanceState.
            mRequestConfiguration.setSortOrder(sortOrder);
            // Checks the whole accumulated list, not this page: a page of zero items after earlier
            // pages still shows content.
            if (getPaginatedList().isEmpty()) {
                mViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
            } else {
                String screenName = null;
                String category = null;
                String action= null;
                // From-types other than home, browse and pinboards leave the screen name, category
                // and action null for tracking.
                switch (mFromType) {
                    case SearchResultsActivity.FROM_TYPE_HOME:
                        screenName = "HomeScreen";
                        category = "Home";
                        action = "home_search_result";
                        break;
                    case SearchResultsActivity.FROM_TYPE_BROWSE:
                        screenName = "BrowseScreen";
                        category = "Browse";
                        action = "browse_search_result";
                        break;
                    case SearchResultsActivity.FROM_TYPE_PINBOARDS:
                        screenName = "PinboardsScreen";
                        category = "Pinboards";
                        action = "pinboards_search_result";
                        break;
                }
                mViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
                getTrackingHandler().trackSearchResults(productList,
                        mRequestConfiguration.getSearchTerm(), mCartPersister,
                        screenName, category, action);
            }
        } else {
            Timber.d("onProductFetched: product fetched with failure");
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    @Override
    public void handlePaginationRequestError(Throwable throwable) {
        super.handlePaginationRequestError(throwable);
        // Switches to the error view only when nothing has loaded yet; with items already on
        // screen, the list stays visible after a failed page.
        if (getPaginatedList().isEmpty()) {
            mViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
    }

    public void onNewRefineConfiguration(SearchRefineConfiguration requestConfiguration) {
        Timber.d("onNewRefineConfiguration: new refine configuration");
        // Tracks a search only when the new term is non-empty and differs from the previous one;
        // for example, changing filters while the term stays "shoes" sends no event.
        if(!StringUtils.isEmpty(requestConfiguration.getSearchTerm()) && !requestConfiguration.getSearchTerm().equals(mRequestConfiguration.getSearchTerm())) {
            // Track that a new search term was executed
            getTrackingHandler().trackEvent(getScreenName(),
                    "SearchField", "SearchExecuted", requestConfiguration.getSearchTerm(), null);
        }
        mRequestConfiguration = requestConfiguration;
        // Clearing comes before the fetch, so paging starts again from the first page of the new
        // configuration.
        clearData();
        checkConfigAndFetchProducts();
    }

    @Override
    public void onNotLoggedInTypeClicked(int type) {
        //not needed on this screen
    }

    @Override
    public String getScreenName() {
        return getScreenName(mFromType);
    }


    public static String getScreenName(int fromType) {
        return SearchResultsActivity.getScreenName(fromType);
    }

    @Override
    public String getProductCategory() {
        // Maps the from-type to a product category label; any type not listed gives "Unknown".
        switch (mFromType){
            case SearchResultsActivity.FROM_TYPE_CATEGORY:
                return "ProductListCategory";
            case SearchResultsActivity.FROM_TYPE_SEARCH:
                return "ProductListSearch";
            case SearchResultsActivity.FROM_TYPE_SPECIAL:
                return "Specials";
            default:
                return "Unknown";
        }
    }

    @Override
    public String getProductListName() {
        return SearchResultsActivity.getProductListName(mFromType);
    }

    /**
     * Read by the fragment when it saves state, so it must reflect the sort order and refinements
     * now in force.
     */
    public SearchRefineConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }
}
