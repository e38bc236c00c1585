/*
 * Hosts the listings screen. When its view is created, it builds the list view, a list presenter
 * and a statistics presenter that both use the same list view. It then fetches page one or
 * restores a saved list. On save, it puts the list state into TempStorage under a string key and
 * stores that key and the current filter config in the bundle. updateConfiguration passes a new
 * title and filter state on to the list presenter.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.utils.ListUtils;

import org.parceler.Parcels;

public class MyListingsListFragment extends BasicViewSwitcherFragment {

    public static final String CONFIG_KEY = "CONFIG_KEY";
    public static final String CONFIG_STATE = "CONFIG_STATE";
    private MyListingsListPresenter mPresenter;

    /**
     * A bundle is always set, so getArguments is non-null later. CONFIG_KEY is written only when a
     * config is given.
     */
    public static MyListingsListFragment createWithInitialConfig(@Nullable MyListingsSearchConfig config){
        MyListingsListFragment fragment = new MyListingsListFragment();
        Bundle bundle = new Bundle();
        if(config != null) {
            bundle.putParcelable(CONFIG_KEY, Parcels.wrap(config));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.view_my_listings_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // The list view is built first, since both presenters below take it as their view.
        MyListingsListAdapterViewImpl listingsListView = new MyListingsListAdapterViewImpl(getActivity(),
                new MyListingsListAdapter(), getContentView(), layoutManager);

        MyListingsSearchConfig
                currentConfig = getArguments() != null ? (MyListingsSearchConfig)Parcels.unwrap(getArguments().getParcelable(CONFIG_KEY))  : null;

        mPresenter = new MyListingsListPresenter(this,getBasicViewSwitcherView(),
                listingsListView,currentConfig);

        MyListingsStatisticsPresenter statisticPresenter = new MyListingsStatisticsPresenter(this,
                listingsListView);
        // The adapter receives the statistics presenter.
        listingsListView.getAdapter().setPresenter(statisticPresenter);

        // On first creation, or when no list was saved, page one is fetched. Otherwise the list
        // comes from the saved state instead.
        if(savedInstanceState == null || !savedInstanceState.containsKey(TempStorage.INSTANCE_KEY)){
            /* fetch first page */
            mPresenter.fetchNextPage();
        } else {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public String getScreenName() {
        return "MyListings";
    }

    private void restoreState(Bundle savedInstanceState) {
        // The key read here is the one written in onSaveInstanceState, and it selects the saved
        // list in TempStorage.
        String key = savedInstanceState.getString(TempStorage.INSTANCE_KEY);

        BasePaginationPresenter.SavedState data = (BasePaginationPresenter.SavedState) TempStorage.getInstance().getByKey(key);

        MyListingsSearchConfig config = (MyListingsSearchConfig) Parcels.unwrap(
                savedInstanceState.getParcelable(CONFIG_STATE));
        // The presenter gets back both the saved list and the filter config that was current when
        // it was saved.
        mPresenter.restoreSavedState(data, config);
    }

    public void updateConfiguration(String title, MyListingsFilterState config) {
        // Passes the new title and filter state to the list presenter.
        mPresenter.onNewConfiguration(title, config);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        BasePaginationPresenter.SavedState state = mPresenter.getStateToSave();
        // Nothing is saved for an empty list, so onViewCreated finds no INSTANCE_KEY and fetches
        // page one again.
        if (!ListUtils.isEmpty(state.mContentList)) {
            // The fragment's toString text serves as the key, and it is written into the bundle
            // below so restoreState can look up the same entry.
            String key = this.toString();
            TempStorage.getInstance().setData(key, state);

            outState.putString(TempStorage.INSTANCE_KEY, key);
            outState.putParcelable(CONFIG_STATE, Parcels.wrap(mPresenter.getCurrentConfig()));
            // The saved state also adds its own entries to the bundle.
            state.addToBundle(outState);
        }
    }

}
