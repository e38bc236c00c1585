/*
 * Turns the terms screen's clicks into navigation events. Agree and decline become
 * FACEBOOK_TERMS_AGREE and FACEBOOK_TERMS_DECLINE, which FacebookLoginActivity handles. A legal
 * link becomes a request to show the privacy policy or the terms and conditions. It keeps no
 * state, and the view passed in is not stored.
 */
package com.valrivio.shopping.app.bussiness.authentication.facebook;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;

public class FacebookTermsPresenter extends BasePresenterMVP {

    public FacebookTermsPresenter(IPresenterProvider presenterProvider, FacebookTermsView view) {
        super(presenterProvider);
    }

    public void onAgree() {
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.FACEBOOK_TERMS_AGREE));
    }

    public void onDecline() {
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.FACEBOOK_TERMS_DECLINE));
    }

    /**
     * Only the two listed resources send an event; any other value is ignored.
     */
    public void onUrlClick(LegalWebPresenter.SimpleUrlResources simpleUrlResources) {
        switch (simpleUrlResources) {

            case PRIVACY_POLICY:
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_PRIVACY_POLICY));
                break;
            case TERMS_AND_CONDITIONS:
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_TERMS_CONDITIONS));
                break;
        }
    }
}
