/*
 * Shows the products of one inspiration source in a paginated staggered grid. onViewCreated reads
 * the id argument and builds the adapter, its view and a presenter for the current country. It
 * then restores the earlier page state or fetches the first page. onSaveInstanceState puts the
 * loaded source into the bundle through Parceler and the presenter's pagination state into
 * TempStorage, storing that state's key in the bundle. The restore path depends on both entries.
 */
package com.valrivio.shopping.app.bussiness.inspirationsourcesdetails;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;

import org.parceler.Parcels;

import timber.log.Timber;

public class InspirationSourceDetailFragment extends BasicViewSwitcherFragment {

    /**
     * Same string as the activity's extra name, but here it keys the fragment arguments.
     */
    private static final String EXTRA_INSPIRATION_SOURCE_ID = "EXTRA_INSPIRATION_SOURCE_ID";
    private static final String KEY_INSPIRATION_SOURCE_OBJ = "KEY_INSPIRATION_SOURCE_OBJ";

    private InspirationSourceDetailPresenter mPresenter;

    /*
       Constructs new instance of InspirationSourceDetailFragment with specified InspirationSourceId in bundle
       @param inspirationId inspiration source id for fetching proper data
       @return instance of InspirationSourceDetailFragment with specified inspirationId in bundle
    */
    public static InspirationSourceDetailFragment newInstance(long inspirationId) {
        InspirationSourceDetailFragment fragment = new InspirationSourceDetailFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_INSPIRATION_SOURCE_ID, inspirationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are set only by newInstance; -1 is the absent marker, so newInstance(-1) fails
        // here just like a missing id.
        final long inspirationId = getArguments().getLong(EXTRA_INSPIRATION_SOURCE_ID, -1);
        if (inspirationId == -1) {
            throw new IllegalArgumentException("You must specify inspiration source id extra!");
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                getResources().getInteger(R.integer.nr_columns_inspiration_list),
                StaggeredGridLayoutManager.VERTICAL);

        // Lets the grid move items between columns to close the gaps that items of differing
        // heights leave.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        ProductListAdapter adapter = new ProductListAdapter("ProductImpressionScreenView", "EecInspiration", null);
        ProductListAdapterViewImpl adapterView =
                new ProductListAdapterViewImpl(adapter, view, layoutManager, getChildFragmentManager(), this, null);

        mPresenter = new InspirationSourceDetailPresenter(this, getBasicViewSwitcherView(), adapterView, inspirationId,
                BaseApplication.getDiComponent(getContext()).getConfigurationHelper().getCurrentCountry());

        Timber.d("onViewCreated: InspirationSourceDetailPresenter created with inspirationSource %s", inspirationId);

        // Restoring needs the bundle entries and the TempStorage data; if TempStorage returns null
        // for the key, the list starts over with fetchNextPage.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_INSPIRATION_SOURCE_OBJ)) {
            String key = savedInstanceState.getString(TempStorage.INSTANCE_KEY);
            // Unchecked cast; onSaveInstanceState stores a SavedState<Product> under this key.
            BasePaginationPresenter.SavedState<Product> savedState = (BasePaginationPresenter.SavedState<Product>)
                    TempStorage.getInstance().getByKey(key);
            InspirationSourceDetails inspirationSource = Parcels.unwrap(savedInstanceState.getParcelable(KEY_INSPIRATION_SOURCE_OBJ));
            if (savedState != null) {
                mPresenter.restoreSavedState(savedState, inspirationSource);
            } else {
                mPresenter.fetchNextPage();
            }
        } else {
            mPresenter.fetchNextPage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPresenter != null) {
            InspirationSourceDetails inspirationSource = mPresenter.getInspirationSource();

            // Nothing is saved before the presenter has a source, so recreation before the first
            // load refetches instead of restoring.
            if (inspirationSource != null) {
                BasePaginationPresenter.SavedState<Product> savedState = mPresenter.getStateToSave();
                // The fragment's toString serves as the TempStorage key and is put into the bundle
                // so the next instance can look up the entry.
                String tag = this.toString();
                outState.putString(TempStorage.INSTANCE_KEY, tag);
                outState.putParcelable(KEY_INSPIRATION_SOURCE_OBJ, Parcels.wrap(inspirationSource));
                TempStorage.getInstance().setData(tag, savedState);
            }
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.view_default_product_list;
    }

    @Override
    public String getScreenName() {
        // Distinct from the impression names given to the adapter in onViewCreated.
        return "ProductListInspiration";
    }
}
