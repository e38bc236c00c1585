/*
 * Shows one category and its subcategories, taking the category from the fragment arguments.
 * onCreate unwraps that category and titles the toolbar with its name. onViewCreated binds the
 * recycler, builds CategoryDetailsPresenter with the category, and either restores a saved list or
 * fetches fresh data. The presenter owns the displayed list, so taps pass only a position to it,
 * and a non-empty list is saved for recreation under its own bundle key.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e2ande3;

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
import com.valrivio.shopping.app.bussiness.categorylist.e1.CategoryListView;

import java.util.List;

import org.parceler.Parcels;

public class CategoryDetailsFragment extends BasicViewSwitcherFragment implements CategoryListView, CategoryDetailsAdapter.Delegate {

    private static final String EXTRA_CATEGORY = "ARGS_CATEGORY";
    private static final String BUNDLE_CATEGORY_LIST_STAT_KEY = "ARGS_CATEGORY_STATE_KEY";

    @BindView(R.id.categorylist_recyclerview)
    RecyclerView mRecyclerView;

    private CategoryDetailsPresenter mPresenter;
    private Category mCategory;

    /**
     * Wraps the category with Parceler under EXTRA_CATEGORY; onCreate reads it back with the same
     * key.
     */
    public static CategoryDetailsFragment getInstance(Category category) {
        CategoryDetailsFragment fragment = new CategoryDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CATEGORY, Parcels.wrap(category));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // Missing arguments or a missing category fail fast with IllegalArgumentException, since
        // the presenter, the toolbar title and the screen name all read mCategory.
        if (extras == null) {
            throw new IllegalArgumentException("Can't create CategoriesDetailsFragment without extras");
        }
        mCategory = Parcels.unwrap(extras.getParcelable(EXTRA_CATEGORY));
        if (mCategory == null) {
            throw new IllegalArgumentException("Can't create CategoriesDetailsFragment without product ID in extras");
        }

        // mToolbarInfo comes from the base fragment. The title uses the category from the
        // arguments, not the fetched data.
        mToolbarInfo.setTitle(mCategory.getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, getContentView());

        // Binding happens first because a restored list is shown synchronously through showData,
        // which uses mRecyclerView.
        mPresenter = new CategoryDetailsPresenter(this, getBasicViewSwitcherView(), this, mCategory);

        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_CATEGORY_LIST_STAT_KEY)) {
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
        // Nothing is saved while the list is empty, so recreation in that case fetches again.
        if (!mPresenter.getState().isEmpty()) {
            outState.putParcelable(BUNDLE_CATEGORY_LIST_STAT_KEY,
                    Parcels.wrap(mPresenter.getState()));
        }
    }

    @Override
    public void showData(List<Category> categories) {
        // Each call builds a new adapter and layout manager, replacing whatever the recycler
        // showed before.
        CategoryDetailsAdapter adapter = new CategoryDetailsAdapter(categories, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_category_list;
    }

    @Override
    public void onCategorySelected(int position) {
        // The presenter resolves the position against its own list, where position 0 is the parent
        // category.
        mPresenter.onCategorySelected(position);
    }

    @Override
    public String getScreenName() {
        // Level E1 means this screen lists E2 subcategories, so it reports "CatalogE2", and E2
        // reports "CatalogE3". Any other level, or no category yet, falls back to the base name.
        if (mCategory != null) {
            switch (mCategory.getLevel()) {
                case E1:
                    return "CatalogE2";
                case E2:
                    return "CatalogE3";
            }
        }
        return super.getScreenName();
    }
}
