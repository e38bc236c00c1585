/*
 * Loads products from the user's favourite categories one page at a time and moves the view
 * switcher between loading, content and error states around those requests. fetchNextPage starts a
 * search only when no request is running. Successful responses go to handleInterestsResult, while
 * failures and non-success responses go to handlePaginationRequestError. Automatic tracking is
 * turned off, and the screen is tracked from lifecycle events instead.
 */
package com.valrivio.shopping.app.bussiness.selectedforyou

import com.valrivio.shopping.app.api.request.models.search.SearchParams
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.api.response.models.search.SearchResult
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.base.list.BasePaginationPresenter
import com.valrivio.shopping.app.base.types.IProduct
import com.valrivio.shopping.app.bussiness.productlist.IProductListView
import com.valrivio.shopping.app.bussiness.productlist.ProductListPresenter
import com.valrivio.shopping.app.persister.FavoriteCategoriesPersister
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.events.LifeCycle
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain

import retrofit2.Response

class SelectedForYouPresenter(
        provider: IPresenterProvider,
        private val mBasicViewSwitcher: IBasicViewSwitcher,
        productListView: IProductListView<IProduct>,
        private val favoriteCategoriesPersister: FavoriteCategoriesPersister)
    : ProductListPresenter(provider, productListView), BasicViewSwitcherPresenter {


    /**
     * Registering here lets the error view's retry action reach onViewSwitcherAction.
     */
    init {
        mBasicViewSwitcher.setPresenter(this)
    }

    override fun onViewSwitcherAction(action: Int) {
        // 1 = retry
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            fetchNextPage()
        }
    }

    override fun getProductCategory(): String {
        return "SelectedForYou"
    }

    override fun getProductListName(): String {
        return "EecSelectedForYou"
    }

    override fun getScreenName(): String {
        return "SelectedForYou"
    }

    /**
     * Screen views are tracked manually through checkAndTrackScreen instead.
     */
    override fun isAutoTrackingEnabled(): Boolean {
        return false
    }

    override fun onNotLoggedInTypeClicked(eventType: Int) {
        //nothing for now
    }

    /**
     * The loading state is shown only while the list is empty, so loading a later page does not
     * hide items already on screen.
     */
    override fun fetchNextPage() {
        if (this.paginatedList.isEmpty()) {
            // 0 = loading
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING)
        }

        val requestSub = requestSub
        // isUnsubscribed is true when no request is running, so calls made while a page is loading
        // are ignored.
        if (requestSub.isUnsubscribed) {
            val params = SearchParams.fromCategories(
                    getPageToGet(),
                    getPageSize(),
                    favoriteCategoriesPersister.favoriteCategoryIds)
            // The subscription is stored so the next fetchNextPage call can tell whether this
            // request is still running.
            this.requestSub = valriVioRequester.searchProducts(params)
                    .compose(IOToMain())
                    .subscribe({ this.handleInterestsResult(it) })
            { this.handlePaginationRequestError(it) }
        }
    }

    override fun restoreSavedState(savedState: BasePaginationPresenter.SavedState<Product>) {
        // The base class restores the list, and the content state is then forced because no
        // request will switch it.
        super.restoreSavedState(savedState)
        // 2 = content
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
    }

    override fun onEvent(event: LifeCycle) {
        super.onEvent(event)

        //only pager visibility and start events can trigger screen tracking
        if (event.event === LifeCycle.Event.ON_PAGER_USER_VISIBLE_HINT || event.event === LifeCycle.Event.ON_START) {
            checkAndTrackScreen(event)
        }

    }

    private fun checkAndTrackScreen(lifeCycleEvent: LifeCycle) {
        // Only events that report the screen as visible are tracked, so a pager page that is
        // started but not shown records nothing.
        if (lifeCycleEvent.isVisibleToUser) {
            trackingHandler.trackScreen(screenName)
        }
    }

    private fun handleInterestsResult(searchResultResponse: Response<SearchResult>) {
        if (searchResultResponse.isSuccessful) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)

            // Page-count headers are read before the items are added. A null body adds nothing.
            setMaxPageCountHeader(searchResultResponse.headers())

            searchResultResponse.body()
                    ?.let { handleNextPageItems(it.productList) }

            // If a successful response leaves the list empty, the error view is shown, so an empty
            // result looks the same as a failure.
            if (paginatedList.isEmpty()) {
                // 1 = error
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
            }

        } else {
            // A non-success response is turned into an exception so it takes the same error path
            // as a network failure.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(searchResultResponse))
        }
    }

    override fun handlePaginationRequestError(e: Throwable) {
        super.handlePaginationRequestError(e)

        // The error view appears only when no items are loaded. A failure on a later page keeps
        // the existing list visible.
        if (paginatedList.isEmpty()) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
        }
    }


}
