/*
 * Loads one product list by id, one page at a time, and keeps a basic view switcher in the
 * loading, content, empty or error state. fetchNextPage starts a request only when no earlier
 * request subscription is still active. Responses go to handleNextPageItems, which passes the
 * products to the inherited pagination logic, and failures go to handlePaginationRequestError. The
 * error view's action retries by calling fetchNextPage again. Preloaded or restored products skip
 * loading and switch straight to content.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import com.valrivio.shopping.app.api.request.models.product.ProductList;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import rx.Subscription;

import timber.log.Timber;

public class ProductsByIdPresenter extends ProductListPresenter implements BasicViewSwitcherPresenter {

    private final String mProductListName;
    private final String mProductListId;
    private final IBasicViewSwitcher mBasicViewSwitcherView;

    public ProductsByIdPresenter(IPresenterProvider presenterProvider,
                                 IProductListView<IProduct> view,
                                 IBasicViewSwitcher basicViewSwitcher,
                                 String productListId,
                                 String productListName) {
        super(presenterProvider, view, false);
        mProductListName = productListName;
        mProductListId = productListId;
        mBasicViewSwitcherView = basicViewSwitcher;
        // Registering here routes the switcher's actions, such as retry from the error view, to
        // onViewSwitcherAction.
        mBasicViewSwitcherView.setPresenter(this);
        // Tracking runs once for each presenter instance, so a recreated fragment tracks the
        // screen again.
        trackScreen();
    }

    @Override
    public void fetchNextPage() {
        // Loading replaces the grid only for the first page; later pages load behind items already
        // shown.
        if (getPaginatedList().isEmpty()) {
            // loading state
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);
        }

        // A request starts only when the previous subscription is unsubscribed, so calls made
        // while a page is still loading are ignored rather than run in parallel.
        if (getRequestSub().isUnsubscribed()) {
            Timber.d("fetchNextPage: productList %s, page %s, pageSize %s", mProductListName, getPageToGet(),
                    getPageSize());
            // Storing the subscription with setRequestSub is what lets the check above see that a
            // request is in flight.
            Subscription responseSub =
            getValriVioRequester().getPaginatedProductList(mProductListId,
                                                          getPageToGet(),
                                                          getPageSize())
                                 .compose(new IOToMain<>())
                                 .subscribe(this::handleNextPageItems, this::handlePaginationRequestError);
            setRequestSub(responseSub);
        }
    }

    @Override
    public void handlePaginationRequestError(Throwable t) {
        // Once some items are listed, a failed later page leaves them visible; only a failure with
        // nothing loaded shows the error screen.
        super.handlePaginationRequestError(t);
        if (getPaginatedList().isEmpty()) {
            // error state
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
    }

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        // Only the error view action is handled, and it retries through fetchNextPage; any other
        // action is ignored.
        switch (action) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                fetchNextPage();
                break;
        }
    }

    @Override
    public String getProductCategory() {
        // For example, a list named "Sale" gives "ProductListCategory_Sale".
        return "ProductListCategory_" + mProductListName;
    }

    @Override
    public String getProductListName() {
        // Must match the label given to ProductListAdapter in ProductsByIdFragment.
        return "EecProductListById_" + mProductListName;
    }

    /**
     * Switches to content before adding the products so they appear with no loading step;
     * handleNextPageItems here is the List overload, not the private Response one below.
     */
    public void setProducts(List<Product> products) {
        // content state
        mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
        handleNextPageItems(products);
    }

    /**
     * Overload chosen by parameter type: this one handles a raw Response, while the List version
     * it calls comes from the superclass.
     */
    private void handleNextPageItems(Response<ProductList> response) {
        if (response.isSuccessful()) {

            List<Product> retrievedProducts = response.body().getProducts();
            // The headers and the size of this page go to the inherited page-count logic before
            // the items are added.
            setMaxPageCountHeaderWorkaround(response.headers(), retrievedProducts.size());

            // Content is shown first and then replaced by empty if the list is still empty after
            // adding; for example, a successful first page with zero products ends in the empty
            // state.
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
            handleNextPageItems(retrievedProducts);

            if (getPaginatedList().isEmpty()) {
                // empty state
                mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_EMPTY);
            }
        }
        else {
            // A non-successful HTTP response becomes an exception and takes the same path as a
            // network failure, so a failed first page shows the error state.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    @Override
    public void restoreSavedState(BasePaginationPresenter.SavedState<Product> stateToRestore) {
        super.restoreSavedState(stateToRestore);
        // A restored list is shown at once, without passing through loading.
        mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
    }

    @Override
    public String getScreenName() {
        return "ProductImpressionScreenView";
    }

    @Override
    public void onNotLoggedInTypeClicked(int whichPersonaltab) {
        // do nothing
    }
}
