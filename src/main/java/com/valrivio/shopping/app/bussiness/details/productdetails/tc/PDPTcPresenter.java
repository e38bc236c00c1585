/*
 * Loads one product's terms and conditions and drives a view switcher through its loading, content
 * and error states. The constructor registers this presenter with the view switcher, so a retry
 * from the error view comes back through onViewSwitcherAction and calls loadData again. loadData
 * shows the loading state, then subscribes to the requester's response, mapped through
 * ResultToMarkdownFunc and then the IOToMain transformer. A successful response is handed to the
 * PDPTcView before the content state is shown. Unsuccessful responses and stream errors both end
 * in handleError, which logs and shows the error state.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.tc;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.pdp.ProductTC;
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

public class PDPTcPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {

    private final MarkdownHandler mMarkdownHandler;
    private final long mProductId;

    private final PDPTcView mPdpTcView;
    private final IBasicViewSwitcher mViewSwitcherView;

    private ValriVioRequester mValriVioRequester;

    public PDPTcPresenter(IPresenterProvider presenterProvider, IBasicViewSwitcher viewSwitcherView, PDPTcView pdpTcView, long productId) {
        super(presenterProvider);
        mMarkdownHandler = presenterProvider.getMarkdownHandler();

        mViewSwitcherView = viewSwitcherView;
        // Registering here lets actions from the switcher's views, such as retry, reach
        // onViewSwitcherAction on this presenter.
        mViewSwitcherView.setPresenter(this);

        mPdpTcView = pdpTcView;
        mValriVioRequester = presenterProvider.getValriVioRequester();

        mProductId = productId;
    }

    public void loadData() {
        Timber.d("loadData: productId %s", mProductId);

        // 0: progress state
        mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);

        // The markdown mapping is applied before the IOToMain transformer, and the subscription is
        // handed to addSubscription from the base class.
        addSubscription(mValriVioRequester.getProductTC(mProductId)
            .map(new ResultToMarkdownFunc<>(mMarkdownHandler))
            .compose(new IOToMain<>())
            .subscribe(this::onResult, this::handleError));
    }

    public void onResult(Response<ProductTC> productTCResponse) {
        // A non-successful response is turned into an exception and sent down the same error path
        // as a stream failure, so both end in the error state.
        if (productTCResponse.isSuccessful()) {
            ProductTC productTC = productTCResponse.body();
            Timber.d("onResult: productTcId %s", productTC.getId());

            // The terms are passed to the view before the switch, so the content state is revealed
            // already filled.
            mPdpTcView.showTerms(productTC);
            // 2: content state
            mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
        } else {
            handleError(NetworkUtil.createErrorExceptionForResponse(productTCResponse));
        }
    }

    /**
     * Not-logged-in actions have no effect on this screen.
     */
    @Override
    public void onNotLoggedInTypeClicked(int notLoggedInType) {

    }

    private void handleError(Throwable error) {
        Timber.e(error, "onProductDetailTermsConditionsError");
        // 1: error state
        mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));

        // 1: retry action
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            loadData();
        }
    }

    @Override
    public String getScreenName() {
        return "ProductTandC";
    }
}
