/*
 * Declares what a web screen offers BaseWebPresenter: loading a URL with headers, progress and
 * retry display, WebView history, and closing with or without an error.
 */
package com.valrivio.shopping.app.base.web;

import java.util.Map;

public interface BaseWebView {

    void loadUrl(String url, Map<String, String> headers);

    void showLoading();

    void showContent();

    void showProgress(int progress);

    void showRetry(boolean show);

    boolean canWebGoBack();

    void moveWebBack();

    void webCancelled(final boolean showError);

    void webCancelledContinueShopping();

    void showOpenSourceTextView();
}
