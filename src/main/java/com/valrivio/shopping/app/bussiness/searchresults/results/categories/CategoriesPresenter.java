/*
 * Holds the category that refines the search results and keeps the view's label in step with it.
 * The constructor pushes the initial category to the view at once, so the view must be ready
 * before construction. Each change goes through setCurrentCategory, which also sends a
 * NEW_REFINE_CONFIGURATION navigation event. A reset is the same path with null.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.categories;

import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;

import timber.log.Timber;

public class CategoriesPresenter extends BasePresenterMVP {

    private final CategoriesView mView;

    private Category mCurrentCategory;


    public CategoriesPresenter(IPresenterProvider presenterProvider, CategoriesView view, Category
            initialCategory) {
        super(presenterProvider);
        mView = view;
        mCurrentCategory = initialCategory;
        // Runs during construction, so the label reflects the initial category before any user
        // action.
        mView.showCategoryName(mCurrentCategory);
    }

    public void setCurrentCategory(Category category) {
        Timber.d("setCurrentCategory: with id %s", category);
        mCurrentCategory = category;
        mView.showCategoryName(mCurrentCategory);
        // The refine-configuration event is sent on every change, including a reset to null.
        getNavigation()
                .sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType
                        .NEW_REFINE_CONFIGURATION));
    }

    public void resetCategory() {
        // Null clears the selection, hides the label and still triggers a new refine
        // configuration.
        setCurrentCategory(null);
    }

    public Category getCurrentCategory() {
        return mCurrentCategory;
    }
}
