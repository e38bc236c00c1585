/*
 * Emits the key of each changed SharedPreferences entry to a subscriber for as long as it stays
 * subscribed. Every subscription registers its own listener and unregisters it on unsubscribe.
 */
package com.valrivio.shopping.app.utils.rx.obs;

import android.content.SharedPreferences;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

class OnSubscribeSharedPreferenceChange implements Observable.OnSubscribe<String> {

    private final SharedPreferences sharedPreferences;

    public OnSubscribeSharedPreferenceChange(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        // Kept in a final local so that the same instance is both registered and unregistered;
        // unregistering needs the identical object.
        final SharedPreferences.OnSharedPreferenceChangeListener listener =
                (prefs, key) -> subscriber.onNext(key);
        // SharedPreferences holds listeners only weakly, so capturing the listener in this cleanup
        // action ties its lifetime to the subscription.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
            }
        }));

        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
