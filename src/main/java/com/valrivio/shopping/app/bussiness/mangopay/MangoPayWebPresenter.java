/*
 * Follows the pages the payment web view loads and ends the screen when a result page appears.
 * Every new URL goes to the view's checkUri, which comes back through getDeepLinkResult. A
 * PurchaseDetail deep link finishes the screen with the decoded failure text, or with null for
 * success. Back first steps through the web history and then cancels, while up cancels right away.
 * An authorized user is required.
 */
package com.valrivio.shopping.app.bussiness.mangopay;

import android.net.Uri;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;
import com.valrivio.shopping.app.base.web.BaseWebView;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkHandler;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkResult;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeeplinkMethodResolver;
import com.valrivio.shopping.app.persister.TrackingIdPersister;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import timber.log.Timber;

public class MangoPayWebPresenter extends BaseWebPresenter {

    /**
     * In MangoPayWebActivity this field and mMangoPayWebView both refer to the activity itself.
     */
    private final BaseWebView mWebView;
    private final MangoPayWebView mMangoPayWebView;

    public MangoPayWebPresenter(IPresenterProvider presenterProvider, BaseWebView baseWebView,
                                MangoPayWebView mangoPayWebView, TrackingIdPersister trackingIdPersister) {
        super(presenterProvider, baseWebView, trackingIdPersister);

        mWebView = baseWebView;
        mMangoPayWebView = mangoPayWebView;
    }

    @Override
    public void onNewPageUrl(String url) {
        // The base handling runs before the URL is checked for a payment result.
        super.onNewPageUrl(url);

        // parse uri
        Uri uri = Uri.parse(url);

        if (uri != null) {
            Timber.d("onNewPageUrl: URL %s", uri);

            // verification if page url is some kind of Mango result url
            mMangoPayWebView.checkUri(uri);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the web history first. Only when nothing is left does it cancel, which
        // finishes with RESULT_CANCELED and the cancelled message.
        boolean hasHistory = mWebView.canWebGoBack();

        Timber.d("onBackPressed: canGoBack %s", hasHistory);

        if (hasHistory) {
            mWebView.moveWebBack();
        } else {
            mMangoPayWebView.finishWithResult(R.string.mangopay_payment_cancelled_message);
        }
    }

    @Override
    public void onNavigationClicked() {
        mMangoPayWebView.finishWithResult(R.string.mangopay_payment_cancelled_message);
    }

    @Override
    protected boolean needUserToBeAuthorized() {
        return true;
    }

    public void getDeepLinkResult(DeepLinkHandler deepLinkHandler) {
        // The subscription is not stored. A result goes to onDeeplinResultRecieved and an error is
        // only logged.
        deepLinkHandler.getDeepLinkResult()
                .compose(new IOToMain<>())
                .subscribe(this::onDeeplinResultRecieved, this::onDeeplinkError);
    }

    private void onDeeplinkError(Throwable error) {
        // A failed check is only logged, so the screen stays open on the current page.
        Timber.e(error, "MangoPayCheckUrlError");
    }

    private void onDeeplinResultRecieved(DeepLinkResult deepLinkResult) {
        // Deep links of any other method are ignored, and the web view keeps going.
        if (DeeplinkMethodResolver.DeepLinkMethod.PurchaseDetail == deepLinkResult.getDeepLinkMethod()) {
            onPurchaseDetailReceived(deepLinkResult.getUrl());
        }
    }

    private void onPurchaseDetailReceived(Uri uri) {
        // A missing or empty failure parameter leaves resultMsg null, which finishWithResult
        // treats as success with RESULT_OK.
        String failureMsg = uri.getQueryParameter(FAILURE_QUERY_KEY);
        String resultMsg = null;

        if (!StringUtils.isEmpty(failureMsg)) {
            try {
                resultMsg = URLDecoder.decode(failureMsg, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Timber.e(e, "Decoding of result message failed in: %s", uri);
            }
        }

        mMangoPayWebView.finishWithResult(resultMsg);
    }

    /**
     * The query parameter on the purchase-detail URL that carries the encoded failure text.
     */
    public static final String FAILURE_QUERY_KEY = "failure";
}
