/*
 * RecyclerView adapter that shows a content list followed by one footer row, and asks for more
 * pages as the footer comes into view. It is also the OnSubscribe of its own pagination
 * observable: call() stores the subscriber, and binding the footer while idle sends it the paged
 * item count and switches the status to in progress. mLoadingStatus decides what the footer shows.
 * LOADING_END and LOADING_EMPTY unsubscribe and stop pagination. A click on the bad-pagination
 * footer emits on a separate subject so that a listener can reload. getItemCount is the content
 * size plus one, so the footer position always equals the content size.
 */
package com.valrivio.shopping.app.base.list;

import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * Adapter that handles the pagination and support different types of view.
 *
 * @param <ITEM_TYPE> the {@link IListItem} contained in it
 */
@SuppressWarnings("unused")
public abstract class PaginationAdapter<ITEM_TYPE extends IListItem>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Observable.OnSubscribe<Integer> {

    //----------------------------------------------------------------------------------------------
    // Values
    //----------------------------------------------------------------------------------------------

    public static final int LOADING_IDLE = 0;

    public static final int LOADING_END = 2;

    public static final int LOADING_IN_PROGRESS = 1;

    public static final int LOADING_ERROR = -1;

    public static final int LOADING_EMPTY = 3;

    /**
     * Set after items are removed by id. The footer then shows a message and reloads on click.
     */
    public static final int BAD_PAGINATION = 4;

    @IntDef({LOADING_IDLE, LOADING_END, LOADING_IN_PROGRESS, LOADING_EMPTY, BAD_PAGINATION, LOADING_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {}

    /**
     * Becomes false once the end is reached, and becomes true again when a new subscriber arrives
     * through call().
     */
    private boolean mWithPagination = true;

    private int mLoadingStatus = LOADING_IDLE;

    private List<ITEM_TYPE> mContentList = new ArrayList<>();

    /**
     * Held weakly and cleared on detach, so clearAdapterData scrolls only while a view is
     * attached.
     */
    private WeakReference<RecyclerView> mRecyclyerView;

    /**
     * Only the latest subscriber is kept; each new subscription to getPaginationObservable
     * replaces it.
     */
    private Subscriber<? super Integer> mSubscriber;

    /**
     * Emits null on each bad-pagination click; the only thing that matters is that it fired.
     */
    private PublishSubject<Void> mBadPaginationObservable = PublishSubject.create();

    private
    @StringRes
    int mBadPaginationMsgResId;

    //----------------------------------------------------------------------------------------------
    // Callbacks
    //----------------------------------------------------------------------------------------------

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer's view type is its layout resource id, so getPagedItemViewType must never
        // return that value.
        if (viewType == getFooterViewTypeResId()) {
            return onCreateFooterViewHolder(parent);
        }
        return onCreatePagedViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder onCreatePagedViewHolder(ViewGroup parent, int viewType);

    public Observable<Void> getBadPaginationObservable() {
        return mBadPaginationObservable;
    }

    /**
     * Shows the given message in the footer instead of loading further pages, until the user
     * clicks it.
     */
    protected void disablePaginationWithInfo(@StringRes int messageResId) {
        mBadPaginationMsgResId = messageResId;
        setLoadingState(BAD_PAGINATION);
    }

    protected FooterViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(getFooterViewTypeResId(), parent, false);
        return new FooterViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pagedItemCount = getPagedItemCount();

        // Example: with 20 items the footer is at position 20. Binding it while idle emits 20 and
        // sets the status to in progress, so later binds do not request again until addItems sets
        // the status back to idle. This relies on call() having stored a subscriber.
        if (mWithPagination && position >= pagedItemCount && mLoadingStatus == LOADING_IDLE && !mSubscriber.isUnsubscribed()) {
            //footer reached while idle: request the next page
            mSubscriber.onNext(pagedItemCount);
            mLoadingStatus = LOADING_IN_PROGRESS;
        }
        // The footer is always the last position; every other position goes to the subclass.
        if (position == getFooterPosition()) {
            onBindFooterView((FooterViewHolder) holder, position);
        } else {
            onBindPagedViewHolder(holder, position);
        }
    }

    /**
     * Get the loading status as a {@link LoadingState}
     *
     * @return the status.
     */
    public int getLoadingStatus() {
        return mLoadingStatus;
    }

    protected void onBindFooterView(FooterViewHolder holder, int position) {
        // Holders are recycled, so the listener is cleared first. Only the BAD_PAGINATION and
        // LOADING_ERROR cases set a new one.
        holder.itemView.setOnClickListener(null);
        switch (getLoadingStatus()) {
            case LOADING_IN_PROGRESS:
                holder.setLoading();
                break;
            case LOADING_END:
                holder.setEnd();
                break;
            case LOADING_IDLE:
                holder.setIdle();
                break;
            case BAD_PAGINATION:
                holder.setBadPagination(mBadPaginationMsgResId);
                holder.itemView.setOnClickListener(view -> onBadPaginationClick());
                break;
            case LOADING_ERROR:
                holder.setError();
                holder.itemView.setOnClickListener(view -> onErrorClick());
                break;
            case LOADING_EMPTY:
                holder.setEmpty();
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * Sets the status to idle, which also rebinds the footer, before telling listeners to reload
     * the data.
     */
    private void onBadPaginationClick() {
        setLoadingState(LOADING_IDLE);
        mBadPaginationObservable.onNext(null);
    }

    protected abstract void onBindPagedViewHolder(RecyclerView.ViewHolder holder, int position);

    public int getPagedItemCount() {
        return mContentList.size();
    }

    @Override
    public final int getItemCount() {
        // The extra row is the footer, so an empty list still has one item.
        return getPagedItemCount() + 1;
    }

    //----------------------------------------------------------------------------------------------
    // PositionStuff
    //----------------------------------------------------------------------------------------------
    @Override
    public final int getItemViewType(int position) {
        if (getFooterPosition() == position) {
            return getFooterViewTypeResId();
        }
        return getPagedItemViewType(position);
    }

    //----------------------------------------------------------------------------------------------
    // Pagination Stuff
    //----------------------------------------------------------------------------------------------

    /**
     * Overridden, if the paginationview have another resource file. Be sure to adapt the
     * FooterViewHolder
     *
     * @return the views resource id to inflate onCreateFooterViewHolder with
     */
    public
    @LayoutRes
    int getFooterViewTypeResId() {
        return R.layout.view_default_adapter_footer;
    }

    /**
     * Default view type for all content rows when a subclass has only one kind.
     */
    protected int getPagedItemViewType(int position) {
        return 0;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        // Each new subscriber turns pagination back on, even after an earlier LOADING_END.
        mWithPagination = true;//Reset Pagination
        mSubscriber = subscriber;
    }

    public Observable<Integer> getPaginationObservable() {
        // Every subscriber reaches call(), so subscribing again replaces the stored subscriber.
        return Observable.create(this);
    }

    public void setLoadingState(int loadingState) {
        this.mLoadingStatus = loadingState;
        // End and empty are final states: requests stop until a new subscription arrives.
        if (loadingState == LOADING_END || loadingState == LOADING_EMPTY) {
            mSubscriber.unsubscribe();
            mWithPagination = false;
        }
        // Rebinds the footer so that onBindFooterView shows the new status.
        notifyItemChanged(getFooterPosition());
    }

    protected void onErrorClick() {
        if (!mSubscriber.isUnsubscribed()) {
            // Asks again for the failed page. The footer position equals the current item count,
            // the same value the scroll trigger sends.
            mSubscriber.onNext(getFooterPosition());
            setLoadingState(LOADING_IN_PROGRESS);
        }
    }

    //----------------------------------------------------------------------------------------------
    // ContentList / items
    //----------------------------------------------------------------------------------------------
    public void addItems(List<ITEM_TYPE> data) {
        // Goes back to idle first, so the next bind of the footer can request the page after this
        // one.
        setLoadingState(LOADING_IDLE);

        int oldSize = mContentList.size();

        mContentList.addAll(data);

        // A list of at most one item is refreshed in full. Otherwise only the new range is
        // announced: with 20 old and 20 new items, positions 20 to 39 are inserted and the footer
        // moves to 40.
        if (oldSize <= 1) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, data.size());
        }
    }

    public List<ITEM_TYPE> getContentList() {
        return mContentList;
    }

    public ITEM_TYPE getContentItemFromHolder(RecyclerView.ViewHolder viewHolder) {
        // Adapter positions index the content list directly, because the footer comes after all
        // content rows.
        return getContentList().get(viewHolder.getAdapterPosition());
    }

    public ITEM_TYPE getContentItemAt(int position) {
        return getContentList().get(position);
    }

    /**
     * Items whose clearAble is false survive a clear and stay at the top of the list.
     */
    public void clearAdapterData() {
        final ListIterator<ITEM_TYPE> iterator = mContentList.listIterator();
        while (iterator.hasNext()) {
            final ITEM_TYPE next = iterator.next();
            if (next.clearAble()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        // The status is reset without unsubscribing, so the stored subscriber can go on requesting
        // pages.
        mLoadingStatus = LOADING_IDLE;
        // Scrolls only when the adapter is attached and the view still exists.
        if (mRecyclyerView != null && mRecyclyerView.get() != null) {
            mRecyclyerView.get().scrollToPosition(0);
        }
    }

    protected void updateFooterView() {
        notifyItemChanged(getFooterPosition());
    }

    //----------------------------------------------------------------------------------------------
    // Class Specific Stuff
    //----------------------------------------------------------------------------------------------

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclyerView = new WeakReference<>(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclyerView = null;
    }

    private int getFooterPosition() {
        // Always the last row: with 5 items the footer is at position 5.
        return getItemCount() - 1;
    }

    /**
     * Called after each removal by id; overrides must call super.
     */
    @CallSuper
    protected void modifyAmountHeader() {
    }


    //----------------------------------------------------------------------------------------------
    // FooterViewHolder Class
    //----------------------------------------------------------------------------------------------

    /**
     * Footer view holder showing the loading, error, empty or bad pagination state of the list.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor and must exist in the
         * footer layout.
         */
        @BindView(R.id.progress_pagination_adapter_progresswheel) View mProgress;

        @BindView(R.id.error_pagination_adapter_textview) View mError;

        @BindView(R.id.empty_pagination_adapter_textview) TextView mEmpty;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each setter shows at most one of the progress, error and empty views and hides the
         * others.
         */
        public void setLoading() {
            mError.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

        public void setError() {
            mProgress.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

        public void setEnd() {
            mProgress.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }

        public void setEmpty() {
            mProgress.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }

        /**
         * The empty text view is reused to show the bad-pagination message.
         */
        public void setBadPagination(@StringRes int infoResId) {
            mProgress.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
            mEmpty.setText(infoResId);
            mEmpty.setVisibility(View.VISIBLE);
        }

        /**
         * Leaves the views as they were left by the last state.
         */
        public void setIdle() {
            //keep state
        }
    }

    //----------------------------------------------------------------------------------------------
    // ListItem Adjustment Stuff
    //----------------------------------------------------------------------------------------------
    public void updateItemsInList(List<IUpdateAble> updateItems) {
        for (IUpdateAble iUpdateAble : updateItems) {
            updateItemInList(iUpdateAble);
        }
    }

    public void updateItemInList(IUpdateAble iUpdateAble) {
        final List<ITEM_TYPE> contentList = getContentList();

        // Each index is checked against the id of the update item.
        for (int i = 0; i < contentList.size(); i++) {
            checkAndUpdateItem(i, iUpdateAble);
        }
    }

    private void checkAndUpdateItem(int index, IUpdateAble iUpdateAble) {
        final IListItem listItem = getContentList().get(index);
        if (listItem instanceof IUpdateAble) {
            final IUpdateAble updateCandidate = (IUpdateAble) listItem;
            if (updateCandidate.getId() == iUpdateAble.getId()) {

                // UPDATED rebinds the row and REMOVE drops it; NOTHING_CHANGED causes no
                // notification.
                switch (updateCandidate.update(iUpdateAble.getUpdateBundle())) {
                    case IUpdateAble.UPDATED:
                        notifyItemChanged(index);
                        break;
                    case IUpdateAble.REMOVE:
                        getContentList().remove(index);
                        notifyItemRemoved(index);
                        break;
                }
            }
        }
    }

    public void removeItems(List<IUpdateAble> updateItems) {
        final ListIterator<ITEM_TYPE> iterator = getContentList().listIterator();

        // index is the adapter position of the current item, used for notifyItemRemoved.
        int index = 0;
        while (iterator.hasNext()) {
            final ITEM_TYPE itemInList = iterator.next();

            boolean removed = false;
            for (IUpdateAble updateItem : updateItems) {
                // The first matching update item removes this row; the remaining update items are
                // not checked for it.
                if (checkItemRemoval(itemInList, updateItem, index)) {
                    iterator.remove();
                    updateFooterView();
                    removed = true;
                    break;
                }
            }
            // a removed item shifts the following ones down by one position
            if (!removed) {
                index++;
            }
        }
    }

    public void removeItem(IUpdateAble updateItem) {
        final ListIterator<ITEM_TYPE> iterator = getContentList().listIterator();

        int index = 0;
        while (iterator.hasNext()) {
            final ITEM_TYPE itemInList = iterator.next();

            if (checkItemRemoval(itemInList, updateItem, index)) {
                iterator.remove();
                updateFooterView();
                // Removes only the first item with a matching id.
                break;
            }
            index++;
        }
    }

    private boolean checkItemRemoval(ITEM_TYPE iListItem, IUpdateAble updateItem, int index) {
        // Only IUpdateAble items can match, by id. A match announces the removal, calls
        // modifyAmountHeader, and switches the footer to BAD_PAGINATION with the default message.
        // The status is set directly; the callers' updateFooterView rebinds the footer.
        if (iListItem instanceof IUpdateAble && ((IUpdateAble) iListItem).getId() == updateItem.getId()) {
            notifyItemRemoved(index);
            modifyAmountHeader();
            mBadPaginationMsgResId = R.string.bad_pagination_message;
            mLoadingStatus = BAD_PAGINATION;
            return true;
        }
        return false;
    }
}
