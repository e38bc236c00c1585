/*
 * Drives the legacy PayPal web page. Each new page URL is checked against the shop's cancel and
 * success addresses and reported to the view, while any other URL is passed on to the base
 * presenter. It also adds the PayPal cookie from the payment result to the request headers that
 * the base presenter builds.
 */
package com.valrivio.shopping.app.bussiness.paypal;

import com.valrivio.shopping.app.api.request.PayPalHelper;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;
import com.valrivio.shopping.app.persister.TrackingIdPersister;

import java.util.Map;

public class PayPalLegacyPresenter extends BaseWebPresenter {
    private final PayPalLegacyView mCheckoutView;
    private final PayPalHelper.PayPalResult mPayPalResult;

    public PayPalLegacyPresenter(IPresenterProvider presenterProvider, PayPalLegacyView view,
                                 PayPalHelper.PayPalResult payPalResult, TrackingIdPersister persister) {
        super(presenterProvider, view, persister);

        mCheckoutView = view;
        mPayPalResult = payPalResult;
    }

    @Override
    protected boolean needUserToBeAuthorized() {
        return true;
    }

    @Override
    public void onNewPageUrl(String url) {
        // The substring match means a URL with extra query parameters still counts. Cancel is
        // tested first, so a URL containing both markers is treated as a cancel. Neither of these
        // URLs reaches super.
        if (url.contains("http://shop.example/purchase/paypal/cancel")) {
            mCheckoutView.payPalCancel();
        } else if (url.contains("http://shop.example/purchase/paypal/success")) {
            mCheckoutView.payPalDone();
        } else {
            super.onNewPageUrl(url);
        }
    }

    @Override
    protected void addToHeaderMap(Map<String, String> headerMap) {
        // Calling super first keeps the base headers, and the put then overrides any "cookie"
        // entry the base added.
        super.addToHeaderMap(headerMap);
        headerMap.put("cookie", mPayPalResult.getPayPalCookie());
    }
}
