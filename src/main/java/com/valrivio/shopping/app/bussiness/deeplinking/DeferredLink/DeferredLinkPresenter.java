/*
 * Drives the deferred-link dialog. It waits up to five seconds for a deferred link string,
 * resolves it through a DeepLinkHandler that the view supplies, hands the resolved start intent to
 * the view, and then loads the link's promo products for display. Each step runs as a subscription
 * registered with addSubscription and composed with IOToMain. An empty link, an invalid result, an
 * unsuccessful response or any error in the chain ends in sendEventAndDismiss. The delivered
 * string is kept so the view can read it and close tracking can tell whether a link arrived.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.DeferredLink;

import com.adjust.sdk.Adjust;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkHandler;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkResult;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;

import timber.log.Timber;

public class DeferredLinkPresenter extends BasePresenterMVP {

    /**
     * Seconds the deferred link observable may stay silent; after that, timeout raises an error
     * and onDeferredLinkError dismisses the dialog.
     */
    private static final int BLOCKING_LINK_TIMEOUT = 5;
    private final ValriVioRequester mValriVioRequester;
    private final IDeferredLinkDialogView mFirstAppStartView;
    /**
     * Null until onDeferredLinkFetched runs; after that it holds the delivered string, even when
     * that string is empty.
     */
    private String mAppLinkUrl;
    private final Tracker tracker;

    public DeferredLinkPresenter(final IPresenterProvider presenterProvider,
                                 final IDeferredLinkDialogView firstAppStartView) {
        super(presenterProvider, true);
        mValriVioRequester = presenterProvider.getValriVioRequester();
        mFirstAppStartView = firstAppStartView;
        tracker = presenterProvider.getTrackingHandler();
    }

    @Override
    public String getScreenName() {
        return "FB_DeferredLink_Onboarding";
    }

    /**
     * Entry point. The caller supplies the source observable, and each emission goes to
     * onDeferredLinkFetched. For example, a source that first emits after 6 seconds never reaches
     * it, because the 5 second timeout sends the error path instead.
     */
    public void startFetchingDeferredLink(Observable<String> deferredLink) {
        addSubscription(deferredLink
                .timeout(BLOCKING_LINK_TIMEOUT, TimeUnit.SECONDS)
                .compose(new IOToMain<String>())
                .subscribe(
                        this::onDeferredLinkFetched,
                        this::onDeferredLinkError
                ));
    }

    /**
     * Tracks only after onDeferredLinkFetched has stored a value. An empty string still counts,
     * because the check is for null only.
     */
    public void trackCloseModal() {
        if (mAppLinkUrl != null) {
            tracker.trackEvent(getScreenName(), "DeferredLink", "CloseModal", null, null);
        }
    }

    public String getDeferredLinkUrl() {
        return mAppLinkUrl;
    }

    public void onDeferredLinkFetched(String deferredLinkString) {
        mAppLinkUrl = deferredLinkString;

        Timber.d("Deferred Link delivered: %s", deferredLinkString);

        // Empty input ends the flow at once. A non-empty string goes on to deep link resolution.
        if (StringUtils.isEmpty(deferredLinkString)) {
            sendEventAndDismiss();
        } else {
            onValidLinkPresent(deferredLinkString);
        }
    }

    private void onValidLinkPresent(final String deeplinkUrl) {
        // The view builds the handler for this URL. Its result is answered in onDeepLinkResult or
        // onDeepLinkError.
        DeepLinkHandler deeplinkHandler = mFirstAppStartView.getDeeplinkHandler(deeplinkUrl);
        addSubscription(
                deeplinkHandler.getDeepLinkResult()
                        .compose(new IOToMain<>())
                        .subscribe(
                                this::onDeepLinkResult,
                                this::onDeepLinkError
                        )
        );

    }

    private void onDeepLinkResult(final DeepLinkResult deeplinkResult) {
        // Both a valid intent and extras are needed, because the extras supply the promo products
        // argument for getProducts. A valid intent without extras is treated as a failure and
        // dismisses.
        if (deeplinkResult.hasValidIntent() && deeplinkResult.getExtras() != null) {
            Timber.d("onDeeplinkResult is valid");
            // The start intent reaches the view before products are requested, so the view already
            // holds it when showProducts is called.
            mFirstAppStartView.updateStartIntent(deeplinkResult.getStartIntent(),
                    deeplinkResult.getDeepLinkMethod());
            Adjust.appWillOpenUrl(deeplinkResult.getUrl()); //adjust tracking

            Observable<Response<List<Product>>> observable = mValriVioRequester.getProducts(
                    deeplinkResult.getExtras().getPromoProducts());
            addSubscription(
                    observable
                            .compose(new IOToMain<>())
                            .subscribe(this::onProductsFetched, this::onProductsFetchError)
            );
        } else {
            Timber.d("onDeeplinkResult is invalid");
            sendEventAndDismiss();
        }
    }

    /**
     * A response that is not successful dismisses. A successful one passes body() to the view with
     * no null or empty check.
     */
    private void onProductsFetched(Response<List<Product>> products) {
        if (products.isSuccessful()) {
            List<Product> productList = products.body();
            mFirstAppStartView.showProducts(productList);
        } else {
            sendEventAndDismiss();
        }
    }

    private void onProductsFetchError(final Throwable throwable) {
        Timber.e(throwable, "onProductsFetchError");
        sendEventAndDismiss();
    }

    private void onDeepLinkError(final Throwable throwable) {
        Timber.e(throwable, "OnDeeplinkerror");
        sendEventAndDismiss();
    }

    private void onDeferredLinkError(final Throwable throwable) {
        Timber.e(throwable, "Deferred Link error");
        sendEventAndDismiss();
    }

    /**
     * Shared exit for every failure path. The navigation event is sent before dismissDialog is
     * called.
     */
    void sendEventAndDismiss() {
        getNavigation().sendNavigationEventInSync(new SimpleNavigationEvent(NavigationEventType.DEFERRED_LINK_DIALOG_NOT_SHOWN));
        mFirstAppStartView.dismissDialog();
    }
}
