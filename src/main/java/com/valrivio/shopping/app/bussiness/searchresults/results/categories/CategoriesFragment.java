/*
 * Shows the category currently refining the search results, with a reset button, above a child
 * container that holds the category browsing screens. The category comes from the saved state on
 * recreation, or from the arguments on first creation. It seeds a CategoriesPresenter, which calls
 * back into showCategoryName. Navigation events either swap a CategoryDetailsFragment into the
 * child container or hand a chosen category to the presenter. The presenter's current category is
 * written back into the saved state, so the label survives recreation.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.categories;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.bussiness.categorylist.e1.CategoryListFragment;
import com.valrivio.shopping.app.bussiness.categorylist.e2ande3.CategoryDetailsFragment;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ProductsForCategoryEvent;
import com.valrivio.shopping.app.navigation.events.ShowCategoryEvent;
import com.valrivio.shopping.app.tracking.values.GAScreenName;

import org.parceler.Parcels;

import timber.log.Timber;

public class CategoriesFragment extends BaseFragment implements CategoriesView, GAScreenName.ScreenName {

    /**
     * Saved-state key for the presenter's current category, which is null after a reset.
     */
    private static final String BUNDLE_CURRENT_CATEGORY = "BUNDLE_CURRENT_CATEGORY";
    /**
     * Argument key for the category given to the factory; it is read only when there is no saved
     * state.
     */
    private static final String ARGS_INITIAL_CATEGORY = "ARGS_INITIAL_CATEGORY";
    @BindView(R.id.results_categories_category_name)
    TextView mCategoryNameTextView;
    @BindView(R.id.results_reset_category_button)
    View mResetCategoryButton;
    @BindView(R.id.results_reset_category_button_shadow)
    View mResetCategoryButtonShadow;
    private CategoriesPresenter mPresenter;

    /**
     * Wraps the category with Parceler so that a model object can travel in the fragment
     * arguments.
     */
    public static CategoriesFragment createWithInitialCategory(Category category) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_INITIAL_CATEGORY, Parcels.wrap(category));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_results_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the presenter is built, because the presenter's constructor
        // already calls showCategoryName on the bound views.
        ButterKnife.bind(this, view);
        Category category;
        // On recreation the saved category wins over the original argument, so a category picked
        // or reset later is kept.
        if (savedInstanceState != null) {
            category = Parcels.unwrap(savedInstanceState.getParcelable
                    (BUNDLE_CURRENT_CATEGORY));
            showCategoryName(category);
        } else {
            category = Parcels.unwrap(getArguments().getParcelable(ARGS_INITIAL_CATEGORY));
        }
        Timber.d("onViewCreated: category: %s", category);
        mPresenter = new CategoriesPresenter(this, this, category);
        // The category list is placed only on first creation; on recreation the child fragment
        // manager restores whichever child was showing.
        if (savedInstanceState == null) {
            showInitialCategoriesFragment();
        }
    }

    @OnClick(R.id.results_reset_category_button)
    void onButtonClick(View view) {
        // Only the reset button routes here, and it sets the presenter's category to null.
        switch (view.getId()) {
            case R.id.results_reset_category_button:
                mPresenter.resetCategory();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whatever the presenter holds now, not the initial argument.
        outState.putParcelable(BUNDLE_CURRENT_CATEGORY, Parcels.wrap(mPresenter
                .getCurrentCategory()));
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent navigationEvent) {
        // Returns true for the two category events it consumes, and lets the base class decide for
        // any other type.
        switch (navigationEvent.getType()) {
            case SHOW_CATEGORY:
                Timber.d("onHandleNavigationEvent: ShowCategoryEvent received");
                ShowCategoryEvent showCategoryEvent = (ShowCategoryEvent) navigationEvent;
                // Replaces the current child, which is the list or an earlier details screen, with
                // details for the chosen category.
                getChildFragmentManager().beginTransaction().replace(R.id
                                .results_categories_container_layout,
                        CategoryDetailsFragment.getInstance(showCategoryEvent.getCategory()))
                        .commit();
                return true;
            case SHOW_PRODUCTS_FOR_CATEGORY:
                Timber.d("onHandleNavigationEvent: ProductsForCategoryEvent received");
                ProductsForCategoryEvent event = (ProductsForCategoryEvent) navigationEvent;
                // The presenter updates the label and sends a NEW_REFINE_CONFIGURATION event, so
                // the results are refined by this category.
                mPresenter.setCurrentCategory(event.getCategory());
                return true;
            default:
                return super.onHandleNavigationEvent(navigationEvent);
        }
    }

    @Override
    public void showInitialCategoriesFragment() {
        getChildFragmentManager().beginTransaction().replace(R.id
                        .results_categories_container_layout,
                CategoryListFragment.createInstance()).commit();
    }

    @Override
    public void showCategoryName(Category category) {
        // A null category hides the label, the reset button and its shadow together; any other
        // value shows all three and fills in the name.
        mCategoryNameTextView.setVisibility(category == null ? View.GONE : View.VISIBLE);
        mResetCategoryButton.setVisibility(category == null ? View.GONE : View.VISIBLE);
        mResetCategoryButtonShadow.setVisibility(category == null ? View.GONE : View.VISIBLE);
        if (category != null) {
            mCategoryNameTextView.setText(getString(R.string.refine_categories_current,
                    category.getName()));
        }
    }

    @Override
    @NonNull
    public String getScreenName() {
        return mPresenter.getScreenName();
    }

    /**
     * Lets other code read the category in force; it is null when none is selected or after a
     * reset.
     */
    public Category getCurrentCategory() {
        return mPresenter.getCurrentCategory();
    }
}
