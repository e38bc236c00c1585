/*
 * Shows paginated product search results in a staggered grid, driven by a ResultsListPresenter.
 * The arguments carry the initial refine configuration and a from-type. On first creation the
 * presenter fetches with that configuration. On recreation it restores the last request
 * configuration from the bundle and the paged product list from TempStorage. The host passes in
 * new refine configurations, which reach the presenter. The sort order that the presenter learns
 * from the server is handed to a RefineFragment found by tag.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.refine.RefineFragment;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.refine.SortOrderObject;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;

import org.parceler.Parcels;

import timber.log.Timber;

public class ResultsListFragment extends BasicViewSwitcherFragment implements ResultListView {

    private static final String ARGS_SEARCH_REFINE_KEY = "ARGS_SEARCH_REFINE_KEY";
    private static final String STATE_REQUEST_CONFIGURATION = "STATE_REQUEST_CONFIGURATION";
    private static final String ARGS_FROM_TYPE = "ARGS_FROM_TYPE";
    private ResultsListPresenter mPresenter;
    /**
     * The from-type from the arguments, or -1 when none was given; it selects the list name, the
     * tracking values and the screen name.
     */
    private int mFromType;

    public static ResultsListFragment createWithInitialCategory(SearchRefineConfiguration
                                                                        refineConfiguration, int
                                                                        fromType) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_SEARCH_REFINE_KEY, Parcels.wrap(refineConfiguration));
        args.putInt(ARGS_FROM_TYPE, fromType);
        ResultsListFragment fragment = new ResultsListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the content view that the view switcher hosts, not the fragment's root
        // view.
        ButterKnife.bind(this, getContentView());
        SearchRefineConfiguration searchRefineConfiguration = Parcels.unwrap(getArguments()
                .getParcelable(ARGS_SEARCH_REFINE_KEY));
        mFromType = getArguments().getInt(ARGS_FROM_TYPE, -1);
        // The column count comes from an integer resource, so it can vary by configuration.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getResources()
                .getInteger(R.integer.nr_columns_search_results), StaggeredGridLayoutManager
                .VERTICAL);
        // Lets the layout manager move items between spans to close gaps in the staggered grid.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        ProductListAdapter productListAdapter = new ProductListAdapter(
                "ProductImpressionScreenView", SearchResultsActivity.getProductListName(mFromType),
                null);
        ProductListAdapterViewImpl productListView = new
                ProductListAdapterViewImpl(productListAdapter, getContentView(), layoutManager,
                getChildFragmentManager(), this, null);
        mPresenter = new ResultsListPresenter(this, this, getBasicViewSwitcherView(),
                productListView, searchRefineConfiguration, mFromType,
                BaseApplication.getDiComponent(getContext()).getPredictCartPersister());
        Timber.d("onViewCreated: ResultsListPresenter created");
        if (savedInstanceState != null) {
            // The product list is not put in the bundle; only a key is saved there, and the paged
            // state is fetched from TempStorage by that key.
            String key = savedInstanceState.getString(TempStorage.INSTANCE_KEY);
            BasePaginationPresenter.SavedState<Product> state =
                    (BasePaginationPresenter.SavedState<Product>) TempStorage.getInstance().getByKey(key);
            SearchRefineConfiguration requestConfiguration = Parcels.unwrap(savedInstanceState
                    .getParcelable(STATE_REQUEST_CONFIGURATION));
            // The restored request configuration, not the original argument, becomes current, so
            // refinements applied before recreation are kept without a new request.
            mPresenter.restoreSavedState(requestConfiguration, state);
        } else {
            // First creation starts a fresh fetch with the configuration from the arguments.
            mPresenter.onNewRefineConfiguration(searchRefineConfiguration);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_REQUEST_CONFIGURATION, Parcels.wrap(mPresenter
                .getRequestConfiguration()));
        BasePaginationPresenter.SavedState<Product> savedState = mPresenter.getStateToSave();
        // The fragment's own toString is the TempStorage key; the same string goes into the bundle
        // so the restore path can find the entry.
        final String key = toString();
        outState.putString(TempStorage.INSTANCE_KEY, key);
        TempStorage.getInstance().setData(key, savedState);
    }

    /**
     * Hands a new refine configuration to the presenter, which clears the list and fetches again
     * from the first page.
     */
    public void onNewRefineConfiguration(SearchRefineConfiguration requestConfiguration) {
        mPresenter.onNewRefineConfiguration(requestConfiguration);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.view_product_list;
    }

    @Override
    public void setSortOrder(SortOrderObject.Value sortOrder, boolean firstReceivingOnSession) {
        // Looks up the refine fragment by tag in the manager that holds this fragment; when none
        // is found, the sort order is dropped.
        RefineFragment fragment = (RefineFragment) getFragmentManager().findFragmentByTag(
                "TAG_REFINE_FRAGMENT");
        if (fragment != null) {
            fragment.setInitialSortOrder(sortOrder, firstReceivingOnSession);
        }
    }

    @Override
    public String getScreenName() {
        // A from-type of 2 reports a fixed screen name; every other value uses the base class's
        // name.
        if(mFromType != 2) {
            return super.getScreenName();
        }
        return "SpecialsResult";
    }
}
