/*
 * Loads DIY tutorials page by page from the requester, optionally filtered by a category, and
 * moves a view switcher between loading, content, empty and error states. In random-page mode it
 * fetches one page of six tutorials from a random page number and reports its screen name with a
 * Details suffix. Otherwise it uses the base paging and tracks the screen on construction. Results
 * arrive through handleResult and errors through handlePaginationRequestError, and changeCategory
 * resets the data and fetches again with the new filter.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;
import com.valrivio.shopping.app.api.response.models.diy.DiyList;
import com.valrivio.shopping.app.api.response.models.diy.Tutorial;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.types.ITutorial;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ShowTutorialDetailsEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;
import java.util.Random;

import retrofit2.Response;

import timber.log.Timber;

public class DIYPresenter extends BasePaginationPresenter<ITutorial, Tutorial> implements BasicViewSwitcherPresenter, IDIYPresenter {
    /**
     * Random-page mode settings: page size, exclusive upper bound for the random page number, and
     * the page cap.
     */
    public static final int PAGE_SIZE_IN_PAGER_MODE = 6;
    public static final int MAX_PAGE_NR_IN_PAGER_MODE = 14;
    public static final int MAX_PAGE_COUNT_IN_PAGER_MODE = 1;
    /**
     * Shared across instances; only used to choose the page in random-page mode.
     */
    private static final Random sRandom = new Random();
    private final ValriVioRequester mValriVioRequester;
    private final IBasicViewSwitcher mBasicViewSwitcher;
    private DiyCategory mDiyCategoryToFilter;
    private boolean mRandomPage;
    private final String mGaScreenName;

    public DIYPresenter(IPresenterProvider presenterProvider,
                        IBasicViewSwitcher basicViewSwitcher,
                        IDIYListView<ITutorial> paginatedView,
                        @Nullable DiyCategory diyCategoryToFilter,
                        String gaScreenName,
                        boolean randomPage) {
        super(presenterProvider, paginatedView, false);
        mBasicViewSwitcher = basicViewSwitcher;
        // The switcher calls back into onViewSwitcherAction for retry and empty-view taps.
        mBasicViewSwitcher.setPresenter(this);
        mBasicViewSwitcher.setEmptyViews(R.string.diy_list_empty, R.drawable.empty_shop_search, false, 0);

        mValriVioRequester = presenterProvider.getValriVioRequester();
        mDiyCategoryToFilter = diyCategoryToFilter;
        mRandomPage = randomPage;
        // Random mode appends Details to the screen name and shrinks the page; screen tracking
        // then waits for the pager visibility event in onEvent.
        if (mRandomPage) {
            mGaScreenName = gaScreenName + "Details";
            setPageSize(PAGE_SIZE_IN_PAGER_MODE);
        } else {
            mGaScreenName = gaScreenName;
            trackScreen();
        }

        // The view receives the presenter last, after the filter and mode are set.
        paginatedView.setDIYPresenter(this);
    }

    @Override
    public int getPageToGet() {
        // nextInt(14) gives 0 to 13, and max(2, …) lifts 0 and 1 to 2, so pages 2 to 13 are
        // requested with page 2 three times as likely as any other; a draw of 1 yields 2 and a
        // draw of 9 yields 9.
        return mRandomPage ? Math.max(2, sRandom.nextInt(MAX_PAGE_NR_IN_PAGER_MODE)) : super.getPageToGet();
    }

    @Override
    public int getMaxPageCount() {
        // One page only in random mode, so paging stops after the first result.
        return mRandomPage ? MAX_PAGE_COUNT_IN_PAGER_MODE : super.getMaxPageCount();
    }

    @Override
    public void restoreSavedState(SavedState<Tutorial> savedState) {
        super.restoreSavedState(savedState);
        // Restored items are shown right away by moving the switcher to content.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
    }

    @Override
    public void onTutorialItemClicked(ITutorial tutorial) {
        getNavigation().sendNavigationEvent(new ShowTutorialDetailsEvent(tutorial.getId()));

        getTrackingHandler().trackEventWithSimpleCustomEvent(
                getScreenName(),
                "DiyList",
                "DiyClick",
                null,
                0L,
                "diy_tdp_show");
    }

    @Override
    public void fetchNextPage() {
        // A new request starts only when the previous subscription has ended, so calls made while
        // a page is loading are dropped.
        if (getRequestSub().isUnsubscribed()) {
            // A null category sends a null filter; page number and page size are read at call
            // time.
            setRequestSub(mValriVioRequester.getDiyList(getPageToGet(), getPageSize(), mDiyCategoryToFilter != null ? mDiyCategoryToFilter.getCategoryFilter() : null)
                    .compose(new IOToMain<>())
                    .subscribe(this::handleResult, this::handlePaginationRequestError));
        }
    }

    @Override
    public void handlePaginationRequestError(Throwable throwable) {
        super.handlePaginationRequestError(throwable);
        // After the base error handling it shows the error view, whose action retries through
        // onViewSwitcherAction.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    private void handleResult(Response<DiyList> resultWrapper) {
        if (resultWrapper.isSuccessful()) {
            DiyList result = resultWrapper.body();
            // The headers and the size of this page feed the base class's page-count logic before
            // the items are appended.
            setMaxPageCountHeaderWorkaround(resultWrapper.headers(), result.getTutorials().size());
            List<Tutorial> newTutorials = result.getTutorials();
            handleNextPageItems(newTutorials);
            // Tests the whole accumulated list, so the empty view appears only when no page has
            // yielded any tutorial.
            if (getPaginatedList().isEmpty()) {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
            } else {
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
            }
        } else {
            // Unsuccessful HTTP responses are turned into an exception so they take the same error
            // path as network failures.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(resultWrapper));
        }
    }


    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        switch (action) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                // Retry shows loading and fetches again; the empty-view action instead opens the
                // category picker.
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
                fetchNextPage();
                break;
            case BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION:
                onCategoryFabClicked();
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int type) {
        getNavigation().sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(type));
    }

    @Override
    public String getScreenName() {
        return mGaScreenName;
    }

    public void onCategoryFabClicked() {
        // DIYHostFragment handles this event by sliding in the picker.
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_DIY_CATEGORY_SELECTOR));
        getTrackingHandler().trackEvent(getScreenName(), "DiyList", "DiyCategoryFilter", "Show", 0L);
    }

    public void changeCategory(@Nullable DiyCategory diyCategory) {
        // Order matters: old items are cleared, the loading state replaces the content or empty
        // view, the filter is swapped, and only then is the fetch started. The hide event then
        // closes the picker.
        clearData();
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        mDiyCategoryToFilter = diyCategory;
        fetchNextPage();
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.DIY_HIDE_CATEGORY_VIEW));
    }

    @Override
    protected void onEvent(LifeCycle event) {
        super.onEvent(event);
        switch (event.getEvent()) {
            case ON_PAGER_USER_VISIBLE_HINT:
                // Tracks the screen each time the pager reports that this page became visible to
                // the user.
                if (event.isVisibleToUser()) {
                    trackScreen();
                }
                break;
        }
    }

    public DiyCategory getDiyCategoryToFilter() {
        return mDiyCategoryToFilter;
    }
}
