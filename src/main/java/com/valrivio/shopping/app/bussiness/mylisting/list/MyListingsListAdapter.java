/*
 * Paged RecyclerView adapter for the user's listings. Its content list always starts with a count
 * header, followed by listing items. View types come from each item's getMyProductType. Listing
 * rows get MyListingListItemViewHolder and the header gets MyListingsListAmnountViewHolder. Each
 * listing row's action streams are subscribed once when the holder is created and forwarded to the
 * Delegate. The header count changes through showTotalAmount and modifyAmountHeader, and
 * per-listing statistics through updateStatisticsForProduct. Each of these edits the content list
 * in place and notifies a single position.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsProductStats;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.base.types.IMyProduct;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsCount;

import java.util.List;

import timber.log.Timber;

public class MyListingsListAdapter extends PaginationAdapter<IMyProduct> {


    /**
     * Each callback gets the row's holder rather than the listing, so the receiver reads the
     * position or data from it.
     */
    public interface Delegate {
        void onRelist(MyListingListItemViewHolder model);
        void onActivate(MyListingListItemViewHolder model);
        void onPause(MyListingListItemViewHolder model);
        void onEnd(MyListingListItemViewHolder model);
        void onDelete(MyListingListItemViewHolder model);
        void onProductClick(MyListingListItemViewHolder model);
    }

    /**
     * Handed to each listing holder when it is created, so setPresenter must run before rows are
     * created; holders made earlier keep null.
     */
    private IMyListingsStatisticsPresenter mPresenter;
    private Delegate mMyProductDelegate;

    public MyListingsListAdapter() {
        super();
        // The header must stay at index 0: showTotalAmount, modifyAmountHeader and header binding
        // all cast element 0 to MyListingsCount.
        getContentList().add(new MyListingsCount()); //adds header
    }

    public void setPresenter(IMyListingsStatisticsPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Overwrites the header count and refreshes only position 0.
     */
    public void showTotalAmount(int amount) {
        ((MyListingsCount)getContentList().get(0)).setCount(amount);
        notifyItemChanged(0);
    }

    @Override
    protected int getPagedItemViewType(int position) {
        return getContentItemAt(position).getMyProductType();
    }

    @Override
    protected RecyclerView.ViewHolder onCreatePagedViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // listing item
            case IMyProduct.TYPE_MY_PRODUCT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_product_list_item, parent, false);
                MyListingListItemViewHolder itemViewHolder = new MyListingListItemViewHolder(view, mPresenter);

                // Streams are subscribed once per holder, not per bind, so recycled holders don't
                // stack listeners. NO_POSITION skips clicks on a row that is being removed or not
                // yet laid out, and a null delegate drops the click.
                itemViewHolder.getRelistObs().subscribe((v) -> {
                    if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mMyProductDelegate != null) {
                        mMyProductDelegate.onRelist(itemViewHolder);
                    }
                }, error -> Timber.e(error, "onRelistClick"));

                itemViewHolder.getActivateObs().subscribe((v) -> {
                    if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mMyProductDelegate != null) {
                        mMyProductDelegate.onActivate(itemViewHolder);
                    }
                }, error -> Timber.e(error, "onActivateClick"));

                itemViewHolder.getPauseObs().subscribe((v) -> {
                    if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mMyProductDelegate != null) {
                        mMyProductDelegate.onPause(itemViewHolder);
                    }
                }, error -> Timber.e(error, "onPauseClick"));

                itemViewHolder.getEndObs().subscribe((v) -> {
                    if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mMyProductDelegate != null) {
                        mMyProductDelegate.onEnd(itemViewHolder);
                    }
                }, error -> Timber.e(error, "onEndClick"));

                itemViewHolder.getDeleteObs().subscribe((v) -> {
                    if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mMyProductDelegate != null) {
                        mMyProductDelegate.onDelete(itemViewHolder);
                    }
                }, error -> Timber.e(error, "onDeleteClick"));

                itemViewHolder.getProductObs().subscribe((v) -> {
                    if (itemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mMyProductDelegate != null) {
                        mMyProductDelegate.onProductClick(itemViewHolder);
                    }
                }, error -> Timber.e(error, "onProductClick"));

                return itemViewHolder;
            }
            // amount header
            case IMyProduct.TYPE_AMOUNT_HEADER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_listings_amount, parent, false);
                return new MyListingsListAmnountViewHolder(view);
            }
            default: {
                // Any view type other than listing or header is rejected at creation time.
                throw new IllegalArgumentException("No valid IMyProduct type for this item at");
            }
        }
    }

    @Override
    protected void onBindPagedViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the item again, so the cast matches the holder made in
        // onCreatePagedViewHolder. The header always binds element 0, whatever the position.
        switch (getPagedItemViewType(position)) {
            case IMyProduct.TYPE_MY_PRODUCT: {
                MyListingListItemViewHolder itemViewHolder = (MyListingListItemViewHolder) holder;
                itemViewHolder.showMyProduct(getContentItemAt(position).getMyProduct());
                break;
            }
            case IMyProduct.TYPE_AMOUNT_HEADER: {
                MyListingsListAmnountViewHolder amountViewHolder = (MyListingsListAmnountViewHolder) holder;
                amountViewHolder.showAmount((MyListingsCount) getContentItemAt(0));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Accepts MyListingsListAdapterViewImpl and stores it as the Delegate that every row's actions
     * go to.
     */
    public void setMyProductDelegate(MyListingsListAdapterViewImpl myProductDelegate) {
        mMyProductDelegate = myProductDelegate;
    }

    /**
     * Walks the content list, stops at the first listing with a matching id, stores the stats and
     * loading state on that MyListing, and refreshes only that index. If no id matches, nothing
     * changes. The header is skipped by the getItemType check.
     */
    public void updateStatisticsForProduct(long id, MyListingsProductStats productStats, int loadingState ) {
        List<IMyProduct> list = getContentList();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getItemType() == IMyProduct.TYPE_MY_PRODUCT) {
                MyListing product = list.get(i).getMyProduct();
                if(id == product.getId()) {
                    product.setProductStats(productStats);
                    product.setStatisticsLoadingState(loadingState);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void modifyAmountHeader() {
        ((MyListingsCount)getContentList().get(0)).decrease();
        notifyItemChanged(0);
    }

}
