/*
 * Shows a paginated grid of trending products. onViewCreated sets up the toolbar, the staggered
 * grid and the adapter view, then builds a TrendingPresenter that loads pages and switches between
 * loading, content and error views. Across recreation, the loaded list is kept in the TempStorage
 * singleton under a string key, and only that key goes into the saved Bundle. On recreation, a key
 * in the Bundle restores the list; with no key, loading starts from the first page.
 */
package com.valrivio.shopping.app.bussiness.trending;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.utils.ListUtils;

public class TrendingFragment extends BasicViewSwitcherFragment {

    private TrendingPresenter mPresenter;

    public static TrendingFragment createInstance() {
        return new TrendingFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The four toolbar flags are all set on mToolbarInfo first and then announced with a
        // single notifyToolbarInfoChanged call.
        mToolbarInfo.setTitle(R.string.home_trending_title);
        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setBottomShadowVisible(true);
        mToolbarInfo.setSearchIconVisible(true);
        notifyToolbarInfoChanged();

        // The column count comes from an integer resource, so it can differ per device
        // configuration; items scroll vertically.
        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(getResources().getInteger(R.integer.nr_columns_trending),
                        StaggeredGridLayoutManager.VERTICAL);
        // This gap strategy lets the layout manager move items between spans to close gaps that
        // items of different heights leave.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        // The second argument is the same list name that TrendingPresenter returns from
        // getProductListName.
        ProductListAdapter adapter = new ProductListAdapter("ProductImpressionScreenView", "EecTrendingDiscovery", null);
        ProductListAdapterViewImpl productListView = new ProductListAdapterViewImpl(
                adapter, getContentView(), gridLayoutManager, getChildFragmentManager(), this, null);

        // The presenter is created only after the list view exists, because its constructor
        // receives that view and registers itself with the view switcher.
        mPresenter = new TrendingPresenter(this, getBasicViewSwitcherView(), productListView);

        // A saved bundle carries TempStorage.INSTANCE_KEY only if content was stored in onSaveInstanceState.
        // Without a bundle or without that key, the first page is fetched.
        if (savedInstanceState != null && savedInstanceState.getString(TempStorage.INSTANCE_KEY) != null) {
            restoreState(savedInstanceState);
        } else {
            mPresenter.fetchNextPage();
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        String tmpKey = savedInstanceState.getString(TempStorage.INSTANCE_KEY);
        TempStorage storage = TempStorage.getInstance();

        BasePaginationPresenter.SavedState tmpSavedState = (BasePaginationPresenter.SavedState) storage.getByKey(tmpKey);
        mPresenter.restoreSavedState(tmpSavedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        BasePaginationPresenter.SavedState stateToSave = mPresenter.getStateToSave();

        // State is stored only when at least one product was loaded; with an empty list no key is
        // written, so onViewCreated fetches the first page again.
        if (!ListUtils.isEmpty(stateToSave.mContentList)) {
            // The fragment's own toString() is the TempStorage key, and the same string goes into
            // the Bundle so restoreState can find the entry.
            String tmpKey = toString();
            outState.putString(TempStorage.INSTANCE_KEY, tmpKey);
            TempStorage storage = TempStorage.getInstance();
            storage.setData(tmpKey, stateToSave);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.view_default_product_list;
    }

    @Override
    public String getScreenName() {
        // Same name as TrendingPresenter.getScreenName, so both layers report the screen
        // identically.
        return "Discovery-Trending";
    }

}
