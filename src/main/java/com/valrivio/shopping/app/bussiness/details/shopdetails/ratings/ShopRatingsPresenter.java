/*
 * Loads a seller's ratings page by page from the backend, filtered by the seller's filter value
 * and sorted by the chosen order, and feeds each page into the base pagination list. A shared view
 * switcher shows the loading, empty, content or error state, and its retry action calls
 * fetchNextPage again. Each request is kept as the request subscription, and a new one starts only
 * after the last has unsubscribed. Changing the sort order refreshes the data, and restoring saved
 * state sets the seller before the list.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.api.response.models.shop.IShopRating;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.model.ShopRatingsSorting;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class ShopRatingsPresenter extends BasePaginationPresenter<IShopRating, Rating> implements BasicViewSwitcherPresenter {

    private final IBasicViewSwitcher mBasicViewSwitcher;
    private final IShopRatingListView<IShopRating> mShopRatingListView;
    private final ValriVioRequester mValriVioRequester;
    private String mSellerIdFilterValue;
    /**
     * The same int that getBackendValue turns into the backend sort string on every request.
     */
    private int mSortOrder;
    private Seller mSeller;

    @Override
    public void onViewSwitcherAction(int type) {
        // 1 = retry action
        if (type == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            fetchNextPage();
        }
    }

    public ShopRatingsPresenter(IPresenterProvider presenterProvider, IShopRatingListView<IShopRating> paginationListView, IBasicViewSwitcher basicViewSwitcher, @ShopRatingsSorting.SortOrder int sortOrder, Seller seller) {
        super(presenterProvider, paginationListView);

        mBasicViewSwitcher = basicViewSwitcher;
        // Registering this presenter sends the switcher's actions to onViewSwitcherAction.
        mBasicViewSwitcher.setPresenter(this);
        mBasicViewSwitcher.setEmptyViews(R.string.shop_ratings_empty_text, R.drawable.empty_shop_ratings, false, 0);

        mValriVioRequester = presenterProvider.getValriVioRequester();
        mSellerIdFilterValue = seller.getShopRatingsFilterValue();
        mSortOrder = sortOrder;
        mShopRatingListView = paginationListView;
        mSeller = seller;

        getTrackingHandler().logFireBaseEvent("seller_ratings_show", null);
    }

    @Override
    public void fetchNextPage() {

        // 0 = loading state
        if (getPaginatedList().isEmpty()) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        }

        // If the previous request is still subscribed, the call does nothing, so repeated calls
        // don't request the same page twice.
        if (getRequestSub().isUnsubscribed()) {
            Timber.d("fetchNextPage: page = %d, pageSize = %d", getPageToGet(), getPageSize());
            // The stored subscription is what the check above tests on the next call.
            setRequestSub(
                mValriVioRequester.getShopRatings(getPageToGet(), getPageSize(), ShopRatingsSorting.getBackendValue(mSortOrder), mSellerIdFilterValue)
                    .compose(new IOToMain<>())
                    .subscribe(this::onShopRatingsFetched,
                        this::onShopRatingsFetchFailed));

        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int type) {
        // can be ignored here
    }

    @Override
    public String getScreenName() {
        return "SellerRatingsList";
    }

    /**
     * The seller and filter value are set before the list is restored, so later pages are fetched
     * for the restored seller, and content is shown without a request.
     */
    public void restoreSavedState(SavedState<Rating> savedState, Seller seller) {
        mSellerIdFilterValue = seller.getShopRatingsFilterValue();
        mSeller = seller;
        restoreSavedState(savedState);
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
    }

    public void updateSortOrder(Integer integer) {
        int oldSortOrder = mSortOrder;
        // The Integer is unboxed for the comparison; choosing the order already in use does
        // nothing, while a different one refreshes the data.
        if (oldSortOrder != integer) {
            mSortOrder = integer;
            refreshData();
        }
    }

    private void onShopRatingsFetched(retrofit2.Response<List<Rating>> response) {
        if (response.isSuccessful()) {
            setMaxPageCountHeader(response.headers());
            List<Rating> items = response.body();
            handleNextPageItems(items);
            mShopRatingListView.showHeader(mSeller);
            // 4 = empty state, 2 = content state
            if (items.isEmpty() && getPaginatedList().isEmpty()) {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
            } else {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
            }
        } else {
            // A non-success HTTP response becomes an exception, so it takes the same error path as
            // a network failure.
            handleError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    private void onShopRatingsFetchFailed(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Both failure paths end here and switch the whole screen to the error state, even when
     * earlier pages are already shown.
     */
    private void handleError(Throwable throwable) {
        Timber.e(throwable, "Error during downloading ShopRatings");
        // 1 = error state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }
}
