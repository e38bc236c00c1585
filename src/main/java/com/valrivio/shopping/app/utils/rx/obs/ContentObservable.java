package com.valrivio.shopping.app.utils.rx.obs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;

/**
 * Observables over Android content sources.
 */
public final class ContentObservable {

    private ContentObservable() {
    }

    /**
     * Registers a receiver for the filter on subscribe and unregisters it on unsubscribe. Pass an
     * application Context when the subscription outlives a screen.
     */
    public static Observable<Intent> fromBroadcast(Context context, IntentFilter filter) {
        return Observable.create(new OnSubscribeBroadcastRegister(context, filter));
    }
}
