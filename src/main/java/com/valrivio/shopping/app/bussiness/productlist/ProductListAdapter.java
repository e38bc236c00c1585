package com.valrivio.shopping.app.bussiness.productlist;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.handler.PinHandler;

import timber.log.Timber;

/**
 * Adapter for showing a ProductList.
 */
public class ProductListAdapter extends PaginationAdapter<IProduct> {

    private final String mScreenName;
    private String mProductListName;
    /**
     * Null when the list is not shown on a board. In that case, switching a pin on asks the user
     * to choose a board (see the pin subscription below).
     */
    private final Pinboard mPinboard;
    private InspirationSourceDetails mGaPromotion;
    private Delegate mProductDelegate;

    /**
     * The content list always starts with the ProductListCount row at index 0; showTotalAmount
     * depends on that position.
     */
    public ProductListAdapter(final String screenName, final String productListName, @Nullable final Pinboard pinboard) {
        mScreenName = screenName;
        mProductListName = productListName;
        mPinboard = pinboard;

        // the first item shows the total amount of the list
        getContentList().add(new ProductListCount());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The bound product id is reset to 0L on both recycle and detach, so a holder does not
        // keep the id of a product it no longer shows.
        if (holder instanceof ProductListItemViewHolder) {
            ((ProductListItemViewHolder) holder).currentProductId = 0L;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ProductListItemViewHolder) {
            ((ProductListItemViewHolder) holder).currentProductId = 0L;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreatePagedViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder holder;

        // View types come from IProduct.getItemType: 1 for product rows, 4 for ProductListCount.
        // Any other value throws.
        switch (viewType) {
            case IProduct.TYPE_SIMPLE_PRODUCT:
                final View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_list_item, parent, false);
                // The holder receives mGaPromotion and mPinboard as they are at creation time. A
                // later setGaPromotion does not reach holders that already exist.
                final ProductListItemViewHolder productListItemViewHolder =
                        new ProductListItemViewHolder(productView, mScreenName, mGaPromotion, mPinboard);
                holder = productListItemViewHolder;

                // Subscriptions are made once per holder, not per bind. The NO_POSITION check
                // drops clicks on holders that were removed or are awaiting layout.
                // mProductDelegate must be set before the first event.
                productListItemViewHolder.getProductClickObservable().subscribe(
                        nothing -> { if (productListItemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) mProductDelegate.onProductClick(productListItemViewHolder); },
                        error -> Timber.e(error, "OnErrorProductClick"));
                productListItemViewHolder.getShopClickObservable().subscribe(
                        nothing -> { if (productListItemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) mProductDelegate.onShopClick(productListItemViewHolder); },
                        error -> Timber.e(error, "OnErrorShopClick"));
                // chooseBoard is true only when the list is not on a board and the switch was
                // turned on. Unpinning, or pinning while on a board, goes straight to mPinboard.
                productListItemViewHolder.getPinChangeObservable().subscribe(
                        nothing -> { if (productListItemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) mProductDelegate.onProductPin(productListItemViewHolder, productListItemViewHolder.mPinSwitch.isChecked(), (mPinboard == null && productListItemViewHolder.mPinSwitch.isChecked())); },
                        error -> Timber.e(error, "OnErrorPinChange"));
                // The adapter's own board is passed as the board the product is moved from.
                productListItemViewHolder.getMovePinObservable().subscribe(
                        nothing -> { if (productListItemViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) mProductDelegate.onMoveProductPin(productListItemViewHolder, productListItemViewHolder.mPinSwitch.isChecked(), mPinboard); },
                        error -> Timber.e(error, "OnErrorPinChange"));
                break;

            case IProduct.TYPE_PRODUCT_COUNT:
                final View countView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_list_count, parent, false);
                holder = new ProductListCountViewHolder(countView);
                break;

            default:
                throw new IllegalArgumentException("No valid IProduct type for this item at");
        }

        return holder;
    }

    @Override
    protected void onBindFooterView(FooterViewHolder headerHolder, int position) {
        super.onBindFooterView(headerHolder, position);
        // Makes the footer span all columns of a staggered grid.
        configureFullSpanOnViewHolder(headerHolder);
    }

    @Override
    protected void onBindPagedViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final IProduct listContentItem = getContentItemAt(position);
        final int viewType = getPagedItemViewType(position);

        switch (viewType) {
            case IProduct.TYPE_SIMPLE_PRODUCT:
                final ProductListItemViewHolder productListItemViewHolder = (ProductListItemViewHolder) holder;
                productListItemViewHolder.setProductListName(mProductListName);

                // Requires mProductListName to be non-null, since equals is called on it.
                if (mProductListName.equals("EecShopDetails")) {
                    productListItemViewHolder.hideShopInfo();
                }
                productListItemViewHolder.showProduct(listContentItem.getProduct());

                break;

            case IProduct.TYPE_PRODUCT_COUNT:
                final ProductListCountViewHolder countViewHolder = (ProductListCountViewHolder) holder;
                countViewHolder.showAmount((ProductListCount) listContentItem);

                // set the viewholder to full width
                final StaggeredGridLayoutManager.LayoutParams layoutParams =
                        new StaggeredGridLayoutManager.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.setFullSpan(true);
                countViewHolder.itemView.setLayoutParams(layoutParams);
                break;
        }
    }

    @Override
    protected int getPagedItemViewType(final int gridPosition) {
        // The type follows the content item, which is how index 0 becomes the count row.
        return getContentItemAt(gridPosition).getItemType();
    }

    /**
     * Displays the total amount at the top of the list.
     *
     * @param amount The total amount.
     */
    public void showTotalAmount(final int amount) {
        ((ProductListCount) getContentList().get(0)).setCount(amount);
        notifyItemChanged(0);
    }

    public String getProductListName() {
        return mProductListName;
    }

    public void setProductListName(final String productListName) {
        mProductListName = productListName;
    }

    /**
     * Updates the UI state of the product to match the new pin state.
     * @param productId product id
     * @param pinState new pin state
     */
    public void updateProductPinState(final long productId, final boolean pinState, final boolean pinningInProgress) {
        // Items are matched by IProduct.getId. Integer.MIN_VALUE is the not-found result, so an
        // unknown id is ignored.
        final int positionOfProduct = ListUtils.indexOf(getContentList(),
                                                        productId,
                                                        (l, element) -> l.equals(element.getId()));
        if (positionOfProduct == Integer.MIN_VALUE) {
            return;
        }

        final Product product = getContentList().get(positionOfProduct).getProduct();
        product.setPinned(pinState);
        // Progress state 1 means pinning in progress and 0 means idle.
        product.setPinningProgressState(pinningInProgress ? PinHandler.PINNING_STATE_IN_PROGRESS : PinHandler.PINNING_STATE_NOT_PINNING);
        notifyItemChanged(positionOfProduct);
    }

    /**
     * Returns the Promotion to use on the item-Click.
     * 
     * @return the Inspiration Source to use
     */
    public InspirationSourceDetails getGaPromotion() {
        return mGaPromotion;
    }

    /**
     * Sets a Promotion for the Item-Click.
     * 
     * @param gaPromotion the Promotion to set
     */
    public void setGaPromotion(final InspirationSourceDetails gaPromotion) {
        mGaPromotion = gaPromotion;
    }

    /**
     * Get this adapters ProductDelegate.
     * 
     * @return the ProductDelegate to use
     */
    public Delegate getProductDelegate() {
        return mProductDelegate;
    }

    /**
     * Set the delegate for this adapters's events.
     *
     * @param productDelegate the delegate to set
     */
    public void setProductDelegate(final ProductListAdapterViewImpl productDelegate) {
        mProductDelegate = productDelegate;
    }

    /**
     * Reuses the existing staggered params if present. Otherwise it wraps the current params so
     * width and height are kept.
     */
    private void configureFullSpanOnViewHolder(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            final StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        } else {
            final StaggeredGridLayoutManager.LayoutParams layoutParams =
                    new StaggeredGridLayoutManager.LayoutParams(viewHolder.itemView.getLayoutParams());
            layoutParams.setFullSpan(true);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Delegate the Adapter's Item-Events.
     */
    public interface Delegate {
        /**
         * Callback for item-click.
         * @param listItemViewHolder holder of the item that was click
         */
        void onProductClick(RecyclerView.ViewHolder listItemViewHolder);

        /**
         * Callback for shop-click.
         * @param listItemViewHolder holder of the item's shop that was click
         */
        void onShopClick(RecyclerView.ViewHolder listItemViewHolder);

        /**
         * Callback when the product move pin button has been pushed.
         *
         * @param listItemViewHolder the holder for the product which is moved in adapter
         * @param newState           the state of the pin
         * @param pinboardToMoveToPin the board the product was pinned on
         */
        void onMoveProductPin(ProductListItemViewHolder listItemViewHolder, boolean newState,
                              Pinboard pinboardToMoveToPin);

        /**
         * Callback for items pin-click.
         *
         * @param listItemViewHolder holder of the item's shop that was click
         * @param newState           the state of the pin
         * @param chooseBoard true, if user should choose an Pinboard
         */
        void onProductPin(RecyclerView.ViewHolder listItemViewHolder, boolean newState, boolean chooseBoard);
    }
}
