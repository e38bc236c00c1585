/*
 * Keeps the latest cart item count, learned only from ACTION_AMOUNT_CHANGED broadcasts subscribed
 * to in the constructor. Each broadcast updates the stored count and re-emits it on a subject.
 * updateCartItemsCount asks CartIntentService to refresh, and the new value comes back through
 * that broadcast.
 */
package com.valrivio.shopping.app.managers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valrivio.shopping.app.services.cart.CartIntentService;
import com.valrivio.shopping.app.utils.rx.obs.ContentObservable;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class CartManager {

    public static final int NO_VALUE = -1;
    private final PublishSubject<Integer> mCartItemsCountChangedSubject = PublishSubject.create();
    private final Context mCtx;
    private int mCurrentAmount = NO_VALUE;

    public CartManager(Context ctx) {
        mCtx = ctx;
        ContentObservable.fromBroadcast(mCtx, new IntentFilter(CartIntentService.ACTION_AMOUNT_CHANGED))
                .subscribe(this::handleBroadCast, e -> Timber.e(e, "onErrorAmountActionChange"));
    }

    void handleBroadCast(Intent intent) {

        boolean bChanged = false;

        switch (intent.getAction()) {
            case CartIntentService.ACTION_AMOUNT_CHANGED:
                bChanged = true;
                break;
        }

        if (bChanged) {
            // A broadcast without the extra stores NO_VALUE and emits -1 to subscribers.
            mCurrentAmount = intent.getIntExtra(CartIntentService.KEY_NR_OF_ITEMS, NO_VALUE);
            mCartItemsCountChangedSubject.onNext(mCurrentAmount);
        }
    }

    public void updateCartItemsCount() {
        CartIntentService.refreshCartNumber(mCtx);
    }

    public int getCartItemsCount() {
        // Before any broadcast, or after one without a count, this reports 0 instead of -1.
        return mCurrentAmount == NO_VALUE ? 0 : mCurrentAmount;
    }

    public PublishSubject<Integer> getCartItemsCountChangedSubject() {
        return mCartItemsCountChangedSubject;
    }
}
