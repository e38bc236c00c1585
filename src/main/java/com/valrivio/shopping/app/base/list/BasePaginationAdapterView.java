/*
 * Connects a PaginationAdapter to a PaginationPresenter. The PaginatedView calls are passed to the
 * adapter, and the adapter's two observables become presenter calls: each pagination value leads
 * to fetchNextPage, and each bad-pagination click leads to clearData. setPaginationPresenter must
 * run before either observable emits, because both handlers call the presenter.
 */
package com.valrivio.shopping.app.base.list;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public abstract class BasePaginationAdapterView<MODEL_TYPE extends IListItem,
        ADAPTER extends PaginationAdapter<MODEL_TYPE>> implements PaginatedView<MODEL_TYPE> {

    private final ADAPTER mAdapter;

    private PaginationPresenter mPaginationPresenter;

    /**
     * Both subscriptions start out unsubscribed, so the first subscribeForPagination subscribes to
     * both observables.
     */
    private Subscription mSubscription = Subscriptions.unsubscribed();

    private Subscription mReloadSubscription = Subscriptions.unsubscribed();

    public BasePaginationAdapterView(ADAPTER adapter) {
        this.mAdapter = adapter;
        subscribeForPagination();
    }

    private void subscribeForPagination() {
        // Subscribes again only after the previous subscription has ended. The adapter
        // unsubscribes its subscriber on LOADING_END or LOADING_EMPTY, which makes this check true
        // again.
        if (mSubscription.isUnsubscribed()) {
            mSubscription = mAdapter.getPaginationObservable()
                    .subscribe(this::signalNextPage,
                            throwable -> Timber.e(throwable, "onErrorSubscribeToPaginationAdapter"));
        }

        if (mReloadSubscription.isUnsubscribed()) {
            mReloadSubscription = mAdapter.getBadPaginationObservable()
                    .subscribe(
                            page -> mPaginationPresenter.clearData(),
                            throwable -> Timber.e(throwable, "onErrorSubscribeToPaginationAdapter"));
        }
    }

    /**
     * The value emitted by the adapter (the paged item count, or the footer position) is not
     * needed here; every emission asks for the next page.
     */
    void signalNextPage(Integer fakeNr) {
        mPaginationPresenter.fetchNextPage();
    }


    @Override
    public void addOrInitData(List<MODEL_TYPE> result) {
        mAdapter.addItems(result);
    }

    @Override
    public int getState() {
        return mAdapter.getLoadingStatus();
    }

    @Override
    public void setState(int state) {
        mAdapter.setLoadingState(state);
    }

    @Override
    public void setPaginationPresenter(PaginationPresenter pp) {
        this.mPaginationPresenter = pp;
    }

    @Override
    public void clearData() {
        mAdapter.clearAdapterData();
        // Subscribes again after clearing, so pagination that ended on the last page can start
        // over. A new subscription makes the adapter's call() set mWithPagination back to true.
        subscribeForPagination();
    }

    public ADAPTER getAdapter() {
        return mAdapter;
    }
}
