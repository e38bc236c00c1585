package com.valrivio.shopping.app.bussiness.mangopay;

import android.net.Uri;
import android.support.annotation.StringRes;

/**
 * Interface to communicate between presenter and view.
 * <p>
 * From presenter view will receive commands to do specific actions.
 */
public interface MangoPayWebView {

    /**
     * Finish activity with result - successful or not
     *
     * @param msg null if purchase was successful or result message, if unsuccessful
     */
    void finishWithResult(String msg);

    /**
     * Finish activity with result - successful or not
     *
     * @param msgResId string resource of the result message
     */
    void finishWithResult(@StringRes int msgResId);

    /**
     * Called when a new page url is loaded
     *
     * @param uri to check for Mangopay result
     */
    void checkUri(Uri uri);
}
