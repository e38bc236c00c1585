package com.valrivio.shopping.app.base.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.network.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Basic class for the mvp pattern. It handles the pagination of the items and the view.
 *
 * @param <MODEL_INTERFACE> the super type for the mvp
 * @param <MODEL_TYPE> the model type of the pagination, extends Super type
 */
@SuppressWarnings("unused")
public abstract class BasePaginationPresenter<MODEL_INTERFACE, MODEL_TYPE extends MODEL_INTERFACE>
        extends BasePresenterMVP implements PaginationPresenter {

    private static final int FIRST_PAGE = 1;

    private static final int PAGE_SIZE_DEFAULT = 20;

    private static final int PAGE_SIZE_FAST = 60;

    private static final int PAGE_SIZE_UNMETERED = 100;

    /**
     * Pages count from FIRST_PAGE; this is the page the next request asks for.
     */
    private int mPageToGet = FIRST_PAGE;

    /**
     * Until a header or setter raises it, only one page is assumed, so after the first page
     * arrives the list reports its end.
     */
    private int mMaxPageCount = FIRST_PAGE;

    /**
     * Zero means not yet known; -1 means the header was missing.
     */
    private int mTotalAmountItems = 0;

    private Subscription mRequestSub = Subscriptions.unsubscribed();

    private final List<MODEL_TYPE> mPaginatedList = new ArrayList<>();

    private int mPageSize;

    protected final PaginatedView<MODEL_INTERFACE> mPaginatedView;

    public BasePaginationPresenter(IPresenterProvider iPresenterProvider, PaginatedView<MODEL_INTERFACE> paginatedView) {
        this(iPresenterProvider, paginatedView, true);
    }

    /**
     * This is the constructor. The page size is determined by the {@link ConnectionInfo}.
     *
     * @param iPresenterProvider the presenterProvider for network and Database flow
     * @param pagedFeedViewIn the view for this presenter. This view will reset the view and show the data on the UI
     * @param isAutoTrackingEnabled flag handed on to {@link BasePresenterMVP}
     */
    public BasePaginationPresenter(IPresenterProvider iPresenterProvider, PaginatedView<MODEL_INTERFACE> pagedFeedViewIn,
            boolean isAutoTrackingEnabled) {
        super(iPresenterProvider, isAutoTrackingEnabled);

        // Unmetered gives 100, metered and fast gives 60, otherwise 20.
        mPageSize = getCustomPageSize(iPresenterProvider.getConnectionInfo());
        mPaginatedView = pagedFeedViewIn;
        // Registers itself with the view before any subclass constructor body runs.
        mPaginatedView.setPaginationPresenter(this);
    }

    private int getCustomPageSize(ConnectionInfo connectionStat) {
        // Unmetered wins regardless of speed.
        if (!connectionStat.isConnectionMetered()) {
            return PAGE_SIZE_UNMETERED;
        }

        if (connectionStat.isConnectedFast()) {
            return PAGE_SIZE_FAST;
        }

        return PAGE_SIZE_DEFAULT;
    }

    /**
     * The paginated list of all the requested pages
     *
     * @return the list
     */
    public List<MODEL_TYPE> getPaginatedList() {
        // Returns the live list, not a copy.
        return mPaginatedList;
    }

    private void addToPaginatedList(List<MODEL_TYPE> data) {
        // A null or empty page adds nothing, but the page counter still advances.
        if (data != null && !data.isEmpty()) {
            mPaginatedList.addAll(data);
        }
    }

    /**
     * Handles a new List of entries for the description if it is a new page. This
     * calls the view to add or init the data. It is the MVP
     * way to show the data.
     *
     * @param data MODEL_TYPE list the view can handle
     */
    @SuppressWarnings("unchecked")
    protected void handleNextPageItems(List<MODEL_TYPE> data) {
        // data must not be null, since the log line reads its size.
        Timber.d("handleNextPageItems: data size %s", data.size());
        addToPaginatedList(data);

        // Incremented before the last-page check, which compares the next page. With a max of 3,
        // page 3 sets this to 4, which is past the max.
        mPageToGet++;

        // The cast holds because MODEL_TYPE extends MODEL_INTERFACE.
        mPaginatedView.addOrInitData((List<MODEL_INTERFACE>) data);
        checkForLastPage();
    }

    /**
     * Once past the max page, an empty list gives LOADING_EMPTY and otherwise LOADING_END; both
     * stop the adapter from requesting more.
     */
    private void checkForLastPage() {
        if (getMaxPageCount() < getPageToGet()) {
            if (ListUtils.isEmpty(getPaginatedList())) {
                mPaginatedView.setState(PaginationAdapter.LOADING_EMPTY);
            } else {
                mPaginatedView.setState(PaginationAdapter.LOADING_END);
            }
        }
    }

    /**
     * Sets the subscription of the running request. It is unsubscribed when the data is cleared.
     *
     * @param sub the subscription to the rx request
     */
    public void setRequestSub(Subscription sub) {
        // Kept so clearData can unsubscribe it, and also handed to addSubscription.
        mRequestSub = sub;
        addSubscription(sub);
    }

    /**
     * Sets the last page we can request from the service. Ask your blablaService for this, or check the headers.
     *
     * @param headers the response headers
     * @param currentSize the current size from the response.
     */
    protected void setMaxPageCountHeaderWorkaround(Headers headers, int currentSize) {
        try {
            // A missing header makes Integer.parseInt throw, which leads to the fallback below.
            setMaxPageCount(Integer.parseInt(headers.get("X-Total-Pages")));
        } catch (Exception e) {
            // Logged only when the response had items, so an empty page without headers stays
            // silent.
            if (currentSize > 0) {
                Timber.e(e, "setMaxPageCount");
            }

            // Without the header, a full page allows one more page. With page size 20 and max 1, a
            // 20-item page raises the max to 2; a 12-item page leaves it at 1.
            if (currentSize >= getPageSize()) {
                mMaxPageCount++;
            }
        }
        try {
            setTotalAmountItems(Integer.parseInt(headers.get("X-Total-Count")));
        } catch (Exception e) {
            if (currentSize > 0) {
                Timber.e(e, "setTotalAmountItems");
            }
            // -1 marks the total as unknown; hastTotalItemCount is false for it.
            setTotalAmountItems(-1);
        }
    }

    /**
     * Sets the last page we can request from the service. Request to set the header X-Total-Pages yourself from the backend.
     *
     * @param headers the response headers
     */
    protected void setMaxPageCountHeader(Headers headers) {
        // Size 0 means no log and no growth of the max page when the header is missing.
        setMaxPageCountHeaderWorkaround(headers, 0);
    }

    /**
     * Handles the error of a request.
     *
     * @param error the error itself
     */
    public void handlePaginationRequestError(Throwable error) {
        Timber.e(error, "handlePaginationRequestError");
        // The footer shows the error and retries when tapped.
        mPaginatedView.setState(PaginationAdapter.LOADING_ERROR);
    }

    //----------------------------------------------------------------------------------------------
    // Clear
    //----------------------------------------------------------------------------------------------

    @Override
    public void clearData() {
        Timber.d("clearData:");
        mPageToGet = FIRST_PAGE;
        mMaxPageCount = FIRST_PAGE;
        // Stops a running request so a late response cannot append to the cleared list. Page size
        // and total count are not reset.
        getRequestSub().unsubscribe();
        mPaginatedList.clear();
        // The view clears the adapter and resubscribes to it after the counters are already reset.
        mPaginatedView.clearData();
    }

    @Override
    public void refreshData() {
        Timber.d("refreshData:");
        // Clearing first makes fetchNextPage ask for FIRST_PAGE.
        clearData();
        fetchNextPage();
    }

    //----------------------------------------------------------------------------------------------
    // Values
    //----------------------------------------------------------------------------------------------

    public boolean hastTotalItemCount() {
        // True only for positive counts, so 0 (unset) and -1 (header missing) are both false.
        return mTotalAmountItems > 0;
    }

    public SavedState<MODEL_TYPE> getStateToSave() {
        // Hands over the live list itself, so later changes show in the saved state.
        return new SavedState<>(mPaginatedList, mPageToGet, mPageSize, mMaxPageCount, mTotalAmountItems);
    }

    /**
     * Sets the presenter and view to the same state as the original presenter if it got destroyed.
     *
     * @param savedState the saved state, or null.
     */
    @SuppressWarnings("unchecked")
    public void restoreSavedState(@Nullable SavedState<MODEL_TYPE> savedState) {
        Timber.d("restoreSavedState: savedState %s", savedState);
        if (savedState != null) {
            // Clears before adding so a repeated restore does not duplicate items. A null state
            // changes nothing.
            mPaginatedList.clear();
            mPaginatedList.addAll(savedState.mContentList);

            mPageToGet = savedState.mCurrentPageToGet;
            mPageSize = savedState.mNrPerPage;
            mMaxPageCount = savedState.mMaxPage;
            mTotalAmountItems = savedState.mTotalAmountItems;

            // Resends the whole list, then reapplies END or EMPTY, since the adapter state is not
            // part of the saved state.
            mPaginatedView.addOrInitData((List<MODEL_INTERFACE>) mPaginatedList);
            checkForLastPage();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Class's Private Usage: Set/Get Interface
    //----------------------------------------------------------------------------------------------

    /**
     * Gets the current maximal page count that is known. It is correct only after it was set the last time.
     *
     * @return the last maximal page count
     */
    public int getMaxPageCount() {
        return mMaxPageCount;
    }

    /**
     * Gets the current saved page we want to get next from the server.
     *
     * @return the saved page we want to get next.
     */
    public int getPageToGet() {
        return mPageToGet;
    }

    /**
     * Sets the last page we can request from the service. Ask your blablaService for this, or check the headers with {@link
     * #setMaxPageCountHeader(Headers)} or {@link #setMaxPageCountHeaderWorkaround(Headers, int)}.
     *
     * @param maxPageCount the maximal page count from the service
     */
    public void setMaxPageCount(int maxPageCount) {
        mMaxPageCount = maxPageCount;
    }

    /**
     * Gets the page size, set by {@link #mPageSize}, which you can override by {@link #setPageSize(int)}
     *
     * @return the saved page size.
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Sets the last total amount of items we got from the server.
     *
     * @param totalAmountItems the total amount of items returned from the backend.
     */
    public void setTotalAmountItems(int totalAmountItems) {
        mTotalAmountItems = totalAmountItems;
    }

    /**
     * Return the subscription handling the question/answer communication ({@link #fetchNextPage()}) with the server.
     *
     * @return the subscription handling the current (or the last) request.
     */
    public Subscription getRequestSub() {
        return mRequestSub;
    }

    /**
     * Gets the current amount of items we can request. It is correct only after it was set the last time by {@link
     * #setTotalAmountItems(int)}.
     *
     * @return the amount of items the server can supply
     */
    public int getTotalAmountItems() {
        return mTotalAmountItems;
    }

    /**
     * Overrides the set page size. The presenter will get this amount of items per request now.
     *
     * @param pageSize the new amount our presenter should get per request
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    //----------------------------------------------------------------------------------------------
    // Class
    //----------------------------------------------------------------------------------------------

    /**
     * After it got destroyed, it should create as soon as possible a saved state. This will become a new saved state.
     *
     * @param <T> the type of this presenter
     */
    public static class SavedState<T> {
        /**
         * addToBundle writes only the ints, so fromBundle leaves mContentList as it was, which is
         * null for a new instance.
         */
        public final static String KEY_LIST = SavedState.class.getSimpleName() + "keyList";
        public final static String KEY_CURRENT_PAGE = SavedState.class.getSimpleName() + "keyCurrentPage";
        public final static String KEY_NR_PER_PAGE = SavedState.class.getSimpleName() + "keyNrPerPage";
        public final static String KEY_MAX_PAGE = SavedState.class.getSimpleName() + "keyMaxPage";
        public final static String KEY_TOTAL_AMOUNT = SavedState.class.getSimpleName() + "keyTotalAmount";

        public List<T> mContentList;
        public int mCurrentPageToGet;
        public int mNrPerPage;
        public int mMaxPage;
        public int mTotalAmountItems;

        public SavedState(List<T> contentList, int currentPageToGet, int nrPerPage,
                int maxPage, int totalAmountItems) {
            mContentList = contentList;
            mCurrentPageToGet = currentPageToGet;
            mNrPerPage = nrPerPage;
            mMaxPage = maxPage;
            mTotalAmountItems = totalAmountItems;
        }

        /**
         * Empty instance meant to be filled by fromBundle.
         */
        public SavedState() {
        }

        public void addToBundle(Bundle outState) {
            outState.putInt(KEY_CURRENT_PAGE, mCurrentPageToGet);
            outState.putInt(KEY_NR_PER_PAGE, mNrPerPage);
            outState.putInt(KEY_MAX_PAGE, mMaxPage);
            outState.putInt(KEY_TOTAL_AMOUNT, mTotalAmountItems);
        }

        public void fromBundle(@NonNull Bundle savedBundle) {
            // Bundle.getInt returns 0 for any missing key.
            mCurrentPageToGet = savedBundle.getInt(KEY_CURRENT_PAGE);
            mNrPerPage = savedBundle.getInt(KEY_NR_PER_PAGE);
            mMaxPage = savedBundle.getInt(KEY_MAX_PAGE);
            mTotalAmountItems = savedBundle.getInt(KEY_TOTAL_AMOUNT);
        }

        @Override
        public String toString() {
            return "SavedState{" +
                    "mCurrentPageToGet=" + mCurrentPageToGet +
                    ", mNrPerPage=" + mNrPerPage +
                    ", mMaxPage=" + mMaxPage +
                    ", mTotalAmountItems=" + mTotalAmountItems +
                    ", mContentListSize=" + (mContentList == null ? 0 : mContentList.size()) +
                    '}';
        }
    }
}
