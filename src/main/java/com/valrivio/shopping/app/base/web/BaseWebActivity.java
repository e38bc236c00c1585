/*
 * Hosts a WebView screen whose URL and title come from intent extras, and serves as the view half
 * of a presenter pair. onCreate reads the extras, sets up the WebView and toolbar, then asks the
 * subclass for a presenter and hands it the URL. From then on, WebView callbacks, back presses,
 * toolbar up and retry clicks go to the presenter. The presenter calls back into the BaseWebView
 * methods here to load pages, show progress or errors, or finish. On destroy the WebView is torn
 * down and all cookies are cleared.
 */
package com.valrivio.shopping.app.base.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.LicenseDialogHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Map;

import timber.log.Timber;

public abstract class BaseWebActivity extends ToolbarActivity implements BaseWebView {

    public static final String EXTRA_PAGE_URL = "EXTRA_PAGE_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    @BindView(R.id.web_webview)
    WebView webView;
    @BindView(R.id.web_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_open_source)
    View openSourceView;

    @BindView(R.id.view_default_error_container)
    View mErrorView;
    @BindView(R.id.view_default_error_image)
    ImageView errorImageView;

    private BaseWebPresenter presenter;

    /**
     * Subclasses build their launch intent through this, so both extras use the keys onCreate
     * reads; a null URL makes onCreate throw.
     */
    protected static Intent createStartIntent(Context context,
                                              Class<? extends BaseWebActivity> activityToStart,
                                              String pageUrl, String title) {
        Intent intent = new Intent(context, activityToStart);
        intent.putExtra(EXTRA_PAGE_URL, pageUrl);
        intent.putExtra(EXTRA_TITLE, title);

        return intent;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String pageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing URL fails fast with an exception instead of showing a blank page; a missing
        // title is not checked.
        if (pageUrl == null) {
            throw new IllegalArgumentException("You should add EXTRA_PAGE_URL to WebActivity intent.");
        }

        // The WebView clients must be attached before the presenter starts the first load, so
        // setup comes before createPresenter and changePageUrl.
        configureWebView();

        configureToolbar(title);

        presenter = createPresenter();

        // The presenter decides whether to fetch a token before loading, so the page may not start
        // loading right away.
        presenter.changePageUrl(pageUrl);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }

        // CookieManager is process-wide, so this also drops cookies stored by any other WebView in
        // the app; removal is asynchronous and the callback only logs the outcome.
        final CookieManager cookieManager = CookieManager.getInstance();
        Timber.d("Has Cookies: %s", cookieManager.hasCookies());
        cookieManager.removeAllCookies(aBoolean -> Timber.d("Cookies removed: %s", aBoolean));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The superclass is never called, so the presenter alone chooses between WebView history
        // and closing the screen.
        presenter.onBackPressed();
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void showRetry(boolean show) {
        // Showing sets the error drawable; hiding clears the bitmap so the image is not kept while
        // the view is gone.
        if (show) {
            errorImageView.setImageResource(R.drawable.empty_error);
        } else {
            errorImageView.setImageBitmap(null);
        }
        mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean canWebGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void moveWebBack() {
        webView.goBack();
    }

    @Override
    public void webCancelled(boolean showError) {
        // The presenter passes true only when fetching the token fails; back and up pass false.
        if (showError) {
            ValriVioToast.showToast(this, R.string.default_general_error);
        }
        // The caller receives RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void webCancelledContinueShopping() {
        // result code signalling "continue shopping" to the caller
        setResult(1002);
        finish();
    }

    @Override
    public void showOpenSourceTextView() {
        // Reveals the licence link, and each click opens the licence dialog.
        openSourceView.setVisibility(View.VISIBLE);
        RxView.clicks(openSourceView)
                .subscribe(aVoid -> LicenseDialogHelper.showLicenseDialog(this));
    }

    @Override
    protected void onUpButtonClicked() {
        // Up always closes the screen through the presenter, unlike back, which first walks
        // WebView history.
        presenter.onNavigationClicked();
    }

    @OnClick(R.id.view_default_error_button)
    void onRetryClick(View button) {
        if (button.getId() == R.id.view_default_error_button) {
            // The error view is hidden before reloading, so it reappears only if the new attempt
            // also fails.
            showRetry(false);
            presenter.onRetryLoading();
        }
    }

    private void configureWebView() {
        // The error view starts hidden on a grey background until the presenter reports an error.
        mErrorView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.grey_300));
        mErrorView.setVisibility(View.GONE);

        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        final WebSettings webSettings = webView.getSettings();
        // Pages run JavaScript and may open windows without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView reports progress from 0 to 100, and the presenter forwards it unchanged
                // to showProgress.
                presenter.onPageLoadingProgress(newProgress);
            }
        };
    }

    private void configureToolbar(String title) {
        mToolbarInfo.setTitle(title);
        notifyToolbarInfoChanged();
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // for <a> nested browsing
                presenter.onNewPageUrl(url);
                // Returning true stops the WebView's own navigation; the presenter reloads the URL
                // through changePageUrl, so followed links get the custom headers too.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                presenter.onPageLoadingStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                presenter.onPageLoadingFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Timber.d("onReceivedError: %s : %s : %s", errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The presenter shows the retry view whatever the description says.
                presenter.onReceivedError(description);
            }
        };
    }

    /**
     * Called once in onCreate after the views are set up; the presenter returned receives every
     * page and navigation event.
     */
    protected abstract BaseWebPresenter createPresenter();
}
