/*
 * Drives a product detail screen. It downloads one product by id, shows it in the summary view,
 * and then pages a related-products list below it. The list comes first from recommendations and,
 * once a recommendation page comes back empty, from a search of the product's shop. User actions
 * on the summary become navigation events and tracking calls, and the shared toolbar info is
 * adjusted by view mode and by whether the summary is scrolled into view. fetchNextPage does
 * nothing until details exist, so downloadProductDetails or restoreSavedState must run first.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.api.request.models.search.SearchParams;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.search.SearchResult;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.IShare;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.toolbar.IToolbarConfigurator;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType;
import com.valrivio.shopping.app.bussiness.productlist.ProductListPresenter;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.AddProductToCartEvent;
import com.valrivio.shopping.app.navigation.events.FullScreenGalleryEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailInformationEvent;
import com.valrivio.shopping.app.navigation.events.ShopContactEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Reuses the paging of ProductListPresenter for the related list, and serves as the view
 * switcher's presenter so the error view's retry action reaches onViewSwitcherAction.
 */
public class ProductDetailsPresenter extends ProductListPresenter implements BasicViewSwitcherPresenter {

    /**
     * Sentinel meaning no quantity has been chosen yet; showProductDetails replaces it with 0 or 1
     * from availability.
     */
    private static final int NO_QUANTITY = -1;

    private final IBasicViewSwitcher mBasicViewSwitcher;
    private final IShare mShareHandler;
    private final ValriVioRequester mRequester;
    private final ProductDetailsSummaryView mProductDetailsSummaryView;
    private final AuthManager mAuthManager;
    private final CartPersister mCartPersister;
    private final IToolbarConfigurator mToolbarConfigurator;
    private final long mProductId;
    private final GaProductProperties mGaProductProperties;
    private final ProductDetailsListView mListView;

    private ProductDetails mProductDetails;
    /**
     * Starts at NO_QUANTITY so the first display picks a default; a quantity set by the user or by
     * restore is kept.
     */
    private int mCurrentQuantity = NO_QUANTITY;
    /**
     * Last summary visibility seen; onContentScrolled rebuilds the toolbar only when the view
     * reports a different value.
     */
    private boolean mSummaryViewVisible = true;
    private @DetailsFragmentViewMode int mViewMode;
    /**
     * Cleared only by WITH_EDIT mode, after which fetchNextPage never requests a list page.
     */
    private boolean mFetchingProductListEnabled = true;
    /**
     * True while paging recommendations; handleRecommendations clears it on the first empty page,
     * and only restoreSavedState can set it again.
     */
    private boolean mIsInRecommendationMode = true;
    /**
     * Screen name reported to tracking; WITH_EDIT mode replaces it.
     */
    private String mProductDetailGaScreenName = "ProductDetail";

    public ProductDetailsPresenter(IPresenterProvider presenterProvider,
                                   IBasicViewSwitcher basicViewSwitcher,
                                   ProductDetailsSummaryView productDetailsSummaryView,
                                   ProductDetailsListView productDetailsListView,
                                   long productId,
                                   AuthManager authManager,
                                   @DetailsFragmentViewMode int viewMode,
                                   GaProductProperties gaProductProperties,
                                   CartPersister cartPersister) {
        super(presenterProvider, productDetailsListView, false);
        mBasicViewSwitcher = basicViewSwitcher;
        // Registers this presenter so the error view's actions come back to onViewSwitcherAction.
        mBasicViewSwitcher.setPresenter(this);
        // Default error view, with a retry label; a 404 on download replaces it with a not-found
        // view.
        mBasicViewSwitcher.setErrorView(R.string.default_request_error_retry,
                                        R.drawable.empty_error, true, R.string.default_retry, true);

        mShareHandler = presenterProvider.getShareHandler();
        mRequester = presenterProvider.getValriVioRequester();
        mToolbarConfigurator = presenterProvider.getToolbarConfigurator();
        mProductId = productId;
        mAuthManager = authManager;
        mProductDetailsSummaryView = productDetailsSummaryView;
        mProductDetailsSummaryView.setProductDetailPresenter(this);
        mListView = productDetailsListView;
        mListView.setPresenter(this);
        mGaProductProperties = gaProductProperties;
        mCartPersister = cartPersister;
        // Runs last because applyMode uses the summary view, toolbar configurator and list view,
        // which must already be assigned.
        applyMode(viewMode);
    }

    public void onEditClicked() {
        getTrackingHandler().trackEventWithSimpleCustomEvent("MyListings", "MyListing", "EditProductDialog", "Open", null, "uses_edit_product");
        mProductDetailsSummaryView.onEditClicked(mProductId);
    }

    /**
     * Stores the mode for onContentScrolled and restoreSavedState, forwards it to the summary
     * view, then edits the current toolbar info and hands it back. An unknown mode leaves the info
     * unchanged but still hands it back. WITH_EDIT also turns off list fetching, sets the list
     * view state and switches the tracked screen name.
     */
    private void applyMode(@DetailsFragmentViewMode int viewMode) {
        mViewMode = viewMode;
        Timber.d("applyMode: Applying mode %s", viewMode);
        mProductDetailsSummaryView.applyMode(viewMode);

        ToolbarInfo info = mToolbarConfigurator.getCurrentToolbarInfo();

        switch (viewMode) {
            case DetailsFragmentViewMode.NORMAL:
                info.setSearchIconVisible(true);
                info.setCartIconVisible(true);
                break;
            case DetailsFragmentViewMode.UP_TO_CART:
                info.setSearchIconVisible(false);
                info.setCartIconVisible(false);
                info.setToolbarNavigationType(ToolbarNavigationType.BACK_TO_CART);
                break;
            case DetailsFragmentViewMode.WITHOUT_SEARCH:
                info.setSearchIconVisible(false);
                info.setCartIconVisible(true);
                break;
            case DetailsFragmentViewMode.WITH_EDIT:
                mFetchingProductListEnabled = false;
                info.setSearchIconVisible(false);
                info.setCartIconVisible(false);
                info.setEditVisible(true);
                mListView.setState(2);
                mProductDetailGaScreenName = "MyListing_Details";
                break;
            default:
                break;
        }

        // The info object is edited in place; this call passes the changes on to the toolbar.
        mToolbarConfigurator.onChildToolbarInfoChanged(info);

    }

    /**
     * Requests one page from the current source, only once details are loaded and only when the
     * previous page request has ended, so page requests never overlap.
     */
    @Override
    public void fetchNextPage() {
        if (!mFetchingProductListEnabled) {
            return;
        }
        if (mProductDetails != null && getRequestSub().isUnsubscribed() && mIsInRecommendationMode) {

            Timber.d("fetchNextPage: productId %s", mProductId);
            setRequestSub(mRequester.getProductRecommendations(mProductId, getPageToGet(), getPageSize())
                                  .compose(new IOToMain<>())
                                  .subscribe(this::handleRecommendations, this::handlePaginationRequestError)
            );
        }
        else if (mProductDetails != null && getRequestSub().isUnsubscribed() && !mIsInRecommendationMode) {
            // The loaded product's shop subdomain scopes the search to that shop's products.
            String shopSubDomain = mProductDetails.getShop().getSubdomain();

            Timber.d("fetchNextPage: shopSubDomain %s", shopSubDomain);
            setRequestSub(mRequester.searchProducts(SearchParams.fromSubDomain(shopSubDomain, getPageToGet(), getPageSize()))
                                  .compose(new IOToMain<>())
                                  .subscribe(this::handleShopResults, this::handlePaginationRequestError));
        }
    }

    public boolean isInRecommendationMode() {
        return mIsInRecommendationMode;
    }

    /**
     * Successful pages update the page count from the headers, append the items, rename the list
     * for tracking and refresh the amount shown; failures go to the shared pagination error
     * handler.
     */
    private void handleShopResults(Response<SearchResult> response) {
        if (response.isSuccessful()) {
            List<Product> products = response.body().getProductList();
            setMaxPageCountHeaderWorkaround(response.headers(), products.size());
            handleNextPageItems(products);
            //override recommendation list name with the shop one
            mListView.setGaProductListName("EecPDPShopRecommendations");
            mProductDetailsSummaryView.showAmount(hastTotalItemCount(), getTotalAmountItems());
        }
        else {
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    /**
     * A page with zero products ends recommendation mode and starts the shop search at once. For
     * example, if the first recommendation page is empty, the flag turns false and fetchNextPage
     * immediately requests a shop page instead of the list staying empty.
     */
    protected void handleRecommendations(Response<List<Product>> response) {
        if (response.isSuccessful()) {
            int productsSize = response.body().size();
            if (productsSize == 0) {
                mIsInRecommendationMode = false;
                // This runs inside the recommendation request's callback, before its subscription
                // has ended, so it is ended here; otherwise fetchNextPage's isUnsubscribed check
                // would block the shop request.
                getRequestSub().unsubscribe();
                fetchNextPage();
            }
            else {
                setMaxPageCountHeaderWorkaround(response.headers(), productsSize);
                handleNextPageItems(response.body());
                mProductDetailsSummaryView.showAmount(hastTotalItemCount(), getTotalAmountItems());
            }

        }
        else {
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    /**
     * Shows the loading state and requests the product. This is also the retry path from the error
     * view. The subscription is added to the presenter's set, separate from the paging request
     * subscription.
     */
    public void downloadProductDetails() {
        Timber.d("downloadProductDetails: productId %s", mProductId);
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        addSubscription(
                mRequester.getProductDetails(mProductId)
                        .compose(new IOToMain<>())
                        .subscribe(this::onProductDetailsDownloaded, this::handleProductDetailError)
        );
    }

    /**
     * On success the details are stored and flagged as campaigned before tracking, then shown, and
     * only then is the first list page requested. A 404 swaps in a not-found error view with no
     * retry label; other failures use the generic error state.
     */
    private void onProductDetailsDownloaded(Response<ProductDetails> response) {
        if (response.isSuccessful()) {
            mProductDetails = response.body();
            Timber.d("onProductDetailsDownloaded: success productId %s", mProductDetails.getId());

            mProductDetails.setCampaigned(mGaProductProperties.isCampaigned());
            getTrackingHandler().trackProductDetailShow(getScreenName(), mGaProductProperties.getGaListName(),
                                                        mProductDetails, mCartPersister, mGaProductProperties.getOptionalPromotion());
            getTrackingHandler().startProductIndexing(mProductDetails);
            showProductDetails();
            // Must follow the assignment above, since fetchNextPage checks that details are
            // non-null.
            fetchNextPage();
        }
        else if (response.code() == 404) {
            Timber.d("onProductDetailsDownloaded: failure 404");

            mBasicViewSwitcher.setErrorView(R.string.error_pdp_not_found, R.drawable.empty_error, false, 0, false);
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
        else {
            handleProductDetailError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    private void handleProductDetailError(Throwable exception) {
        Timber.e(exception, "handleProductDetailError");
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    /**
     * Needs loaded details. The cart event carries the raw quantity, while tracking reports at
     * least 1: a quantity of 0 for an unavailable product is tracked as 1, and 3 stays 3.
     */
    public void onProductAddToBagClicked() {
        getNavigation().sendNavigationEvent(new AddProductToCartEvent(new AddToCartParams(mProductId, mCurrentQuantity)));
        Timber.d("onProductAddToBagClicked: %s  - with id: %s - from: %s - in quantity: %s",
                 mProductDetails.getTitle(), mProductId, mGaProductProperties.getGaListName(), mCurrentQuantity);

        // restoreSavedState never sets the campaigned flag, so it is set again here before
        // tracking.
        getProductDetails().setCampaigned(mGaProductProperties.isCampaigned());
        getTrackingHandler().trackProductAddToCart(getScreenName(), getProductCategory(), mGaProductProperties.getGaListName(),
                                                   "AddToCart", getProductDetails(), mCurrentQuantity > 0 ? mCurrentQuantity : 1,
                                                   mGaProductProperties.getOptionalPromotion());
    }

    public void onLoginClicked() {
        Timber.d("onLoginClicked:");
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN));
    }

    /**
     * Only stores the value; it is used on add to cart and read back through getCurrentQuantity
     * when state is saved.
     */
    public void onProductQuantityChanged(int quantity) {
        Timber.d("onProductQuantityChanged: productId %s, quantity %s", mProductId, quantity);
        mCurrentQuantity = quantity;
    }

    @Override
    public void onNotLoggedInTypeClicked(int loginContext) {
    }

    /**
     * The position is passed unchanged as the index into the large image list; needs loaded
     * details.
     */
    public void onProductImageClicked(int position) {
        Timber.d("onProductImageClicked: productId %s, imagePosition %s", mProductId, position);
        getNavigation().sendNavigationEvent(
                new FullScreenGalleryEvent(mProductDetails.getBigImageUrlList(), position));
    }

    public void onImageSelected(int position) {
        mProductDetailsSummaryView.onImageSelected(position);
    }

    /**
     * The share operation's subscription is added to the presenter's set; needs loaded details.
     */
    public void onProductShareClicked() {
        Timber.d("onShopShareClicked: productId %s", mProductId);
        addSubscription(mShareHandler.shareShareable(mProductDetails));
        getTrackingHandler().trackShareProduct(getScreenName(),getProductCategory(), mProductDetails);
    }

    public void onProductTCClicked() {
        Timber.d("onProductTCClicked: productId %s", mProductId);
        getNavigation().sendNavigationEvent(new ProductDetailInformationEvent(NavigationEventType.SHOW_PRODUCT_TC,
                                                                              mProductId));
    }

    public void onProductDescriptionClicked() {
        Timber.d("onProductDescriptionClicked: productId %s", mProductId);
        getNavigation().sendNavigationEvent(new ProductDetailInformationEvent(NavigationEventType.SHOW_PRODUCT_DESCRIPTION,
                                                                              mProductId));
    }

    public void onProductShippingClicked() {
        Timber.d("onProductShippingClicked: productId %s", mProductId);
        getNavigation().sendNavigationEvent(new ProductDetailInformationEvent(NavigationEventType.SHOW_PRODUCT_SHIPPING,
                                                                              mProductId));
    }

    /**
     * Polls the summary view's visibility on each scroll and reconfigures the toolbar only when it
     * changes, so repeated scroll events with no change cost one call.
     */
    public void onContentScrolled() {
        boolean summaryViewVisible = mProductDetailsSummaryView.isSummaryViewVisible();
        if (summaryViewVisible != mSummaryViewVisible) {
            Timber.d("onContentScrolled: changing summary visibility to %s", summaryViewVisible);

            mSummaryViewVisible = summaryViewVisible;
            ToolbarInfo info = mToolbarConfigurator.getCurrentToolbarInfo();

            // Cart icon is shown only while the summary is visible and the mode isn't 1 or 3. Search is
            // shown only with the cart icon and outside mode 2. For example, in mode 0 both show
            // while the summary is visible; when it hides, both hide and the related-products
            // title appears.
            boolean cartVisible = mSummaryViewVisible && mViewMode != DetailsFragmentViewMode.UP_TO_CART
                    && mViewMode != DetailsFragmentViewMode.WITH_EDIT;
            info.setCartIconVisible(cartVisible);
            boolean searchVisible = !cartVisible || mViewMode == DetailsFragmentViewMode.WITHOUT_SEARCH ? false : true;
            info.setSearchIconVisible(searchVisible);
            // Share follows the summary: shown while it is visible, hidden otherwise.
            info.setShareIconVisible(mSummaryViewVisible);

            if (mSummaryViewVisible) {
                // No title while the summary is on screen; the related-products title replaces it
                // once the summary scrolls away.
                info.setTitle("");
            }
            else {
                info.setTitle(R.string.productdetails_related_products);
            }

            mToolbarConfigurator.onChildToolbarInfoChanged(info);
        }
    }

    public void onShopClicked() {
        Timber.d("onShopClicked: productId %s, shopId %s", mProductId,
                 mProductDetails.getShop().getSubdomain());
        getTrackingHandler().trackEventWithSimpleCustomEvent(getScreenName(), getProductCategory(), "ShopClick", null, null, "shop_click");
        getNavigation().sendNavigationEvent(new ShopEvent(mProductDetails.getShop().getSubdomain()));
    }

    /**
     * Contacting requires an account; without one the login screen is shown instead. The log shows
     * the shop id, while the contact event uses the product seller's id.
     */
    public void onShopContactClicked() {
        if (mAuthManager.hasAccount()) {
            Timber.d("onShopContactClicked: Account exist, productId %s, shopId %s", mProductId,
                mProductDetails.getShop().getId());
            getNavigation().sendNavigationEvent(new ShopContactEvent(mProductDetails.getProductSeller().getId(), mProductId));
            getTrackingHandler().trackEvent(getScreenName(), getProductCategory(), "ContactAShop", "Open", null);
        }
        else {
            Timber.d("onShopContactClicked: Account not exist, productId %s, shopId %s", mProductId,
                mProductDetails.getShop().getId());
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN));
        }
    }

    /**
     * Switches to content, shows share, and renders the details. The default quantity applies only
     * while unset: availability 0 gives 0, and any other availability, such as 5, gives 1. A
     * restored or user-chosen quantity is left as is and pushed to the view.
     */
    private void showProductDetails() {
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        showShareButton();
        mProductDetailsSummaryView.displayProductDetails(mProductDetails, mAuthManager.hasAccount());
        if (mCurrentQuantity == NO_QUANTITY) {
            mCurrentQuantity = mProductDetails.getAvailability() == 0 ? 0 : 1;
        }
        mProductDetailsSummaryView.updateQuantity(mCurrentQuantity);
    }

    /**
     * Edits the current toolbar info in place and hands it back to the configurator so the share
     * icon appears.
     */
    private void showShareButton() {
        ToolbarInfo info = mToolbarConfigurator.getCurrentToolbarInfo();
        info.setShareIconVisible(true);
        mToolbarConfigurator.onChildToolbarInfoChanged(info);
    }

    /**
     * Only the error view's action is handled, by downloading again; every other action is
     * ignored.
     */
    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            downloadProductDetails();
        }
    }

    /**
     * Rebuilds the screen from saved state without downloading the product. It needs non-null
     * details, since showProductDetails reads them. The base pagination state is restored through
     * the inherited overload, and indexing restarts.
     */
    public void restoreSavedState(ProductDetails details, int currentQuantity,
                                  boolean isInRecommendationMode, BasePaginationPresenter.SavedState<Product> savedState) {
        Timber.d("restoreSavedState: productDetails %s, currentQuantity %s, isInRecommendationMode %s", details,
                 currentQuantity, isInRecommendationMode);

        mProductDetails = details;
        mCurrentQuantity = currentQuantity;
        mIsInRecommendationMode = isInRecommendationMode;
        showProductDetails();
        restoreSavedState(savedState);
        mProductDetailsSummaryView.showAmount(hastTotalItemCount(), getTotalAmountItems());
        getTrackingHandler().startProductIndexing(mProductDetails);
        if (!mIsInRecommendationMode) {
            // Shop pages rename the list for tracking, so the name is set again when the restored
            // list came from the shop search.
            mListView.getAdapter().setProductListName("EecPDPShopRecommendations");
        }
        // Reapplies the constructor's mode last, so the toolbar matches it after
        // showProductDetails has changed it; for example, WITH_EDIT hides search and cart again.
        applyMode(mViewMode);
    }

    /**
     * On resume, once details exist, the summary's login state is refreshed, since the user may
     * have logged in through the SHOW_LOGIN screen. On stop, the indexing started on load or
     * restore is ended.
     */
    @Override
    protected void onEvent(LifeCycle event) {
        super.onEvent(event);

        if (mProductDetails != null && event.getEvent() == LifeCycle.Event.ON_RESUME) {
            mProductDetailsSummaryView.updateUserLoginState(mAuthManager.hasAccount());
        }

        if (event.getEvent() == LifeCycle.Event.ON_STOP) {
            getTrackingHandler().endIndexing();
        }
    }

    @Override
    public String getScreenName() {
        return mProductDetailGaScreenName;
    }

    @Override
    public String getProductListName() {
        // Read from the adapter, whose name shop pages and restore overwrite with the shop list
        // name.
        return mListView.getAdapter().getProductListName();
    }

    public ProductDetails getProductDetails() {
        // Null until a download succeeds or state is restored.
        return mProductDetails;
    }

    public int getCurrentQuantity() {
        // Returns NO_QUANTITY (-1) until details have been shown or a quantity is set.
        return mCurrentQuantity;
    }

    @Override
    public String getProductCategory() {
        return "ProductDetail";
    }
}
