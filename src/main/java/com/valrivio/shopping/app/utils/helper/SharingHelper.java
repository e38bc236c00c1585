/*
 * Shares an IShareable as plain text through the system chooser, first requesting a shortened
 * link. A non-cancelable progress dialog shows while the request runs and is dismissed in both
 * callbacks. A successful response puts the short link into the share body, and an unsuccessful
 * response or an error falls back to the campaign URL. The returned Subscription lets the caller
 * drop the request.
 */
package com.valrivio.shopping.app.utils.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.v4.app.ShareCompat;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.share.model.request.FireBaseShortLinkParams;
import com.valrivio.shopping.app.api.share.model.response.FireBaseShortLink;
import com.valrivio.shopping.app.base.IShareable;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import rx.Subscription;

import timber.log.Timber;

/**
 * Helper class which shares content as plain text, using a shortened link when available.
 */
public class SharingHelper {

    public static final String MIME_TYPE_TEXT_PLAIN = "text/plain";

    private SharingHelper(){}

    /**
     * Create Sharing Intent
     */
    public static Subscription createSharingIntent(final Activity activity, final IShareable iShareable) {

        final ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.url_shortener_wait_msg), true, false);

        final String sharingUrlWithCampaign = iShareable.getShareUrlWithCampaign(activity);
        final String sharingUrlWithCampaignForFallback = iShareable.getShareUrlWithCampaign(activity);

        // The request carries the campaign URL, the subject, a body built with the plain sharing
        // URL and the image URL. IOToMain is applied before subscribing, and both callbacks
        // dismiss the dialog and open the chooser.
        Subscription subscription = BaseApplication.getDiComponent(activity).getValriVioShareRequester().getShortenedLink("YOUR_FIREBASE_API_KEY", new FireBaseShortLinkParams(sharingUrlWithCampaign ,iShareable.getShareSubject(activity), iShareable.getShareBody(activity, iShareable.getSharingUrl()), iShareable.getShareImageUrl()))
                .compose(new IOToMain<Response<FireBaseShortLink>>())
                .subscribe(response -> {
                    dialog.dismiss();
                    // Only a successful response reaches the short link. Any other status is
                    // handled like an error and shares the long URL instead.
                    if (response.isSuccessful()) {
                        createSharingIntent(activity,
                                iShareable.getShareBody(activity, response.body().getShortLink()),
                                iShareable.getShareSubject(activity),
                                iShareable.getShareDialogTitleResId()
                        ).startChooser();
                    } else {
                        Timber.d("onFireBaseDynamicLinkShortening failed");
                        createFallBackSharingIntent(activity, iShareable, sharingUrlWithCampaignForFallback);
                    }

                }, throwable -> {
                    dialog.dismiss();
                    Timber.e(throwable, "onError FireBaseDynamicLinkShortening");
                    createFallBackSharingIntent(activity, iShareable, sharingUrlWithCampaignForFallback);
                });

        // Canceling the dialog unsubscribes, so neither callback runs and no chooser opens.
        dialog.setOnCancelListener(dialogInterface -> subscription.unsubscribe());

        return subscription;
    }

    /**
     * Opens the sharing dialog for any installed app on the device without a shorten URL.
     */
    private static void createFallBackSharingIntent(final Activity activity, final IShareable iShareable,
                                                    final String sharingUrlWithCampaign) {

        // Fallback to generic share
        createSharingIntent(activity,
                iShareable.getShareBody(activity, sharingUrlWithCampaign),
                iShareable.getShareSubject(activity),
                iShareable.getShareDialogTitleResId()
        ).startChooser();
    }

    /**
     * Builds, without starting, a text/plain share with the given text, the subject and a chooser
     * title taken from the string resource. Callers then call startChooser.
     */
    private static ShareCompat.IntentBuilder createSharingIntent(final Activity activity, String text, String subject,  @StringRes int dialogTitleTextId) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
        builder.setText(text);
        builder.setSubject(subject);
        builder.setChooserTitle(activity.getString(dialogTitleTextId));
        builder.setType(MIME_TYPE_TEXT_PLAIN);
        return builder;
    }
}
