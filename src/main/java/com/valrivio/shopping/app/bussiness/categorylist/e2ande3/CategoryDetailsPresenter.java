/*
 * Loads one category with its subcategories, assigns the subcategories the level one step below
 * the parent, and flattens the parent plus subcategories into the list shown by CategoryListView.
 * The view switcher moves through loading, error and content states, and an error view action
 * retries the load. A tapped row opens the product list when it matches the parent or is an E3
 * category; otherwise it opens that category's own details screen. Each tap is also tracked.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e2ande3;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.bussiness.categorylist.e1.CategoryListView;
import com.valrivio.shopping.app.navigation.events.ProductsForCategoryEvent;
import com.valrivio.shopping.app.navigation.events.ShowCategoryEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

import timber.log.Timber;

public class CategoryDetailsPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {

    private final IBasicViewSwitcher mBasicViewSwitcher;
    private CategoryListView mCategoryListView;
    /**
     * Indexed by row position. After a fetch, index 0 is the parent category and the rest are its
     * subcategories in response order.
     */
    private List<Category> mCategories = new ArrayList<>();
    private ValriVioRequester mValrivioRequester;
    /**
     * Starts as the category passed in and is replaced by the fetched body on success, which
     * carries the level copied from the original.
     */
    private Category mCategory;

    public CategoryDetailsPresenter(IPresenterProvider presenterProvider, IBasicViewSwitcher basicViewSwitcher,
            CategoryListView categoryListView, Category category) {
        super(presenterProvider, false);
        mBasicViewSwitcher = basicViewSwitcher;
        mBasicViewSwitcher.setPresenter(this);
        mCategoryListView = categoryListView;
        mValrivioRequester = presenterProvider.getValriVioRequester();
        mCategory = category;
    }

    public void fetchData() {
        // 0: loading state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        addSubscription(mValrivioRequester.getCategory(mCategory.getId().toString(), null)
                .flatMap(response -> {
                    // Levels are assigned only on successful responses, inside flatMap and before
                    // IOToMain; failed responses pass on for handleCategoryListResult to reject.
                    if (response.isSuccessful()) {
                        Category category = response.body();
                        // The fetched body's level is replaced by the level of the category the
                        // screen was opened with.
                        category.setLevel(mCategory.getLevel());
                        for (Category subcategory: category.getSubcategories()) {
                            // Children sit one level below the parent and are capped at E3: an E1
                            // parent yields E2 subcategories, and E2 and E3 parents both yield E3.
                            switch (category.getLevel()) {
                                case E1:
                                    subcategory.setLevel(Category.Level.E2);
                                    break;
                                case E2:
                                    subcategory.setLevel(Category.Level.E3);
                                    break;
                                case E3:
                                    subcategory.setLevel(Category.Level.E3);
                                    break;

                            }
                        }
                    }
                    return Observable.just(response);
                })
                .compose(new IOToMain<>())
                .subscribe(this::handleCategoryListResult, this::handleError));
    }

    /**
     * Restoring skips the network call and shows the saved flat list directly; mCategory stays the
     * category passed in, not the list's first item.
     */
    public void onApplyState(List<Category> categories) {
        // 2: content state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        // Copies the restored categories into a fresh list, so later changes to the given list do
        // not alter the state this presenter saves.
        mCategories = new ArrayList<>();
        mCategories.clear();
        mCategories.addAll(categories);
        mCategoryListView.showData(categories);
    }

    private void handleError(Throwable throwable) {
        Timber.e(throwable, "Error during downloading categories");
        // 1: error state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    private void handleCategoryListResult(Response<Category> result) {
        if (result.isSuccessful()) {
            mCategory = result.body();
            // We return category with subcategory but we need a flat list for adapter so we add
            // current category as first item
            List<Category> categories = new ArrayList<>();
            // For a parent P with subcategories [A, B], the list becomes [P, A, B], so the
            // adapter's bold first row is the parent.
            categories.add(mCategory);
            categories.addAll(mCategory.getSubcategories());
            mCategories = categories;
            mCategoryListView.showData(mCategories);
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        } else {
            handleError(NetworkUtil.createErrorExceptionForResponse(result));
        }
    }

    public void onCategorySelected(int position) {
        // Position 0 is tracked with the "CategoryAll" action and any other position with
        // "CategoryItem"; the label is the category name and the value is its id as a long.
        Category category = mCategories.get(position);

        getTrackingHandler().trackEvent(getScreenName(),
                "Catalog",
                position == 0 ? "CategoryAll" : "CategoryItem",
                category.getName(), (long) category.getId().intValue());

        // if you click on the main category
        if (Category.equals(mCategory, category)
                || category.getLevel().equals(Category.Level.E3)) {
            // Example: under an E1 parent, tapping row 0 matches mCategory and opens its products,
            // while tapping an E2 child opens another details screen. Under an E2 parent, every E3
            // child opens products directly.
            getNavigation().sendNavigationEvent(new ProductsForCategoryEvent(category));
        } else {
            getNavigation().sendNavigationEvent(new ShowCategoryEvent(category));
        }
    }

    public List<Category> getState() {
        return mCategories;
    }

    @Override
    public void onViewSwitcherAction(int actionCode) {
        Timber.d("onViewSwitcherAction: action %s",
                BasicViewSwitcherUtils
                        .getActionFromStateName(actionCode));
        // Only ERROR_VIEW_ACTION starts a new fetch; other codes are just logged.
        switch (actionCode) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                fetchData();
                return;
            default:
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(final int id) {
        // no need to process
    }

    @Override
    public String getScreenName() {
        // mCategory holds the parent's level, so an E1 parent names the screen "CatalogE2" and an
        // E2 parent names it "CatalogE3". E3, or a null category, uses the base name.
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
