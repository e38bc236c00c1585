/*
 * Loads one tutorial's details and drives the view switcher through its loading, error and content
 * states while handing loaded details to the view. Each response goes through HTML cleanup,
 * markdown parsing and step merging before it reaches the main thread. A successful body is kept
 * in mDiyDetails, which sharing, the image gallery and the fragment's saved state read. An
 * error-view action from the switcher retries the load, and image, author and summary presses
 * become navigation events or direct view calls.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;
import com.valrivio.shopping.app.api.response.models.diy.DiyImage;
import com.valrivio.shopping.app.api.response.models.diy.DiyStep;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.IShare;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.navigation.events.ProductGalleryEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.rx.ResultToHTMLCleanFunc;
import com.valrivio.shopping.app.utils.rx.ResultToMarkdownFunc;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class DiyDetailsPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {
    private DiyDetailsView mView;
    private IBasicViewSwitcher mBasicViewSwitcher;
    private ValriVioRequester mValrivioRequester;
    private long mTutorialId;
    /**
     * Stays null until a load succeeds or state is restored; sharing does nothing while it is
     * null, and image presses need it to be set.
     */
    private DiyDetails mDiyDetails;
    private IShare mShareHandler;
    private MarkdownHandler mMarkdownHandler;

    public DiyDetailsPresenter(IPresenterProvider presenterProvider,
                          DiyDetailsView view,
                          IBasicViewSwitcher basicViewSwitcher,
                          long tutorialDetails) {
        super(presenterProvider);
        this.mView = view;
        this.mBasicViewSwitcher = basicViewSwitcher;
        this.mValrivioRequester = presenterProvider.getValriVioRequester();
        this.mTutorialId = tutorialDetails;
        this.mShareHandler = presenterProvider.getShareHandler();
        this.mMarkdownHandler = presenterProvider.getMarkdownHandler();
        // Registers this presenter so the switcher can report actions back to
        // onViewSwitcherAction.
        basicViewSwitcher.setPresenter(this);
    }

    /**
     * Each call adds a new subscription, and a retry from the error view calls this again.
     */
    public void loadDetails() {
        // state 0: loading
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        // The maps run before IOToMain, so the view only ever receives cleaned or parsed and
        // merged details (HTML cleanup and markdown parsing each skip the other kind of text).
        addSubscription(mValrivioRequester.getDiyDetails(mTutorialId)
                .map(new ResultToHTMLCleanFunc<>())
                .map(new ResultToMarkdownFunc<>(mMarkdownHandler))
                .map(this::alterResponse)
                .compose(new IOToMain<>()).subscribe(this::onTutorialDetailsLoaded, this::handleError));
    }

    /**
     * Sends every tutorial image URL along with the pressed index, so the gallery can page through
     * all of them starting at that position.
     */
    public void onTutorialImagePressed(int position) {
        ArrayList<String> imageUrlList = new ArrayList<>();
        for(DiyImage diyImage: mDiyDetails.getImages()) {
            imageUrlList.add(diyImage.getImageUrl());
        }
        getNavigation().sendNavigationEvent(new ProductGalleryEvent(imageUrlList, position));
    }

    public void onTutorialSingleImagePressed(String imageUrl) {
        List<String> productUrlList = new ArrayList<>();
        productUrlList.add(imageUrl);
        // A single-image gallery always starts at index 0.
        getNavigation().sendNavigationEvent(new ProductGalleryEvent(productUrlList, 0));
    }

    public void onAuthorPressed(Void v) {
        mView.showAuthor();
    }

    public void onSummaryPressed(Void v) {
        mView.skipToNext();
    }

    private void handleError(Throwable t) {
        Timber.e(t, "TutorialDetailsError");
        // state 1: error
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    private void onTutorialDetailsLoaded(Response<DiyDetails> response) {
        // A non-successful response reaches the error state the same way a thrown error does,
        // through an exception built from the response.
        if(response.isSuccessful()) {
            mDiyDetails = response.body();
            showTutorialDetails();
        } else {
            handleError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    @Override
    public String getScreenName() {
        return "DIYDetailsStepByStep";
    }

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        // Only the error view's action is handled; any other action is logged and ignored.
        switch (action) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                loadDetails();
                break;
        }

    }

    /**
     * A null value falls back to a fresh load, so callers may pass whatever was saved.
     */
    public void restoreState(DiyDetails diyDetails) {
        if(diyDetails != null) {
            this.mDiyDetails = diyDetails;
            showTutorialDetails();
        } else {
            loadDetails();
        }
    }

    private void showTutorialDetails() {
        // state 2: content
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        mView.showTutorialDetails(mDiyDetails);
    }

    @Override
    public void onNotLoggedInTypeClicked(int type) {
        //empty
    }

    public void onTutorialShareClicked() {
        if(mDiyDetails != null) {
            addSubscription(mShareHandler.shareShareable(mDiyDetails));
            getTrackingHandler().trackShareDiy(getScreenName(), mDiyDetails.getId());
        }
    }

    /**
     * Changes the body in place and returns the same response. For example, with steps A, B and a
     * final C whose description is empty, C is removed and added to B, leaving A and B; a single
     * step is always kept. generateIndex then runs on the final step list. Any exception, such as
     * from a null body or an empty step list, skips the rest, including generateIndex, and the
     * response passes on unchanged.
     */
    public Response<DiyDetails> alterResponse(Response<DiyDetails> response) {
        try {
            DiyDetails details = response.body();
            List<DiyStep> steps = details.getSteps();
            DiyStep last = steps.get(steps.size() - 1);
            // a trailing step without description is merged into the previous one
            if (steps.size() > 1 && StringUtils.isEmpty(last.getSpannedDescription())) {
                steps.remove(last);
                steps.get(steps.size() - 1).addStepWithoutDiscription(last);
            }
            details.generateIndex();
        } catch (Exception e) {
        }
        return response;
    }

    /**
     * Read by the fragment when saving state; null means nothing is saved.
     */
    public DiyDetails getDiyDetails() {
        return mDiyDetails;
    }
}
