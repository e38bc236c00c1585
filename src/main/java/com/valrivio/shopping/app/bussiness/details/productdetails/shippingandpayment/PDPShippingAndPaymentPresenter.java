/*
 * Loads payment and shipping details for one product and moves a view switcher through loading,
 * content and error states while handing the data to the screen. loadData starts a request whose
 * result lands in onResult or handleError. An error-view action from the switcher calls loadData
 * again, so a retry follows the same path.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.shippingandpayment;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.pdp.ProductPaymentShippingDetails;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import timber.log.Timber;

public class PDPShippingAndPaymentPresenter extends BasePresenterMVP
    implements BasicViewSwitcherPresenter {

  private final PDPShippingAndPaymentView mView;
  private final IBasicViewSwitcher mViewSwitcherView;
  private ValriVioRequester mValriVioRequester;
  private final long mProductId;

  public PDPShippingAndPaymentPresenter(IPresenterProvider presenterProvider,
      IBasicViewSwitcher simpleViewSwitcherView, PDPShippingAndPaymentView view, long productId) {
    super(presenterProvider);
    mViewSwitcherView = simpleViewSwitcherView;
    // Registering here lets the switcher report its actions, such as the error-view retry, back to
    // onViewSwitcherAction.
    mViewSwitcherView.setPresenter(this);
    mView = view;
    mValriVioRequester = presenterProvider.getValriVioRequester();
    mProductId = productId;
  }

  public void loadData() {
    Timber.d("loadData: productId %s", mProductId);
    mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);
    // The subscription is handed to the base presenter. The two method references split responses
    // from thrown errors.
    addSubscription(mValriVioRequester.getProductPaymentShippingDetails(mProductId)
        .compose(new IOToMain<Response<ProductPaymentShippingDetails>>())
        .subscribe(this::onResult, this::handleError));
  }

  public void onResult(Response<ProductPaymentShippingDetails> response) {

    // Retrofit does not raise errors for HTTP responses outside 2xx, so they are turned into an
    // exception here and take the same error path as network failures. On success the views are
    // filled before the switch to the content state.
    if (response.isSuccessful()) {
      ProductPaymentShippingDetails responseBody = response.body();
      Timber.d("onResult: success, id %s", responseBody.getID());
      mView.showPaymentShippingDetails(responseBody);
      mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
    } else {
      handleError(NetworkUtil.createErrorExceptionForResponse(response));
    }

  }

  @Override
  public void onNotLoggedInTypeClicked(int notLoggedInType) {
    // noop
  }

  private void handleError(Throwable throwable) {
    Timber.e(throwable, "onProductShippingDetailsError");
    mViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
  }

  @Override
  public void onViewSwitcherAction(int action) {
    Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
    // Only the error-view action triggers a reload; other actions are ignored.
    switch (action) {
      case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
        loadData();
        break;
    }
  }

  @Override
  public String getScreenName() {
    return "ProductShipping";
  }

}
