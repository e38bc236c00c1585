/*
 * Resolves a deep link for DeepLinkFragment and reports the outcome as a navigation event. The
 * constructor registers with the view switcher and subscribes at once, showing the loading state.
 * Results and general errors go to navigation. Network errors switch the view to its error state,
 * and its retry action subscribes again. mDeepLinkSubscription keeps requests from overlapping.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.entryactivity;

import com.adjust.sdk.Adjust;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkException;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkHandler;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkResult;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class DeepLinkPresenter extends BasePresenterMVP
    implements BasicViewSwitcherPresenter {

    private final DeepLinkHandler mDeepLinkHandler;
    private final IBasicViewSwitcher mBasicViewSwitcher;
    /**
     * Starts out unsubscribed so the first subscribeToDeeplink call proceeds. It reads as
     * unsubscribed again once the previous request has ended.
     */
    Subscription mDeepLinkSubscription = Subscriptions.unsubscribed();

    public DeepLinkPresenter(IPresenterProvider presenterProvider,
                             DeepLinkHandler deepLinkHandler,
                             IBasicViewSwitcher basicViewSwitcher) {
        super(presenterProvider);
        mDeepLinkHandler = deepLinkHandler;
        mBasicViewSwitcher = basicViewSwitcher;
        mBasicViewSwitcher.setPresenter(this);
        subscribeToDeeplink();
    }

    private void subscribeToDeeplink() {
        // loading state while the deep link is resolved
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        // While a request is still running, a retry only shows loading again and starts nothing
        // new.
        if(mDeepLinkSubscription.isUnsubscribed()) {
            mDeepLinkSubscription =
                mDeepLinkHandler.getDeepLinkResult()
                    .delay(500, TimeUnit.MILLISECONDS)
                    .compose(new IOToMain<>())
                    .subscribe(this::deepLinkResult, this::onDeepLinkError);
            addSubscription(mDeepLinkSubscription);
        }
    }

    public void deepLinkResult(final DeepLinkResult deepLinkResult) {
        if (deepLinkResult.hasValidIntent()) {
            // getUrl is dereferenced only for valid results, so valid results are expected to
            // carry a URL.
            getTrackingHandler().campaign ("Deeplink", deepLinkResult.getUrl().toString());
            getTrackingHandler().trackEvent ("Deeplink", "Deeplink", "type",
                    deepLinkResult.getDeepLinkType().name() + " " + deepLinkResult.getDeepLinkMethod().name(), 0L);
            Adjust.appWillOpenUrl(deepLinkResult.getUrl()); //adjust tracking
        }
        // Every result, valid or not, is forwarded. DeepLinkFragment chooses between starting the
        // intent and opening the browser.
        getNavigation().sendNavigationEvent(deepLinkResult);
    }

    public void onDeepLinkError(final Throwable throwable) {
        // Only the two DeepLinkException types are acted on; any other throwable is only logged.
        if(throwable instanceof DeepLinkException) {
            final DeepLinkException deepLinkException = (DeepLinkException) throwable;
            switch (deepLinkException.getType()) {
                case DeepLinkException.TYPE_NETWORK_ERROR:
                    handleNetworkError();
                    break;
                case DeepLinkException.TYPE_GENERAL_ERROR:
                    // A general error still carries a result, which is sent like a normal one so
                    // the fragment handles it as any DEEP_LINK_RESULT.
                    getNavigation().sendNavigationEvent(deepLinkException.getResult());
                    break;
            }
        }
        Timber.e(throwable, "Couldn't handle deepLink");
    }

    private void handleNetworkError() {
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    @Override
    public void onNotLoggedInTypeClicked(final int type) { }

    @Override
    public void onViewSwitcherAction(final int action) {
        switch (action) {
            // Retry from the error view reruns subscribeToDeeplink; other actions are ignored.
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION: // retry
                subscribeToDeeplink();
                break;
        }
    }
}
