/*
 * Shows the error URL of a forbidden-error case in a web view. showWebViewWithAuth builds the
 * start intent with that URL and stores the whole error object as a Parceler extra.
 * createPresenter reads the object back and gives it to BasicUrlPresenter. The presenter watches
 * each new page URL and, on reaching the accepted or declined URL, acts as if navigation was
 * clicked. Every other URL goes to the base web presenter.
 */
package com.valrivio.shopping.app.bussiness.web;

import android.content.Context;
import android.content.Intent;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.web.BaseWebActivity;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;
import com.valrivio.shopping.app.base.web.BaseWebView;
import com.valrivio.shopping.app.persister.TrackingIdPersister;

import org.parceler.Parcels;

/**
 *  Web Activity that shows the error url of a forbidden error case.
 */
public class BasicUrlWebActivity extends BaseWebActivity {

    private static final String EXTRA_ERROR_OBJ = "EXTRA_ERROR_OBJ";

    public static Intent showWebViewWithAuth(Context context, ErrorCaseForbidden errorObj) {
        Intent result = createStartIntent(context, BasicUrlWebActivity.class, errorObj.getErrorUrl().toString(), null);
        // The error object travels with the intent because the presenter needs its accepted and
        // declined URLs, not only the start URL.
        result.putExtra(EXTRA_ERROR_OBJ, Parcels.wrap(errorObj));
        return result;
    }

    @Override
    protected BasicUrlPresenter createPresenter() {
        // This expects an intent built by showWebViewWithAuth; the extra is unwrapped back into
        // the same ErrorCaseForbidden.
        ErrorCaseForbidden errorObj = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_ERROR_OBJ));
        return new BasicUrlPresenter(this, this, errorObj, BaseApplication.getDiComponent(this).getTrackingIdPersister());
    }

    public static class BasicUrlPresenter extends BaseWebPresenter {

        private final ErrorCaseForbidden mErrorCaseForbidden;

        public BasicUrlPresenter(
                IPresenterProvider presenterProvider,
                BaseWebView viewModel,
                ErrorCaseForbidden errorCaseForbidden,
                TrackingIdPersister trackingIdPersister) {
            super(presenterProvider, viewModel, trackingIdPersister);
            mErrorCaseForbidden = errorCaseForbidden;
        }

        @Override
        public void onNewPageUrl(String url) {
            // Matching is exact string equality, so a URL that differs only in query or trailing
            // slash is not caught and goes to the base handling.
            if (url.equals(mErrorCaseForbidden.getUrlAccepted()) || url.equals(mErrorCaseForbidden.getUrlDeclined())) {
                // either the accepted or the declined url was reached
                onNavigationClicked();
            } else {
                super.onNewPageUrl(url);
            }
        }

        @Override
        protected boolean needUserToBeAuthorized() {
            return true;
        }
    }
}
