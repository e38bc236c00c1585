/*
 * Hosts the category tree screen: once its view exists it binds the RecyclerView, sets up the
 * toolbar and starts a presenter that loads categories and calls back showData. Row taps come back
 * through the adapter's Delegate callback and are passed to the presenter, which handles
 * navigation and tracking. The binding is released in onDestroyView, after which showData and
 * scrollUp do nothing.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.toolbar.ToolbarNavigationType;

import java.util.List;

public class CategoryTreeFragment extends BasicViewSwitcherFragment implements CategoryTreeView, CategoryTreeAdapter.Delegate {

    @BindView(R.id.categorylist_recyclerview) RecyclerView mRecyclerView;

    private CategoryTreePresenter mPresenter;

    private Unbinder mUnbinder;

    public static CategoryTreeFragment createInstance() {
        return new CategoryTreeFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the content view so mRecyclerView exists before fetchData can deliver
        // data.
        mUnbinder = ButterKnife.bind(this, getContentView());

        configureToolbar();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPresenter = new CategoryTreePresenter(this, getBasicViewSwitcherView(), this);
        mPresenter.fetchData();
    }

    @Override
    public void onDestroyView() {
        // Cleared after unbinding because a second unbind would throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    private void configureToolbar() {
        mToolbarInfo.setTitle(R.string.home_catalog_title);
        mToolbarInfo.setToolbarNavigationType(ToolbarNavigationType.NONE);
        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setSearchIconVisible(true);
        mToolbarInfo.setBottomShadowVisible(true);
        notifyToolbarInfoChanged();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_category_tree;
    }

    @Override
    public void showData(List<Category> categories) {
        // The view may be destroyed, and this field nulled by unbind, before the request finishes.
        if (mRecyclerView == null) {
            return;
        }
        // A fresh adapter over the given list each time, so expanded rows are collapsed after a
        // reload.
        mRecyclerView.setAdapter(new CategoryTreeAdapter(categories, this));
    }

    @Override
    public void onCategorySelected(Category category) {
        mPresenter.onCategorySelected(category);
    }

    public void scrollUp() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.smoothScrollToPosition(0);
    }
}
