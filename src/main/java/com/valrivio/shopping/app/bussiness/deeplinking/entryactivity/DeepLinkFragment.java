/*
 * Resolves one deep link inside DeepLinkEntryActivity. The launch intent and referrer travel in
 * the fragment arguments. Once the view exists, a DeepLinkHandler is built from the intent's data
 * and a DeepLinkPresenter runs it against the view switcher. The presenter answers with a
 * DEEP_LINK_RESULT navigation event. This fragment turns that event into starting the resolved
 * intent or reopening the URL in an external viewer, and it finishes the host activity in both
 * cases.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.entryactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkHandler;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkResult;
import com.valrivio.shopping.app.navigation.NavigationEvent;

import timber.log.Timber;

public class DeepLinkFragment extends BasicViewSwitcherFragment {

    private static final String KEY_START_INTENT = "KEY_START_INTENT";
    private static final String KEY_START_REFERRER = "KEY_START_REFERRER";

    /**
     * The arguments bundle survives fragment recreation, so onViewCreated can rebuild from it. The
     * referrer may be null.
     */
    public static DeepLinkFragment newInstance(final Intent startIntent, final Uri referrer) {
        DeepLinkFragment fragment = new DeepLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_START_INTENT, startIntent);
        bundle.putParcelable(KEY_START_REFERRER, referrer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read on each view creation, so a recreated view builds a new handler and presenter.
        final Intent startIntent = getArguments().getParcelable(KEY_START_INTENT);
        final Uri referrer = getArguments().getParcelable(KEY_START_REFERRER);
        handleIntent(startIntent, referrer);
    }

    private void handleIntent(Intent intent, Uri referrer) {
        // The intent is used without a null check; the activity adds this fragment only when its
        // data is non-null.
        Uri data = intent.getData();

        Timber.d("handleIntent: %s", data);
        Timber.d("Referrer: %s", referrer);

        // With no referrer known, the label records the platform level instead, for example "API
        // Level : 28" on an API 28 device.
        getTrackingHandler().trackEvent("Deeplink", "Deeplink", "referrer", referrer != null ? referrer.toString() :
                "API Level : " + Build.VERSION.SDK_INT, 0L);

        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(getContext(), data, getValriVioRequester());
        // The presenter is not stored: its constructor registers itself with the view switcher and
        // starts resolving at once.
        new DeepLinkPresenter(this, deepLinkHandler, getBasicViewSwitcherView());
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_deeplink;
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        switch (event.getType()) {
            case DEEP_LINK_RESULT: {
                DeepLinkResult deepLinkResult = (DeepLinkResult) event;
                // A result without a valid intent falls back to opening its URL outside the app.
                if (deepLinkResult.hasValidIntent()) {
                    forwardToResult(deepLinkResult);
                } else {
                    backToBrowser(deepLinkResult);
                }
            }
        }
        // Other event types, and DEEP_LINK_RESULT after handling, are still passed to the
        // superclass.
        return super.onHandleNavigationEvent(event);
    }

    private void forwardToResult(final DeepLinkResult deepLinkResult) {
        Intent startIntent = deepLinkResult.getStartIntent();
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startIntent);
        // just finish activity, if it responded with valid result and intent
        getActivity().finish();
    }


    private void backToBrowser(final DeepLinkResult deepLinkResult) {
        Uri uri = deepLinkResult.getUrl();
        // With no URL there is nothing to open, and the activity just finishes.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Timber.e(e, "onErrorRedirectingInApp for %s", uri);
            }
        }

        // finish the hosting activity after going back to browser
        getActivity().finish();
    }
}
