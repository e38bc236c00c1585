package com.valrivio.shopping.app.base;

import android.support.annotation.Nullable;

import rx.Subscription;

public interface IShare {
    /**
     * Shares the given {@link IShareable}.
     */
    Subscription shareShareable(@Nullable IShareable shareable);

    /**
     * Shares support feedback.
     */
    void shareSupportFeedback();
}
