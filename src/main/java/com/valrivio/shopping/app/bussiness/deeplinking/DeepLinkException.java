/*
 * Checked exception for deep-link resolution that carries a type telling network failures from
 * other failures and, for the latter, a result built from the link. The factories set the type.
 * The public constructors leave it at 0, which equals TYPE_NETWORK_ERROR, and leave the result
 * null.
 */
package com.valrivio.shopping.app.bussiness.deeplinking;

import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkResult;

import java.io.IOException;

public class DeepLinkException extends IOException {
    public static final int TYPE_NETWORK_ERROR = 0;
    public static final int TYPE_GENERAL_ERROR = 1;

    private int mType;
    private DeepLinkResult mResult;

    public DeepLinkException(String message) {
        super(message);
    }
    public DeepLinkException(String message, Throwable cause) {

        super(message, cause);
    }

    public static DeepLinkException networkError(String message) {
        DeepLinkException exception = new DeepLinkException("Network error " + message);
        exception.mType = TYPE_NETWORK_ERROR;
        return exception;
    }

    /**
     * The handler wraps each non-network failure this way so callers still get the original link.
     */
    public static DeepLinkException generalError(final DeepLinkResult result, Exception cause) {
        DeepLinkException exception = new DeepLinkException("Network error", cause);
        exception.mType = TYPE_GENERAL_ERROR;
        exception.mResult = result;
        return exception;
    }

    public int getType() {
        return mType;
    }

    public DeepLinkResult getResult() {
        return mResult;
    }
}
