/*
 * Loads DIY categories for the picker, caches them in mDiyCategoryList, and turns user choices
 * into navigation and tracking events. getCategories fetches only when nothing is cached; it shows
 * loading, then ends in content, empty or error, and later calls reuse the cache. The fragment
 * feeds a restored list in through restoreState and reads the cache back through getStateToSave,
 * so the list survives recreation.
 */
package com.valrivio.shopping.app.bussiness.diy.category;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class DiyCategoriesPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {

    private final IDiyCategoryView mView;
    private final IBasicViewSwitcher mBasicViewSwitcher;
    private final ValriVioRequester mRequester;
    /**
     * Null until a successful response or restoreState. getCategories treats null as "not fetched
     * yet".
     */
    private List<DiyCategory> mDiyCategoryList;

    @Override
    public void onNotLoggedInTypeClicked(int loginType) {
        // no need to implement this behaviour
    }

    public DiyCategoriesPresenter(IPresenterProvider presenterProvider, IBasicViewSwitcher basicViewSwitcher, IDiyCategoryView view) {
        super(presenterProvider, false);
        mBasicViewSwitcher = basicViewSwitcher;
        // Registers itself so switcher actions, such as retry on the error view, come back to
        // onViewSwitcherAction.
        mBasicViewSwitcher.setPresenter(this);
        mRequester = presenterProvider.getValriVioRequester();
        mView = view;
    }

    // View switcher states: 0 loading, 1 error, 2 content, 4 empty
    public void getCategories() {
        if (mDiyCategoryList == null) {
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
            // The subscription is kept through addSubscription. The result lands in onResult or
            // onError.
            addSubscription(mRequester.getDiyCategories()
                    .compose(new IOToMain<>())
                    .subscribe(this::onResult, this::onError)
            );

        } else {
            mView.showDiyCategories(mDiyCategoryList);
            mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        }
    }

    private void onResult(Response<List<DiyCategory>> response) {
        if (response.isSuccessful()) {
            mDiyCategoryList = response.body();
            // An empty list selects state 4 (empty) and anything else selects 2 (content). The
            // adapter is set even for an empty list.
            int state = (mDiyCategoryList.isEmpty()) ? 4 : 2;
            mBasicViewSwitcher.switchState(state);
            mView.showDiyCategories(mDiyCategoryList);
        } else {
            // A non-successful response becomes an exception and is handled like a network
            // failure, ending in the error state.
            onError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    private void onError(Throwable e) {
        Timber.e(e, "onDiyCategoryError");
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    @Override
    public void onViewSwitcherAction(int action) {
        // action 1 is the retry action
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            // The cache is still null after an error, so this retry refetches.
            getCategories();
        }
    }

    public void restoreState(List<DiyCategory> categories) {
        mDiyCategoryList = categories;
        // The list is shown as content even if it is empty, although the fragment only saves
        // non-empty lists.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        mView.showDiyCategories(mDiyCategoryList);
    }

    public List<DiyCategory> getStateToSave() {
        return mDiyCategoryList;
    }

    public void onCategoryClicked(@Nullable DiyCategory category) {
        getNavigation().sendNavigationEvent(new DiyCategoriesFragment.OnDiyCategorySelectedEvent(category));
        // A null category means clear and is tracked with label "Clear" and value 0. Otherwise the
        // name and id are used; for example, id 12 gives value 12L.
        final boolean isClear = category == null;
        getTrackingHandler().trackEvent(getScreenName(),
                "DiyCategoryList",
                "DiyCategoryFilter",
                (isClear) ? "Clear" : category.getName(),
                isClear ? 0L : (long) category.getCategoryId());
    }

    public void onCategoryCancel() {
        // The cancel event carries a null category with the cancel flag set to true.
        getNavigation().sendNavigationEvent(new DiyCategoriesFragment.OnDiyCategorySelectedEvent(true));
        getTrackingHandler().trackEvent(getScreenName(),
                "DiyCategoryList",
                "DiyCategoryFilter",
                "Cancel",
                0L);
    }

    @Override
    public String getScreenName() {
        return "DIYCategoryList";
    }
}
