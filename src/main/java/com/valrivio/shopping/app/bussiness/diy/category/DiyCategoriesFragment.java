/*
 * Shows a single-choice list of DIY categories and hands every tap to DiyCategoriesPresenter. The
 * presenter loads the list, drives the loading, error, content and empty switcher, and sends
 * OnDiyCategorySelectedEvent for a picked category, a clear or a cancel. On view creation the
 * fragment either restores a saved category list from the Bundle or asks the presenter to fetch
 * one. Either way the presenter calls back into showDiyCategories, which builds the adapter. When
 * state is saved, the presenter's current list is wrapped with Parceler, so a recreated fragment
 * can skip the network call.
 */
package com.valrivio.shopping.app.bussiness.diy.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.ListUtils;

import java.util.List;

import org.parceler.Parcels;

public class DiyCategoriesFragment extends BasicViewSwitcherFragment implements IDiyCategoryView {

    /**
     * Single choice mode is set in onViewCreated, so only one row stays checked and the chosen
     * category stays highlighted.
     */
    @BindView(R.id.diycategory_listview)
    ListView mDiyCategoryListView;

    private static final String KEY_SAVED_DIY_CATEGORY_STATE = "KEY_SAVED_DIY_CATEGORY_STATE";

    /**
     * Stays null until showDiyCategories runs. Item clicks only arrive once rows exist, and rows
     * need this adapter.
     */
    private DiyCategoriesListAdapter mAdapter;
    private DiyCategoriesPresenter mDiyCategoriesPresenter;

    public static DiyCategoriesFragment getInstance() {
        return new DiyCategoriesFragment();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_diy_categories;
    }

    @Override
    public String getScreenName() {
        return "DIYCategoryList";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the list is touched below. It binds against getContentView() rather than
        // against the view passed in.
        ButterKnife.bind(this, getContentView());
        mDiyCategoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Receives this fragment both as the presenter provider and as the view, plus the
        // switcher. It is built before the branch because both paths call it.
        mDiyCategoriesPresenter = new DiyCategoriesPresenter(this, getBasicViewSwitcherView(), this);
        // Restores only when the key was written. onSaveInstanceState skips it for an empty list,
        // so an empty result is fetched again.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_DIY_CATEGORY_STATE)) {
            List<DiyCategory> restoredCategories = (List<DiyCategory>) Parcels.unwrap(savedInstanceState.getParcelable(KEY_SAVED_DIY_CATEGORY_STATE));
            mDiyCategoriesPresenter.restoreState(restoredCategories);
        } else {
            mDiyCategoriesPresenter.getCategories();
        }
    }

    @OnItemClick(R.id.diycategory_listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The position maps straight to the adapter item. setItemChecked afterwards keeps that row
        // highlighted.
        mDiyCategoriesPresenter.onCategoryClicked(mAdapter.getItem(position));
        mDiyCategoryListView.setItemChecked(position, true);
    }

    @OnClick({R.id.diy_category_cancel, R.id.diy_category_clear})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.diy_category_cancel:
                mDiyCategoriesPresenter.onCategoryCancel();
                break;
            case R.id.diy_category_clear:
                // Clear sends a null category, which the presenter tracks as "Clear". Every row is
                // then unchecked so no highlight remains.
                mDiyCategoriesPresenter.onCategoryClicked(null);
                for (int i = 0; i < mDiyCategoryListView.getCount(); i++) {
                    mDiyCategoryListView.setItemChecked(i, false);
                }
                break;
        }
    }

    @Override
    public void showDiyCategories(List<DiyCategory> diyCategories) {
        // Each delivery, for example after a retry, builds a new adapter that replaces the old
        // one.
        mAdapter = new DiyCategoriesListAdapter(getContext(), diyCategories);
        mDiyCategoryListView.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when the list has entries, so the restore branch in onViewCreated only ever
        // sees a non-empty list.
        if (!ListUtils.isEmpty(mDiyCategoriesPresenter.getStateToSave())) {
            outState.putParcelable(KEY_SAVED_DIY_CATEGORY_STATE, Parcels.wrap(mDiyCategoriesPresenter.getStateToSave()));
        }
    }

    /**
     * Carries the picker's outcome: a category, a null category meaning clear, or a cancel flag.
     * The boolean constructor leaves the category null; the category constructor sets cancel to
     * false.
     */
    public static class OnDiyCategorySelectedEvent extends SimpleNavigationEvent {
        private final DiyCategory mCategory;
        private boolean mCancel;

        public OnDiyCategorySelectedEvent(boolean cancel) {
            this(null, cancel);
        }

        public OnDiyCategorySelectedEvent(@Nullable DiyCategory category) {
            this(category, false);
        }

        public OnDiyCategorySelectedEvent(@Nullable DiyCategory category, boolean isCancel) {
            super(NavigationEventType.ON_DIY_CATEGORY_SELECTED);
            mCategory = category;
            mCancel = isCancel;
        }

        public boolean isCancel() {
            return mCancel;
        }

        public DiyCategory getCategory() {
            return mCategory;
        }
    }
}
