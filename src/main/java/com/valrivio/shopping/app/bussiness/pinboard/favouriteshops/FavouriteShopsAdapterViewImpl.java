/*
 * Connects the favourite-shops list UI to FavouriteShopsPresenter. It binds the recycler and the
 * swipe-refresh layout, and registers itself as the adapter's delegate. It then routes
 * pull-to-refresh, shop clicks and pin clicks to the presenter. On a pin click it first marks the
 * shop as in progress and redraws the checkbox disabled, then tells the presenter. The outcome
 * comes back through updateShopPinState, and setFavShopPresenter must be called before the user
 * interacts with the list.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.api.response.models.shop.IFavouriteShop;
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView;
import com.valrivio.shopping.app.utils.handler.PinHandler;

import timber.log.Timber;

public class FavouriteShopsAdapterViewImpl
        extends BasePaginationAdapterView<IFavouriteShop, FavouriteShopsAdapter>
        implements FavouriteShopsAdapter.Delegate {
    @BindView(R.id.favourite_shops_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.favourite_shops_refreshlayout)
    SwipeRefreshLayout mFavShopRefreshLayout;
    private FavouriteShopsPresenter mFavShopPresenter;

    public FavouriteShopsAdapterViewImpl(FavouriteShopsAdapter adapter, View view,
                                         LinearLayoutManager layoutManager) {
        super(adapter);

        // Binding must happen before the lines below use the refresh layout and the recycler.
        ButterKnife.bind(this, view);
        adapter.setFavShopDelegate(this);

        // The lambda reads the presenter field when a refresh happens, so setFavShopPresenter can
        // run after this constructor but must run before the first pull.
        mFavShopRefreshLayout.setOnRefreshListener(() -> mFavShopPresenter.refreshData());
        mFavShopRefreshLayout.setColorSchemeResources(R.color.red_300);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public void setFavShopPresenter(FavouriteShopsPresenter presenter) {
        mFavShopPresenter = presenter;
    }


    @Override
    public void onShopClicked(FavouriteShop shop) {
        Timber.d("FavouriteShopsFragment onShopClicked");
        mFavShopPresenter.showShop(shop);
    }

    @Override
    public void onShopPin(FavouriteShopViewHolder holder, boolean pinned) {
        Timber.d("FavouriteShopsFragment onShopPin");

        // The shop item is changed in place, so later rebinds of this row also show the
        // in-progress state.
        FavouriteShop shop = (FavouriteShop) getAdapter().getContentItemFromHolder(holder);
        // mark the pin request as in progress
        shop.setPinningProgressState(PinHandler.PINNING_STATE_IN_PROGRESS);
        holder.showPinState(shop);

        Timber.d("Holder: %s + Product: %s + Pinned: %s", holder, shop.getId(), pinned);
        // The position is the holder's position at click time.
        mFavShopPresenter.onItemPinned(shop, pinned, holder.getAdapterPosition());
    }

    public void updateShopPinState(Long shopId, boolean pinned, boolean inProgress) {
        // The adapter finds the row by shop id, so the update reaches the right row even if the
        // list has shifted since the click.
        getAdapter().updatePinState(shopId, pinned, inProgress);
    }

    public void hideRefreshIndicator() {
        // Stops the refresh spinner that a pull-to-refresh started.
        mFavShopRefreshLayout.setRefreshing(false);
    }

    public void scrollUp() {
        // Scrolls smoothly back to the first row.
        mRecyclerView.smoothScrollToPosition(0);
    }
}
