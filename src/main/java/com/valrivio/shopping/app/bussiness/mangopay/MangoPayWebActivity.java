/*
 * Hosts the payment web pages and reports how the payment ended to the activity that started it.
 * For each page URL the presenter gets, this activity wraps it in a DeepLinkHandler and passes it
 * back to the presenter. When the presenter decides the flow is over, finishWithResult sets the
 * result code, adds an optional message extra and finishes. The back and up buttons are handled by
 * the presenter.
 */
package com.valrivio.shopping.app.bussiness.mangopay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.StringRes;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.web.BaseWebActivity;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkHandler;
import com.valrivio.shopping.app.utils.StringUtils;

import java.net.URL;

public class MangoPayWebActivity extends BaseWebActivity implements MangoPayWebView {

    /**
     * Result extra that holds the failure or cancellation text. It is present only when the
     * activity finishes with RESULT_CANCELED.
     */
    public static final String MANGOPAY_RESULT_MESSAGE = "MANGOPAY_RESULT_MESSAGE";
    /**
     * Set in createPresenter, which has to run before checkUri, back or up can use it.
     */
    private MangoPayWebPresenter mMangoPayWebPresenter;

    /**
     * Only the protocol and host (with a port the base URL names) of the base URL are kept.
     * urlPath must start with a slash to form a valid URL.
     */
    public static Intent createStartIntent(Context context, String urlPath) {
        URL url = BaseApplication.getDiComponent(context).getBaseUrl().url();
        String urlProtocol = url.getProtocol();
        String urlHost = url.getAuthority();

        // Builds protocol, "://", authority and urlPath, so any path or query in the base URL is
        // dropped and only urlPath follows the host and port.
        String fullUrl = urlProtocol + "://" + urlHost + urlPath;

        String title = context.getString(R.string.mangopay_web_title);

        return BaseWebActivity.createStartIntent(context, MangoPayWebActivity.class, fullUrl, title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected BaseWebPresenter createPresenter() {
        mMangoPayWebPresenter = new MangoPayWebPresenter(this,
                this, this, BaseApplication.getDiComponent(this).getTrackingIdPersister());

        return mMangoPayWebPresenter;
    }

    @Override
    public void finishWithResult(String msg) {
        // A non-empty message means a failure or cancellation and gives RESULT_CANCELED with the
        // message; null or empty gives RESULT_OK with no extra. A result intent is set in both
        // cases.
        boolean hasResult = !StringUtils.isEmpty(msg);

        Intent intent = new Intent();

        if (hasResult) {
            intent.putExtra(MANGOPAY_RESULT_MESSAGE, msg);
        }

        int resultCode = hasResult ? Activity.RESULT_CANCELED : Activity.RESULT_OK;

        setResult(resultCode, intent);

        finish();
    }

    @Override
    public void finishWithResult(@StringRes int msgResId) {
        // The resource is turned into text, so the caller receives the same extra as with the
        // string overload.
        String resultMsg = getString(msgResId);

        finishWithResult(resultMsg);
    }

    @Override
    public void checkUri(Uri uri) {
        // Every new page URL gets a new handler built from this activity, the URI and the
        // requester.
        mMangoPayWebPresenter.getDeepLinkResult(new DeepLinkHandler(this, uri, getValriVioRequester()));
    }

    @Override
    public void onBackPressed() {
        // super is not called: the presenter decides between going back in the page history and
        // cancelling the payment.
        mMangoPayWebPresenter.onBackPressed();
    }

    @Override
    protected void onUpButtonClicked() {
        // The up button cancels right away, without using the page history.
        mMangoPayWebPresenter.onNavigationClicked();
    }
}
