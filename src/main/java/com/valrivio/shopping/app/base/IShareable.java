package com.valrivio.shopping.app.base;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * getShareDialogTitleResId returns a string resource id, not the text itself.
 */
public interface IShareable {

    /**
     * The body text used when sharing this shareable.
     */
    String getShareBody(Context ctx, String campaignSource);

    /**
     * The title of the sharing dialog for this shareable.
     */
    @StringRes
    int getShareDialogTitleResId();

    /**
     * The subject used when sharing this shareable.
     */
    String getShareSubject(Context ctx);

    /**
     * The url used to share this object.
     */
    String getSharingUrl();

    /**
     * The url used to share this object, with campaign information.
     */
    String getShareUrlWithCampaign(Context ctx);

    /**
     * The url of an image used when sharing this shareable.
     */
    String getShareImageUrl();

}
