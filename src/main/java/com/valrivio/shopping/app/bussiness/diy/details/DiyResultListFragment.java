/*
 * Shows a paginated grid of DIY tutorials for a category, either as a standalone list or as the
 * related-list page inside the tutorial details pager. newInstance stores the category, and
 * optionally the list item, in the arguments. onViewCreated builds the adapter, the grid and the
 * DIYPresenter, then either restores the saved pagination state or fetches the first page. On
 * save, the presenter state goes to TempStorage under a string key, and only that key and the
 * current filter category are written into the bundle. Clicks on the optional category button and
 * category changes are passed to the presenter.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.bussiness.diy.DIYGridAdapter;
import com.valrivio.shopping.app.bussiness.diy.DIYGridAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.diy.DIYPresenter;
import com.valrivio.shopping.app.bussiness.diy.IDiyGridView;
import com.valrivio.shopping.app.bussiness.diy.details.types.DiyListItem;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.tracking.values.GAScreenName;
import com.valrivio.shopping.app.utils.ListUtils;

import org.parceler.Parcels;

public class DiyResultListFragment extends BasicViewSwitcherFragment implements IDiyGridView, GAScreenName.ScreenName {

    private static final String KEY_DIY_CATEGORY = "KEY_DIY_CATEGORY";
    private static final String KEY_DIY_CATEGORY_STATE = "KEY_DIY_CATEGORY_STATE";
    /**
     * The presence of this argument selects the pager layout, and it also sets the flag given to
     * the presenter.
     */
    private static final String KEY_DIY_DETAIL_LIST_ITEM = "KEY_DIY_DETAIL_LIST_ITEM";

    private DIYPresenter mPresenter;

    public static DiyResultListFragment newInstance(@Nullable final DiyCategory diyCategory) {
        return newInstance(diyCategory, null);
    }

    public static DiyResultListFragment newInstance(@Nullable final DiyCategory diyCategory, @Nullable final DiyListItem listItem) {
        final DiyResultListFragment fragment = new DiyResultListFragment();
        final Bundle argsBundle = new Bundle();
        // The category is wrapped even when null, so KEY_DIY_CATEGORY is always present in the
        // arguments.
        argsBundle.putParcelable(KEY_DIY_CATEGORY, Parcels.wrap(diyCategory));
        if (listItem != null) {
            argsBundle.putParcelable(KEY_DIY_DETAIL_LIST_ITEM, Parcels.wrap(listItem));
        }
        fragment.setArguments(argsBundle);

        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return this.getArguments().containsKey(KEY_DIY_DETAIL_LIST_ITEM) ? R.layout.fragment_diy_list_pager : R.layout.fragment_diy_list;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound against the content view that the base class inflated from
        // getContentLayoutResId, not against the fragment's root view.
        ButterKnife.bind(this, getContentView());

        final DiyListItem listItem = Parcels.unwrap(getArguments().getParcelable(KEY_DIY_DETAIL_LIST_ITEM));
        final DiyCategory diyCategory = getCategory(savedInstanceState);
        final DIYGridAdapter adapter = new DIYGridAdapter(listItem);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getNrOfColumns());
        final DIYGridAdapterViewImpl adapterView = new DIYGridAdapterViewImpl(adapter, view, layoutManager);
        // The last argument is true only when the fragment was created with a list item, which is
        // the details pager case.
        mPresenter = new DIYPresenter(this, getBasicViewSwitcherView(), adapterView, diyCategory, "DIYListBig",listItem != null);
        // Restoring happens only when onSaveInstanceState stored a TempStorage key, and that
        // happens only for a non-empty list. Otherwise, including on first creation, loading
        // starts with the first page.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(TempStorage.INSTANCE_KEY)) {
            restoreState(savedInstanceState);
        } else {
            mPresenter.fetchNextPage();
        }
    }

    /**
     * With saved state, the category is read from the saved bundle, which holds the presenter's
     * current filter rather than the initial argument. That key is written only when the list was
     * non-empty; otherwise the arguments are used as a fallback.
     */
    private DiyCategory getCategory(@Nullable final Bundle savedInstanceState) {
        final boolean fromState = (savedInstanceState != null) && savedInstanceState.containsKey(KEY_DIY_CATEGORY_STATE);
        final Bundle bundle = fromState ? savedInstanceState : getArguments();
        final String key = fromState ? KEY_DIY_CATEGORY_STATE : KEY_DIY_CATEGORY;
        return Parcels.unwrap(bundle.getParcelable(key));
    }

    private int getNrOfColumns() {
        return getResources().getInteger(R.integer.nr_columns_diy);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for an empty list, so a recreated fragment reloads from the start with
        // the argument category.
        if (!ListUtils.isEmpty(mPresenter.getPaginatedList())) {
            // The fragment's toString serves as the TempStorage key for this instance. The
            // presenter state is kept there instead of in the bundle, and only the key travels in
            // it.
            final String id = this.toString();
            outState.putString(TempStorage.INSTANCE_KEY, id);
            TempStorage.getInstance().setData(id, mPresenter.getStateToSave());
            // Saves the presenter's current filter, which may differ from the argument category
            // after changeCategory, so getCategory picks it up on recreation.
            outState.putParcelable(KEY_DIY_CATEGORY_STATE, Parcels.wrap(mPresenter.getDiyCategoryToFilter()));
        }
    }

    private void restoreState(@NonNull final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(TempStorage.INSTANCE_KEY)) {
            final String id = savedInstanceState.getString(TempStorage.INSTANCE_KEY);
            // The stored object is cast to the pagination SavedState, so whatever is kept under
            // this key must be the value that getStateToSave returned.
            final BasePaginationPresenter.SavedState state = (BasePaginationPresenter.SavedState) TempStorage.getInstance().getByKey(id);
            mPresenter.restoreSavedState(state);
        }
    }

    @OnClick(R.id.diy_list_fab)
    @Optional
    void onClick(final View v) {
        if (v.getId() == R.id.diy_list_fab) {
            mPresenter.onCategoryFabClicked();
        }
    }

    public void changeCategory(final DiyCategory diyCategory) {
        mPresenter.changeCategory(diyCategory);
    }

    @NonNull
    @Override
    public String getScreenName() {
        // Falls back to a fixed name when called before onViewCreated has created the presenter,
        // or when the presenter has no name.
        return mPresenter != null && mPresenter.getScreenName()!= null ? mPresenter.getScreenName() : "unknown Screen";
    }
}
