/*
 * Loads the category tree, drives the loading, content and error states of the view switcher, and
 * turns row selections into navigation and tracking. fetchData sets loading, requests the tree and
 * tags each category with its depth. Back on the main thread it either hands the roots to the view
 * with the content state or shows the error state. A retry from the error view calls fetchData
 * again because the constructor registers this presenter with the switcher.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.navigation.events.ProductsForCategoryEvent;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

import timber.log.Timber;

public class CategoryTreePresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {
    private final ValriVioRequester mValriVioRequester;
    private final CategoryTreeView mView;
    private final IBasicViewSwitcher mBasicViewSwitcher;

    public CategoryTreePresenter(IPresenterProvider presenterProvider, IBasicViewSwitcher basicViewSwitcher, CategoryTreeView view) {
        super(presenterProvider, false);
        mBasicViewSwitcher = basicViewSwitcher;
        // Registering here is what routes the error view's retry to onViewSwitcherAction.
        mBasicViewSwitcher.setPresenter(this);
        mView = view;
        mValriVioRequester = presenterProvider.getValriVioRequester();
    }

    public void fetchData() {
        // loading state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        addSubscription(
                mValriVioRequester.getCategoryTree()
                        .flatMap(listResponse -> {

                            // Tags roots E1, their children E2 and grandchildren E3; deeper levels
                            // are left untagged. The adapter picks layouts by these levels and
                            // tracking puts them in the event action, so tagging happens before
                            // the result reaches the view.
                            if (listResponse.isSuccessful()) {
                                for (Category l2 : listResponse.body()) {
                                    l2.setLevel(Category.Level.E1);
                                    if (!ListUtils.isEmpty(l2.getSubcategories())) {
                                        for (Category l3 : l2.getSubcategories()) {
                                            l3.setLevel(Category.Level.E2);
                                            if (!ListUtils.isEmpty(l3.getSubcategories())) {
                                                for (Category l4 : l3.getSubcategories()) {
                                                    l4.setLevel(Category.Level.E3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Unsuccessful responses pass through untouched and are turned into an
                            // error in handleCategoryListResult.
                            return Observable.just(listResponse);
                        })
                        .compose(new IOToMain<>())
                        .subscribe(this::handleCategoryListResult, this::handleError));
    }

    private void handleError(Throwable throwable) {
        Timber.e(throwable, "Error during downloading categories");
        // error state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    public void onCategorySelected(Category category) {
        getNavigation().sendNavigationEvent(new ProductsForCategoryEvent(category));
        // The event action names the level, for example CategoryItem-E2 when the level prints as
        // its constant name; the value is the category id.
        getTrackingHandler().trackEvent(getScreenName(), getGaCategory(), getCategoryAction(category), category.getName(), (long) category.getId().intValue());
    }

    private String getCategoryAction(Category category) {
        return "CategoryItem-" + category.getLevel().toString();
    }

    private void handleCategoryListResult(Response<List<Category>> listResponse) {
        if (listResponse.isSuccessful()) {
            mView.showData(listResponse.body());
            // content state
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        }
        else {
            // An HTTP error reaches the same log and error state as a thrown failure.
            handleError(NetworkUtil.createErrorExceptionForResponse(listResponse));
        }
    }

    @Override
    public void onViewSwitcherAction(int action) {
        // Only the error view's action retries; other actions are ignored.
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION)
            fetchData();
    }

    @Override
    public void onNotLoggedInTypeClicked(int type) {
        //do nothing
    }

    @Override
    protected void onEvent(LifeCycle lifeCycle) {
        super.onEvent(lifeCycle);

        switch (lifeCycle.getEvent()) {
            case ON_PAGER_USER_VISIBLE_HINT:
            case ON_START:
                checkAndTrackScreen(lifeCycle);
                break;
        }
    }

    private void checkAndTrackScreen(LifeCycle lifeCycle) {
        // Skips tracking while the page is not visible to the user, so an unseen page is not
        // counted as viewed.
        if (lifeCycle.isVisibleToUser()) {
            getTrackingHandler().trackScreen(getScreenName());
        }
    }

    @Override
    public String getScreenName() {
        return "BrowseScreen";
    }

    String getGaCategory() {
        return "Browse";
    }
}
