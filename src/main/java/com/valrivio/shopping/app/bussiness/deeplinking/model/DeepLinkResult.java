/*
 * Carries the outcome of resolving a deep link as a NavigationEvent of type DEEP_LINK_RESULT. The
 * full factory records both URLs, the link type and method, an optional start intent and extras.
 * The one-argument factory builds a local result with no intent and leaves type, method and extras
 * null.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.model;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class DeepLinkResult implements NavigationEvent {

    private Uri mUrl;
    private Uri mSourceUrl;
    private boolean mIsRedirect;
    private DeepLinkType mDeepLinkType;
    private DeeplinkMethodResolver.DeepLinkMethod mDeepLinkMethod;

    private boolean mHasValidIntent;
    private Intent mStartIntent;
    private DeepLinkExtras mExtras;

    public static DeepLinkResult from(Uri url, Uri sourceUrl, DeepLinkType deepLinkType, DeeplinkMethodResolver.DeepLinkMethod deepLinkMethod,
                               Intent startIntent, @Nullable DeepLinkExtras extras) {
        DeepLinkResult instance = new DeepLinkResult();

        instance.mUrl = url;
        instance.mSourceUrl = sourceUrl;
        // A redirect means the resolved url differs from the one received. url must be non-null,
        // and equal URLs give false.
        instance.mIsRedirect = !url.equals(sourceUrl);
        instance.mDeepLinkType = deepLinkType;
        instance.mDeepLinkMethod = deepLinkMethod;

        // A null startIntent marks the result as having nothing to launch, so callers check
        // hasValidIntent before using getStartIntent.
        instance.mHasValidIntent = startIntent != null;
        instance.mStartIntent = startIntent;
        instance.mExtras = extras;

        return instance;
    }

    public static DeepLinkResult from(Uri localUrl) {
        DeepLinkResult instance = new DeepLinkResult();

        instance.mUrl = localUrl;
        // Both URLs get the same value and mIsRedirect keeps its default false, so a local result
        // is never a redirect.
        instance.mSourceUrl = localUrl;

        // no initial intent implies local deeplink
        instance.mHasValidIntent = false;

        return instance;
    }

    @Override
    public NavigationEventType getType() {
        return NavigationEventType.DEEP_LINK_RESULT;
    }

    public boolean hasValidIntent() {
        return mHasValidIntent;
    }

    public Intent getStartIntent() {
        return mStartIntent;
    }

    public Uri getUrl() {
        return mUrl;
    }

    public DeepLinkType getDeepLinkType() {
        return mDeepLinkType;
    }

    public DeeplinkMethodResolver.DeepLinkMethod getDeepLinkMethod() {
        return mDeepLinkMethod;
    }

    public DeepLinkExtras getExtras() {
        return mExtras;
    }

}
