/*
 * Loads every top-level category, tags each one as level E1, and hands the list to
 * CategoryListView while moving the view switcher through loading, error and content states. A
 * saved list can be applied instead of loading, and getState exposes the current list for saving.
 * Tapping a category navigates to it and logs a tracking event. An error view action retries the
 * load.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e1;

import android.support.annotation.NonNull;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.navigation.events.ShowCategoryEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

import timber.log.Timber;

public class CategoryListPresenter extends BasePresenterMVP implements
        BasicViewSwitcherPresenter {

    private final IBasicViewSwitcher mBasicViewSwitcher;
    /**
     * Starts empty, so getState returns an empty list before any load or restore.
     */
    private List<Category> mCategories = new ArrayList<>();
    private final CategoryListView mView;
    private final ValriVioRequester mValriVioRequester;

    public CategoryListPresenter(IPresenterProvider iPresenterProvider,
            IBasicViewSwitcher basicViewSwitcher, CategoryListView view) {
        super(iPresenterProvider,false);
        mBasicViewSwitcher = basicViewSwitcher;
        mBasicViewSwitcher.setPresenter(this);
        mView = view;
        mValriVioRequester = iPresenterProvider.getValriVioRequester();
    }

    public void fetchData() {
        // 0: loading state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        // The level is set inside flatMap, before IOToMain, and only on successful responses. A
        // failed response passes through unchanged and handleCategoryListResult turns it into an
        // error; exceptions from the request go to handleError.
        addSubscription(mValriVioRequester.getAllCategories()
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        for (Category category : response.body()) {
                            category.setLevel(Category.Level.E1);
                        }
                    }
                    return Observable.just(response);
                })
                .compose(new IOToMain<>())
                .subscribe(this::handleCategoryListResult, this::handleError));
    }

    private void handleError(final Throwable throwable) {
        Timber.e(throwable, "Error during downloading categories");
        // 1: error state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    @Override
    public void onNotLoggedInTypeClicked(final int id) {
        // no need to process
    }

    public void onCategorySelected(Category category) {
        // Navigation is sent first. Then a tracking event is logged with the screen name, the
        // "Catalog" category, the "CategoryItem" action, the category name as label and its id as
        // a long value.
        getNavigation().sendNavigationEvent(new ShowCategoryEvent(category));
        getTrackingHandler().trackEvent(getScreenName(),
                getGaCategory(),
                "CategoryItem",
                category.getName(), (long) category.getId().intValue());
    }

    String getGaCategory() {
        return "Catalog";
    }

    private void handleCategoryListResult(Response<List<Category>> result) {
        // A response that is not successful is converted to an exception, so it follows the same
        // error path as a failed request.
        if (result.isSuccessful()) {
            mCategories = result.body();
            mView.showData(mCategories);
            // 2: content state
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        } else {
            handleError(NetworkUtil.createErrorExceptionForResponse(result));
        }
    }

    public void onApplyState(@NonNull List<Category> categories) {
        // Restoring skips both the loading state and the network call; the content state is set
        // before the list is shown.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        mCategories = categories;
        mView.showData(mCategories);
    }

    /**
     * Returns the live list, not a copy; the fragment saves it only when it is not empty.
     */
    public List<Category> getState() {
        return mCategories;
    }

    @Override public String getScreenName() {
        return "CatalogE1";
    }

    @Override
    public void onViewSwitcherAction(int actionCode) {
        Timber.d("onViewSwitcherAction: action %s",
                BasicViewSwitcherUtils.getActionFromStateName(actionCode));
        // Only ERROR_VIEW_ACTION is handled, by repeating the whole fetch; other action codes are
        // logged and otherwise ignored.
        switch (actionCode) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                fetchData();
                return;
            default:
                break;
        }
    }
}
