/*
 * Paged adapter for favourite-shop rows. Each holder is inflated from the row layout, and its
 * shop-click and pin-click streams are subscribed to once, at creation. Those subscriptions pass
 * the item the holder currently shows to the Delegate, while binding only refreshes the row's
 * views. updatePinState finds a shop by id in the content list, writes the new pin flag and
 * progress state into that item, and redraws its row.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.api.response.models.shop.IFavouriteShop;
import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.handler.PinHandler;

public class FavouriteShopsAdapter extends PaginationAdapter<IFavouriteShop> {

    /**
     * Set through setFavShopDelegate. The click handlers call it without a null check, so it must
     * be set before the first click.
     */
    private Delegate mDelegate;

    @Override
    protected RecyclerView.ViewHolder onCreatePagedViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_favourite_shop_item, parent, false);
        final FavouriteShopViewHolder holder = new FavouriteShopViewHolder(view);

        // Subscribing once per holder rather than on each bind means the item is looked up only at
        // click time, through getContentItemFromHolder.
        holder.getShopClickObservable().subscribe((v) -> {
            // A holder reports NO_POSITION while it is removed or its data is pending layout;
            // clicks in that state are dropped.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mDelegate.onShopClicked((FavouriteShop) getContentItemFromHolder(holder));
            }
        });

        holder.getPinChangeObservable().subscribe((v) -> {
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mDelegate.onShopPin(holder, holder.isPinChecked());
            }
        });

        return holder;
    }

    @Override
    protected void onBindPagedViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FavouriteShopViewHolder contentViewHolder = (FavouriteShopViewHolder)viewHolder;
        // The cast assumes every content item is a FavouriteShop.
        FavouriteShop shop = (FavouriteShop) getContentItemAt(position);
        contentViewHolder.showShop(shop);
    }

    public void setFavShopDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void updatePinState(Long shopId, boolean pinned, boolean inProgress) {
        // The ids are compared with equals, so Long values match by value rather than by
        // reference.
        int shopPosition = ListUtils.indexOf(getContentList(), shopId, (id, favShop)
                -> id.equals(favShop.getId()));
        // MIN_VALUE is treated as "not found", so an unknown id leaves the list and the rows
        // unchanged.
        if (shopPosition != Integer.MIN_VALUE) {
            FavouriteShop favouriteShop = (FavouriteShop) getContentItemAt(shopPosition);
            favouriteShop.setPinned(pinned);
            // 1: pin request in progress, 0: nothing in progress
            favouriteShop.setPinningProgressState(inProgress ? PinHandler.PINNING_STATE_IN_PROGRESS : PinHandler.PINNING_STATE_NOT_PINNING);
            // notifyItemChanged rebinds the row, and showShop then shows the new pin and progress
            // state.
            notifyItemChanged(shopPosition);
        }
    }

    public interface Delegate {

        void onShopClicked(FavouriteShop shop);

        void onShopPin(FavouriteShopViewHolder holder, boolean pinned);
    }
}
