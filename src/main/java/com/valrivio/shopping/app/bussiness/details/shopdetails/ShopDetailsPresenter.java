/*
 * Drives a shop's detail screen: it loads the shop's details, shows them in the summary view and
 * the title, and then pages the shop's products into the list through the inherited pagination
 * machinery. fetchShopData runs first, and fetchNextPage issues searches only after
 * onShopDetailsFetched has stored mShopDetails. Every search is built from
 * mSearchRefineConfiguration, which holds the shop subdomain, the chosen category, the refine
 * options and the sort order reported by the server. A category or refine change keeps the shop
 * fields, clears the loaded list and fetches again. State survives recreation through SavedState:
 * getShopDetailsStateToSave produces it and restoreSavedState takes it back, refetching when no
 * details were saved.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import android.support.annotation.NonNull;

import com.valrivio.shopping.app.api.request.models.search.SearchParams;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.search.SearchResult;
import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.IShare;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.refine.SortOrderObject;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType;
import com.valrivio.shopping.app.bussiness.deeplinking.PromoProductsObs;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.productlist.ProductListPresenter;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.ShopContactEvent;
import com.valrivio.shopping.app.navigation.events.ShopLegalEvent;
import com.valrivio.shopping.app.navigation.events.ShowShopRatingsEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.rx.ResultToMarkdownFunc;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import retrofit2.Response;

import timber.log.Timber;

public class ShopDetailsPresenter extends ProductListPresenter implements BasicViewSwitcherPresenter {

    private final MarkdownHandler mMarkdownHandler;
    private final IShare mShareHandler;

    private final IShopDetailsView mIShopDetailsView;
    private final ProductListAdapterViewImpl mShopDetailsListView;
    private final ShopDetailsSummaryView mShopDetailsSummaryView;
    private final IBasicViewSwitcher mViewSwitcher;
    private final AuthManager mAuthManager;

    /**
     * Shared by every search request and by the saved state; replaced on refine changes and
     * restore, and mutated in place on category, subdomain and sort-order updates.
     */
    private SearchRefineConfiguration mSearchRefineConfiguration;

    /**
     * Null until the details have loaded or been restored; fetchNextPage does nothing while it is
     * null.
     */
    private ShopDetails mShopDetails;

    public ShopDetailsPresenter(IPresenterProvider presenterProvider,
                                IShopDetailsView iShopDetailsView,
                                ProductListAdapterViewImpl adapterView,
                                IBasicViewSwitcher viewSwitcher,
                                ShopDetailsSummaryView shopDetailsSummaryView,
                                AuthManager authManager,
                                @NonNull SearchRefineConfiguration searchRefineConfiguration,
                                int source) {
        super(presenterProvider, adapterView);

        mShareHandler = presenterProvider.getShareHandler();
        mMarkdownHandler = presenterProvider.getMarkdownHandler();
        mIShopDetailsView = iShopDetailsView;
        mAuthManager = authManager;

        mViewSwitcher = viewSwitcher;
        // Registers this presenter with the switcher so that actions from its error view come back
        // through onViewSwitcherAction.
        mViewSwitcher.setPresenter(this);

        mShopDetailsSummaryView = shopDetailsSummaryView;
        mShopDetailsListView = adapterView;

        mSearchRefineConfiguration = searchRefineConfiguration;
        Timber.d("ShopDetailsPresenter: Refinement options %s", mSearchRefineConfiguration);

        // The summary view calls back into this presenter for share, contact, legal and ratings
        // taps, and reads getShopDetails when pinning.
        mShopDetailsSummaryView.setShopDetailsPresenter(this);

        // source 1 = opened from cart, source 2 = opened from search
        final ToolbarInfo toolbarInfo = presenterProvider.getToolbarConfigurator().getCurrentToolbarInfo();
        toolbarInfo.setShareIconVisible(false);
        toolbarInfo.setBottomShadowVisible(false);
        // Source 1 hides the cart and search icons and uses BACK_TO_CART; source 2 shows the cart,
        // hides search and uses BACK; any other value shows both icons and uses BACK.
        toolbarInfo.setCartIconVisible(source != 1);
        toolbarInfo.setSearchIconVisible(source != 2 && source != 1);
        toolbarInfo.setToolbarNavigationType(source == 1 ? ToolbarNavigationType.BACK_TO_CART : ToolbarNavigationType.BACK);
        presenterProvider.getToolbarConfigurator().onChildToolbarInfoChanged(toolbarInfo);
    }

    public void onNewRefineConfiguration(SearchRefineConfiguration searchRefineConfiguration) {
        Timber.d("onNewRefineConfiguration: refine configuration changed");

        // The incoming options replace the refine choices, but the shop category and subdomain are
        // carried over from the current configuration so the search stays inside this shop and
        // category; this copy must happen before the field is replaced.
        searchRefineConfiguration.setShopCategoryId(mSearchRefineConfiguration.getShopCategoryId());
        searchRefineConfiguration.setShopSubdomain(mSearchRefineConfiguration.getShopSubdomain());
        mSearchRefineConfiguration = searchRefineConfiguration;

        mIShopDetailsView.showRefineView(false);
        // The refine indicator is marked active whenever the new options differ from the defaults.
        mIShopDetailsView.setRefineActive(!searchRefineConfiguration.isDefault());
        clearData();
        fetchNextPage();
    }

    public void onNewCategorySelectedId(ShopCategory category) {
        Timber.d("onNewCategorySelectedId: selected category id: %s", category);
        // Unlike a refine change, a category change edits the current configuration in place,
        // keeping all other refine options.
        mSearchRefineConfiguration.setShopCategoryId(category);
        mIShopDetailsView.showCategoriesView(false);
        clearData();
        fetchNextPage();
    }

    public void fetchShopData() {
        final String shopDomain = mSearchRefineConfiguration.getShopSubdomain();
        Timber.d("fetchShopData: fetching started for %s", shopDomain);

        // The loading state stays until onShopDetailsFetched switches to content or
        // handleFetchShopDataError switches to error.
        mViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);

        // The response is passed through ResultToMarkdownFunc with the markdown handler before
        // delivery, and the subscription is handed to addSubscription.
        addSubscription(
                getValriVioRequester()
                        .getShopDetails(shopDomain, 0, 0)
                        .map(new ResultToMarkdownFunc<>(mMarkdownHandler))
                        .compose(new IOToMain<>())
                        .subscribe(
                                this::onShopDetailsFetched,
                                this::handleFetchShopDataError
                        )
        );

    }

    private void onShopDetailsFetched(Response<ShopDetails> response) {
        if (response.isSuccessful()) {
            Timber.d("onShopDetailsFetched: fetching finished with success");
            // Storing the details is what allows fetchNextPage to run, so this must happen before
            // the call at the end of this branch.
            mShopDetails = response.body();
            mShopDetailsSummaryView.displayShopDetails(mShopDetails);
            getTrackingHandler().startShopIndexing(mShopDetails);

            mIShopDetailsView.showShopCategories(mShopDetails.getShopCategoryList());
            mIShopDetailsView.showShopTitle(mShopDetails.getSeller().getUsername());

            mViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);

            // Searches from here on use the subdomain from the response body rather than the one
            // the request was made with.
            mSearchRefineConfiguration.setShopSubdomain(response.body().getSubDomain());

            fetchNextPage();
        } else {
            // A non-successful response is turned into an exception and takes the same error path
            // as a network failure.
            handleFetchShopDataError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    private void handleFetchShopDataError(Throwable e) {
        Timber.e(e, "FetchShopDataFailure");

        // The error view's action leads to onViewSwitcherAction, which retries fetchShopData.
        mViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        // Only the error view action is handled; any other action is ignored.
        switch (action) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                fetchShopData();
                break;
        }

    }

    @Override
    public void fetchNextPage() {
        // Returns without requesting while the current page request is still subscribed, or before
        // the shop details exist, so early scroll-driven calls are dropped and
        // onShopDetailsFetched starts the first page.
        if (!getRequestSub().isUnsubscribed() || mShopDetails == null) {
            return;
        }

        Timber.d("fetchNextPage: fetching next page, current page: %s", getPageToGet());
        // The search for the current page is built from the refine configuration and wrapped by
        // PromoProductsObs together with the deep link extras; the subscription replaces the
        // request subscription checked above.
        setRequestSub(
                PromoProductsObs
                        .getForSearch(
                                getPageToGet(),
                                getValriVioRequester()
                                        .searchProducts(
                                                SearchParams.fromSearchRefinementOptions(
                                                        getPageToGet(),
                                                        getPageSize(),
                                                        mSearchRefineConfiguration)
                                        ),
                                getValriVioRequester(),
                                mSearchRefineConfiguration.getDeepLinkExtras()
                        )
                        .compose(new IOToMain<>())
                        .subscribe(
                                this::onShopProductsFetched,
                                this::handlePaginationRequestError
                        )
        );
    }

    private void onShopProductsFetched(Response<SearchResult> response) {
        if (response.isSuccessful()) {
            Timber.d("onShopProductsFetched: fetch finished with success");
            final List<Product> productList = response.body().getProductList();
            // The response headers and the number of returned items go to
            // setMaxPageCountHeaderWorkaround before the items are handed to handleNextPageItems.
            setMaxPageCountHeaderWorkaround(response.headers(), productList.size());

            final SortOrderObject.Value sortOrder = SortOrderObject.Value.fromKey (response.body().getSortOrder ());
            // The sort order the server reports is written back into the configuration and shown
            // in the view, so the next page request and the displayed sort agree.
            mSearchRefineConfiguration.setSortOrder (sortOrder);
            mIShopDetailsView.updateSortOrder (sortOrder);

            mShopDetailsListView.showTotalAmount(getTotalAmountItems());
            handleNextPageItems(productList);
        } else {
            Timber.d("onShopProductsFetched: fetch finished with failure");
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    public void onLegalClicked() {
        Timber.d("onLegalClicked: legal clicked");
        // Passes the current mShopDetails as it stands, which is null before the details have
        // loaded.
        getNavigation().sendNavigationEvent(new ShopLegalEvent(mShopDetails));
    }

    public void onContactClicked() {
        // Contacting needs an account; without one the user is sent to login instead, and the
        // contact tracking event fires only on the account path.
        if (mAuthManager.hasAccount()) {
            Timber.d("onContactClicked: has account");
            getNavigation().sendNavigationEvent(new ShopContactEvent(mShopDetails.getSeller().getSellerId(), null));
            getTrackingHandler().trackEvent(getScreenName(), getProductCategory(), "ContactAShop", "Open", 0L);
        } else {
            Timber.d("onContactClicked: doesn't have account");
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN));
        }
    }

    public void onCategoriesClicked() {
        Timber.d("onCategoriesClicked: categories clicked");
        mIShopDetailsView.showCategoriesView(true);
    }

    public void onRefineClicked() {
        Timber.d("onRefineClicked: refine clicked");
        mIShopDetailsView.showRefineView(true);
    }

    public void onRatingsClicked() {
        Timber.d("onShopRatingsClicked");
        getNavigation().sendNavigationEvent(new ShowShopRatingsEvent(mShopDetails.getSeller()));
    }

    /**
     * Read by the summary view when a pin toggle is sent; null until the details are fetched or
     * restored.
     */
    public ShopDetails getShopDetails() {
        return mShopDetails;
    }

    /**
     * The saved configuration and details replace the current ones; saved details are shown
     * without a network request, and only when none were saved is the shop fetched again.
     */
    public void restoreSavedState(SavedState savedState, BasePaginationPresenter.SavedState<Product> paginationSavedState) {
        Timber.d("restoreSavedState: restoring saved state");
        mSearchRefineConfiguration = savedState.mSearchRefineConfiguration;
        mShopDetails = savedState.mShopDetails;

        if (mShopDetails != null) {
            getTrackingHandler().startShopIndexing(mShopDetails);
            mShopDetailsSummaryView.displayShopDetails(mShopDetails);

            mViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);

            mIShopDetailsView.showShopTitle(mShopDetails.getSeller().getUsername());
        } else {
            fetchShopData();
        }

        // Delegates the list pages to the inherited overload; the total count shown below is read
        // after it has run.
        restoreSavedState(paginationSavedState);

        mShopDetailsListView.showTotalAmount(getTotalAmountItems());
    }

    public SavedState getShopDetailsStateToSave() {
        // Captures the current details, which may still be null, and configuration for
        // restoreSavedState.
        return new SavedState(mShopDetails, mSearchRefineConfiguration);
    }

    public void onShopShareClicked() {
        // Sharing and its tracking happen only once details exist; before that the tap does
        // nothing.
        if (mShopDetails != null) {
            addSubscription(
                    mShareHandler.shareShareable(mShopDetails)
            );
            getTrackingHandler().trackShareShop(getScreenName(), getProductCategory(), mShopDetails.getSubDomain());
        }
    }

    @Override
    protected void onEvent(LifeCycle lifeCycle) {
        super.onEvent(lifeCycle);
        // ON_STOP ends the shop indexing that onShopDetailsFetched and restoreSavedState start.
        if (lifeCycle.getEvent() == LifeCycle.Event.ON_STOP) {
            getTrackingHandler().endIndexing();
        }
    }

    @Override
    public String getProductCategory() {
        // Passed as the category argument of the contact and share tracking calls.
        return "ShopDetail";
    }

    @Override
    public void onNotLoggedInTypeClicked(int notLoggedInType) {
    }

    @Override
    public String getProductListName() {
        return "EecShopDetails";
    }

    @Override
    public String getScreenName() {
        // Passed as the screen name in the contact and share tracking calls.
        return "ShopDetail";
    }

    /**
     * Fields are package-private so that the Parcelable wrapper reads and writes them directly;
     * its read method builds the instance with the no-argument constructor and then fills these
     * fields.
     */
    @Parcel
    public static class SavedState {
        ShopDetails mShopDetails;
        SearchRefineConfiguration mSearchRefineConfiguration;

        @ParcelConstructor
        public SavedState() {
        }

        public SavedState(ShopDetails shopDetails, SearchRefineConfiguration searchRefineConfiguration) {

            mShopDetails = shopDetails;
            mSearchRefineConfiguration = searchRefineConfiguration;
        }
    }
}
