/*
 * Loads one product's description and drives the screen's loading, content and error states.
 * loadData puts the view switcher into loading, requests the description, passes the response
 * through ResultToMarkdownFunc with the markdown handler, and routes it to onResult or
 * handleError. A successful body goes to the view before the content state is shown. A failed
 * response or a thrown error both end in the error state, from which the switcher's error action
 * calls loadData again.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.description;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDescription;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.rx.ResultToMarkdownFunc;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import timber.log.Timber;

public class PDPDescriptionPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {

    private final IBasicViewSwitcher mViewSwitcherView;
    private ValriVioRequester mValriVioRequester;
    private final MarkdownHandler mMarkdownHandler;
    private final PDPDescriptionView mView;

    private final long mProductId;

    public PDPDescriptionPresenter(IPresenterProvider presenterProvider,
                                   IBasicViewSwitcher viewSwitcherView,
                                   PDPDescriptionView view,
                                   long productId) {

        super(presenterProvider);

        mMarkdownHandler = presenterProvider.getMarkdownHandler();
        mViewSwitcherView = viewSwitcherView;
        // Registers this presenter with the switcher so its actions reach onViewSwitcherAction.
        mViewSwitcherView.setPresenter(this);
        mView = view;
        mValriVioRequester = presenterProvider.getValriVioRequester();
        mProductId = productId;
    }

    @Override
    public String getScreenName() {
        return "ProductDiscription";
    }

    @Override
    public void onNotLoggedInTypeClicked(int numberOfTaps) {
    }

    void loadData() {
        Timber.d("loadData: productId %s", mProductId);
        // loading state
        mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);

        // The subscription is handed to addSubscription on the base presenter instead of being
        // kept here.
        addSubscription(mValriVioRequester.getProductDescription(mProductId)
                .map(new ResultToMarkdownFunc<>(mMarkdownHandler))
                .compose(new IOToMain<>())
                .subscribe(this::onResult, this::handleError));
    }

    private void onResult(Response<ProductDescription> result) {
        // A response that arrives but is not successful is turned into an exception, so it takes
        // the same error path as a network failure.
        if (result.isSuccessful()) {
            ProductDescription productDescription = result.body();
            Timber.d("onResult: productDescriptionId %s", productDescription.getId());
            // The content is filled in before the state switch, so the content view is already
            // populated when it appears.
            mView.showProductDescription(productDescription);
            // content state
            mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
        } else {
            handleError(NetworkUtil.createErrorExceptionForResponse(result));
        }
    }

    private void handleError(Throwable t) {
        Timber.e(t, "onProductDescrptionError");
        // error state
        mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    @Override
    public void onViewSwitcherAction(int viewSwitcherTag) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(viewSwitcherTag));
        // Only the error view's action is handled; other tags are logged and ignored.
        switch (viewSwitcherTag) {
            // retry from the error state
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                loadData();
                break;
        }
    }
}
