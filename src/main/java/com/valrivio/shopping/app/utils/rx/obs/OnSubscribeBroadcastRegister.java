/*
 * Wraps an Android broadcast registration as an RxJava 1 Observable source. Each subscription
 * registers its own receiver with the context and passes every matching Intent to that
 * subscriber's onNext. Unregistration is tied to the subscriber's unsubscription.
 */
package com.valrivio.shopping.app.utils.rx.obs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Emits each broadcast Intent that matches the filter until unsubscribed. It never completes.
 */
class OnSubscribeBroadcastRegister implements Observable.OnSubscribe<Intent> {

    /**
     * The same context both registers and unregisters the receiver. Android requires the same one
     * for both calls.
     */
    private final Context context;
    private final IntentFilter intentFilter;

    public OnSubscribeBroadcastRegister(Context context, IntentFilter intentFilter) {
        this.context = context;
        this.intentFilter = intentFilter;
    }

    @Override
    public void call(final Subscriber<? super Intent> subscriber) {
        // A new receiver is made per subscription, so each subscriber has its own registration.
        // Unsubscribing one leaves the others registered.
        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on the thread that delivers the broadcast. With the two-argument
                // registerReceiver, that is the main thread.
                subscriber.onNext(intent);
            }
        };
        // The receiver is unregistered when the subscriber unsubscribes.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                context.unregisterReceiver(broadcastReceiver);
            }
        }));

        // Registration comes last, after the unsubscribe hook is attached.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
