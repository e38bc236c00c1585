/*
 * Shares items and sends support feedback on behalf of an Activity that is held only weakly, so
 * the handler does not keep it alive. shareShareable shows an error toast for a null shareable. It
 * returns an empty Subscription whenever nothing is shared, so callers always get a Subscription
 * they can store.
 */
package com.valrivio.shopping.app.utils.handler;

import android.app.Activity;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.IShare;
import com.valrivio.shopping.app.base.IShareable;
import com.valrivio.shopping.app.debug.FeedbackHelperKt;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.helper.SharingHelper;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ShareHandler implements IShare {

    final WeakReference<Activity> mWeakActivity;

    public ShareHandler(Activity activity) {
        this.mWeakActivity = new WeakReference<>(activity);
    }

    @Override
    public Subscription shareShareable(IShareable shareable) {
        if(shareable == null) {
            ValriVioToast.showToast(mWeakActivity.get(), R.string.default_general_error);
            return Subscriptions.empty();
        }

        // The Activity may already have been collected, in which case there is nothing to share
        // from.
        if (mWeakActivity.get() != null) {
            return SharingHelper.createSharingIntent(mWeakActivity.get(), shareable);
        }

        return Subscriptions.empty();
    }
    @Override
    public void shareSupportFeedback() {
        FeedbackHelperKt.sendSupportFeedback(mWeakActivity.get());
    }

}
