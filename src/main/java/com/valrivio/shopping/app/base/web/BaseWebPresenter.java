/*
 * Drives a BaseWebView by deciding how each URL is loaded and with which headers, and by reacting
 * to page events, back and retry. Every load, first or link-followed, passes through
 * changePageUrl. It either fetches an access token first, when the subclass needs an authorized
 * user and no headers are cached, or loads at once. Headers built with a token are cached in
 * mHeadersMap until a retry clears it.
 */
package com.valrivio.shopping.app.base.web;

import com.valrivio.shopping.app.api.request.RequestHelper;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.persister.TrackingIdPersister;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseWebPresenter extends BasePresenterMVP {

    private final BaseWebView mBaseWebView;
    private final AuthManager mAuthManager;
    private final TrackingIdPersister trackingIdPersister;

    /**
     * Kept so onRetryLoading can reload the last URL asked for, including one reached through a
     * link.
     */
    private String mLastUrlTriedToLoad;
    /**
     * Null until a token fetch succeeds and again after each retry; while set, no new token is
     * fetched.
     */
    private Map<String, String> mHeadersMap;

    public BaseWebPresenter(final IPresenterProvider provider,
                            final BaseWebView baseWebView,
                            final TrackingIdPersister trackingIdPersister) {
        super(provider);
        mBaseWebView = baseWebView;
        mAuthManager = provider.getAuthManager();
        this.trackingIdPersister = trackingIdPersister;
    }

    public void changePageUrl(final String pageUrl) {
        mLastUrlTriedToLoad = pageUrl;
        // Example: an authorized page opened first has mHeadersMap null, so loading waits for the
        // token; a subclass returning false here loads immediately.
        if (needUserToBeAuthorized() && mHeadersMap == null) {
            retrieveTokenAndOpenPage(pageUrl);
        } else {
            mBaseWebView.loadUrl(pageUrl, createHeadersMap(null));
        }
    }

    public void onBackPressed() {
        boolean canGoBack = mBaseWebView.canWebGoBack();
        Timber.d("onBackPressed: canGoBack %s", canGoBack);
        // With history the WebView steps back one page; otherwise the screen closes without an
        // error toast.
        if (canGoBack) {
            mBaseWebView.moveWebBack();
        } else {
            mBaseWebView.webCancelled(false);
        }
    }

    public void onNewPageUrl(final String url) {
        Timber.d("onNewPageUrl: url %s", url);
        changePageUrl(url);
    }

    public void onNavigationClicked() {
        Timber.d("onNavigationClicked:");
        mBaseWebView.webCancelled(false);
    }

    public void onReceivedError(final String description) {
        mBaseWebView.showRetry(true);
    }

    /**
     * Hook for subclasses. It runs last in createHeadersMap, so they can add or replace any
     * header; the default adds nothing.
     */
    protected void addToHeaderMap(final Map<String, String> headers) {
    }

    protected abstract boolean needUserToBeAuthorized();

    public void onPageLoadingStarted(final String url) {
        Timber.d("onPageLoadingStarted: url %s", url);
        mBaseWebView.showLoading();
    }

    public void onPageLoadingProgress(final int progress) {
        Timber.d("onPageLoadingProgress: progress %s", progress);
        mBaseWebView.showProgress(progress);
    }

    public void onPageLoadingFinished(final String url) {
        Timber.d("onPageLoadingFinished: url %s", url);
        mBaseWebView.showContent();
    }

    public void onRetryLoading() {
        // The retry fetches the token again, as the first load did.
        mHeadersMap = null;
        changePageUrl(mLastUrlTriedToLoad);
    }

    private void retrieveTokenAndOpenPage(final String pageUrl) {
        // The subscription is handed to addSubscription; the token callback caches the headers
        // before loading, and any error closes the screen with the error toast.
        addSubscription(mAuthManager.getAccessTokenObs()
                .compose(new IOToMain<>())
                .subscribe(token -> {
                    mHeadersMap = createHeadersMap(token);
                    mBaseWebView.loadUrl(pageUrl, mHeadersMap);
                }, throwable -> {
                    mBaseWebView.webCancelled(true);
                }));
    }

    private Map<String, String> createHeadersMap(final String tokenForHeader) {
        final Map<String, String> headers = new HashMap<>();
        // A null token means no Authorization header; otherwise the token is used as the value
        // unchanged.
        if (tokenForHeader != null) {
            headers.put("Authorization", tokenForHeader);
        }
        // The mobile header is always sent, the tracking id only if one is stored, and the opt-out
        // flag when tracking is off. With tracking off and a stored id, both X-Sp-Id and
        // x-no-track are sent.
        headers.put("X-ValriVio-Mobile", RequestHelper.getMobileHeader(false));
        final String trackingId = trackingIdPersister.retrieveId();
        if (trackingId != null) {
            headers.put("X-Sp-Id", trackingId);
        }
        if (!trackingIdPersister.isTrackingEnabled()) {
            headers.put("x-no-track", "true");
        }

        addToHeaderMap(headers);

        return headers;
    }
}
