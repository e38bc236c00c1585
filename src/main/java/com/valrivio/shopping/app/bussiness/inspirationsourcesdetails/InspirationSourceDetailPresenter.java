/*
 * Loads the products of one inspiration source page by page and keeps a view switcher in step with
 * the loading, content, empty and error states. fetchNextPage starts a request unless one is still
 * running. A successful response goes to handleInspirationSource, and a failure or non-success
 * response goes to handlePaginationRequestError. The first page also sets the promotion header and
 * the toolbar title. mInspirationSource holds the latest response body, or the value restored
 * through restoreSavedState, and getInspirationSource returns it. A retry from the error view
 * calls fetchNextPage again.
 */
package com.valrivio.shopping.app.bussiness.inspirationsourcesdetails;

import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.toolbar.IToolbarConfigurator;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.bussiness.productlist.IProductListView;
import com.valrivio.shopping.app.bussiness.productlist.ProductListPresenter;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.helper.Country;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class InspirationSourceDetailPresenter extends ProductListPresenter
        implements BasicViewSwitcherPresenter {

    /**
     * The switcher gets this presenter in the constructor, so actions from its views come back to
     * onViewSwitcherAction.
     */
    private final IBasicViewSwitcher mBasicViewSwitcherView;
    private final IToolbarConfigurator mToolbarConfigurator;

    private final long mInspirationSourceId;
    /**
     * Overwritten by every successful page response or by restoreSavedState, and null before
     * either has happened.
     */
    private InspirationSourceDetails mInspirationSource;
    /**
     * Read only for the message logged when a source has no products.
     */
    private Country currentCountry;

    public InspirationSourceDetailPresenter(IPresenterProvider presenterProvider,
                                            IBasicViewSwitcher basicViewSwitcherView,
                                            IProductListView<IProduct> clickableItemView,
                                            long inspirationSourceId, Country currentCountry) {
        super(presenterProvider, clickableItemView);

        mBasicViewSwitcherView = basicViewSwitcherView;
        mBasicViewSwitcherView.setPresenter(this);

        mToolbarConfigurator = presenterProvider.getToolbarConfigurator();
        mInspirationSourceId = inspirationSourceId;
        this.currentCountry = currentCountry;
    }

    /**
     * These fixed names are what the base list presenter gets back; getProductCategory and
     * getScreenName return the same string.
     */
    @Override
    public String getProductListName() {
        return "EecInspiration";
    }

    @Override
    public String getProductCategory() {
        return "ProductListInspiration";
    }

    @Override
    public String getScreenName() {
        return "ProductListInspiration";
    }

    /**
     * Left empty, so clicks of this kind have no effect on this screen.
     */
    @Override
    public void onNotLoggedInTypeClicked(int type) {
    }

    @Override
    public void fetchNextPage() {
        // The loading state is shown only while nothing is listed yet, so loading a later page
        // never hides the products already shown.
        if (getPaginatedList().isEmpty()) {
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);
        }

        // A request starts only when the stored subscription has ended, so a call while a page is
        // still loading does nothing and the same page is never requested twice.
        if (getRequestSub().isUnsubscribed()) {
            Timber.d("fetchNextPage: inspirationSourceId %s, page %s, pageSize %s",
                    mInspirationSourceId, getPageToGet(), getPageSize());

            // The new subscription is stored, which lets the check above see that a request is
            // running until it finishes.
            setRequestSub(getValriVioRequester()
                    .getInspirationSourceById(mInspirationSourceId, getPageToGet(), getPageSize())
                    .compose(new IOToMain<>())
                    .subscribe(this::handleInspirationSource, this::handlePaginationRequestError));
        }
    }

    protected void handleInspirationSource(Response<InspirationSourceDetails> response) {
        if (response.isSuccessful()) {
            mInspirationSource = response.body();

            // Only the first page sets the promotion header and the title, so later pages leave
            // them as they are.
            if (getPageToGet() == 1) {
                getProductListView().setPromotionOnAdapter(mInspirationSource);

                setToolbarTitle(mInspirationSource.getName());
            }

            List<Product> productList = mInspirationSource.getProducts();

            Timber.d("handleInspirationSource: success with products count %s",
                    productList.size());

            // Content is shown before the items are added. If the list is still empty afterwards,
            // the check below switches to the empty state instead.
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);

            // The base class gets the response headers and this page's item count before the items
            // are appended.
            setMaxPageCountHeaderWorkaround(response.headers(), productList.size());
            handleNextPageItems(productList);

            // An empty list here means the first page returned no products. The empty state is
            // shown and an error is logged with the source name and country, but the request is
            // not treated as failed.
            if (getPaginatedList().isEmpty()) {
                mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_EMPTY);

                Exception illegalInspirationSourceInfo =
                        new Exception("Inspiration source \""
                                + mInspirationSource.getName() + "\" from "
                                + currentCountry + " platform is empty!");

                Timber.e(illegalInspirationSourceInfo);
            }
        } else {
            // A non-success HTTP response is turned into an exception and handled on the same path
            // as a network failure.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    /**
     * Takes the current toolbar info, changes only its title and passes it back, so the other
     * toolbar settings stay as they were.
     */
    private void setToolbarTitle(String title) {
        ToolbarInfo toolbarInfo = mToolbarConfigurator.getCurrentToolbarInfo();
        toolbarInfo.setTitle(title);
        mToolbarConfigurator.onChildToolbarInfoChanged(toolbarInfo);
    }

    @Override
    public void handlePaginationRequestError(Throwable error) {
        // The base handling runs first. The error state is shown only if nothing is listed, so
        // when a later page fails the products already loaded stay visible.
        super.handlePaginationRequestError(error);

        if (getPaginatedList().isEmpty()) {
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
    }

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s",
                BasicViewSwitcherUtils.getActionFromStateName(action));

        // Only the error view's action triggers a retry; any other action is just logged.
        // fetchNextPage shows the loading state again because the list is still empty.
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            fetchNextPage();
        }
    }

    /**
     * The source is set before the pagination state is restored, so getInspirationSource returns
     * it from then on. inspirationSource must be non-null because its name is read for the title.
     * The promotion header is not set here.
     */
    public void restoreSavedState(BasePaginationPresenter.SavedState<Product> savedState,
                                  InspirationSourceDetails inspirationSource) {
        mInspirationSource = inspirationSource;

        restoreSavedState(savedState);

        // The content state is set whether or not the restored list has any items.
        mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);

        setToolbarTitle(mInspirationSource.getName());
    }

    /**
     * May return null before the first successful response; its value is what restoreSavedState
     * takes as its second argument.
     */
    public InspirationSourceDetails getInspirationSource() {
        return mInspirationSource;
    }

}
