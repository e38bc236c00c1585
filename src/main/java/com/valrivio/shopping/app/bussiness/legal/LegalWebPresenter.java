/*
 * Presents the simple legal web pages: FAQ, privacy policy, terms and the ODR entry. The enum
 * pairs each page with a site-relative path and a title resource and builds the full URL from a
 * base. The presenter maps the page type to a tracking screen name and tracks it once when it is
 * created. For the terms page it also shows the open-source text view. No login is needed.
 */
package com.valrivio.shopping.app.bussiness.legal;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;
import com.valrivio.shopping.app.base.web.BaseWebView;
import com.valrivio.shopping.app.persister.TrackingIdPersister;

import okhttp3.HttpUrl;

public class LegalWebPresenter extends BaseWebPresenter {

    private final SimpleUrlResources mType;

    public LegalWebPresenter(IPresenterProvider presenterProvider, BaseWebView view, SimpleUrlResources type,
                             TrackingIdPersister trackingIdPersister) {
        super(presenterProvider, view, trackingIdPersister);

        // mType must be set before trackScreen below, because the overridden getScreenName reads
        // it.
        this.mType = type;

        // Only the terms-and-conditions page shows the open-source text view.
        if (mType == SimpleUrlResources.TERMS_AND_CONDITIONS) {
            view.showOpenSourceTextView();
        }

        getTrackingHandler().trackScreen(getScreenName());
    }

    @Override
    public String getScreenName() {
        // A null type falls back to the base screen name, and SHOP_LEGAL_ODR shares the terms
        // screen name.
        if (mType != null) {
            switch (mType) {
                case FAQ:
                    return "LegalFAQ";

                case PRIVACY_POLICY:
                    return "LegalPrivacyPolicy";

                case SHOP_LEGAL_ODR:
                case TERMS_AND_CONDITIONS:
                    return "LegalTandC";
            }
        }

        return super.getScreenName();
    }

    @Override
    protected boolean needUserToBeAuthorized() {
        return false;
    }

    public enum SimpleUrlResources {
        /**
         * Each path starts with a slash, so resolving it against the base URL drops the base path
         * completely; a base ending in "/api/" still gives a URL starting with "/page/".
         */
        PRIVACY_POLICY("/page/privacy_mobapp?mobile_native=1", R.string.menu_privacy_policy),
        FAQ("/page/faq_mobapp?mobile_native=1", R.string.menu_faq),
        /**
         * This constant has no path and a zero title resource; it takes part only in the
         * screen-name mapping above.
         */
        SHOP_LEGAL_ODR(null, 0),
        TERMS_AND_CONDITIONS("/page/terms_mobapp?mobile_native=1", R.string.menu_terms_and_conditions);

        private final String mURL;
        private final int mTitleResId;

        SimpleUrlResources(String url, @StringRes int titleResId) {
            mURL = url;
            mTitleResId = titleResId;
        }

        @Override
        public String toString() {
            // Joins the path and the resource id as text, so SHOP_LEGAL_ODR gives "null0". The log
            // in LegalWebActivity uses name() instead.
            return mURL + mTitleResId;
        }

        /**
         * The page path replaces the base URL's path; its scheme, host and port are kept.
         */
        public String getUrl(HttpUrl host) {
            return host.resolve(mURL).toString();
        }

        public int getTitleResId() {
            return mTitleResId;
        }
    }
}
