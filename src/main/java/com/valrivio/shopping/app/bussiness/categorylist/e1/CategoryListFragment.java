/*
 * Displays the top-level category list inside a view-switching fragment and forwards row taps to
 * CategoryListPresenter. When the view is created it binds the recycler and sets its layout, then
 * either restores a saved category list or asks the presenter to fetch one. The presenter calls
 * back into showData, which installs a new adapter. The list is saved across recreation only when
 * it holds at least one category.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e1;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;

import java.util.List;

import org.parceler.Parcels;

public class CategoryListFragment extends BasicViewSwitcherFragment
        implements CategoryListView, CategoryAdapter.Delegate {

    private static final String KEY_IS_FROM_VIEWPAGER = "KEY_IS_FROM_VIEWPAGER";

    @BindView(R.id.categorylist_recyclerview)
    RecyclerView mRecyclerView;

    private List<Category> mCategories;
    private static final String BUNDLE_CATEGORY_LIST_STAT_KEY = "BUNDLE_CATEGORY_LIST_STAT_KEY";
    private CategoryListPresenter mPresenter;

    public static CategoryListFragment createInstance() {
        return new CategoryListFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds against the base class's content view. This must come before configureViews and
        // presenter creation, because both use mRecyclerView, and a restored state calls showData
        // synchronously.
        ButterKnife.bind(this, getContentView());

        configureViews();

        // The fragment passes itself twice: as the presenter provider and as the CategoryListView
        // that receives data.
        mPresenter = new CategoryListPresenter(this, getBasicViewSwitcherView(), this);
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(BUNDLE_CATEGORY_LIST_STAT_KEY)) {
            List<Category> categories = Parcels.unwrap(savedInstanceState
                    .getParcelable(BUNDLE_CATEGORY_LIST_STAT_KEY));
            mPresenter.onApplyState(categories);
        } else {
            mPresenter.fetchData();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty state is not saved, so recreation after an empty or unfinished load falls
        // through to fetchData again.
        if (!mPresenter.getState().isEmpty()) {
            outState.putParcelable(BUNDLE_CATEGORY_LIST_STAT_KEY,
                    Parcels.wrap(mPresenter.getState()));
        }
    }

    @Override
    public void onCategorySelected(int position) {

        // mCategories is the same list handed to the adapter in showData, so the position indexes
        // the row that was tapped.
        mPresenter.onCategorySelected(mCategories.get(position));
    }

    private void configureViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void showData(List<Category> categories) {
        mCategories = categories;
        CategoryAdapter adapter = new CategoryAdapter(categories, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_category_list;
    }

    @Override
    public String getScreenName() {
        return "CatalogE1";
    }
}
