/*
 * Base for presenters: it takes navigation, tracking and the owning screen's lifecycle stream from
 * an IPresenterProvider at construction and holds every Rx subscription in one composite.
 * Lifecycle events are logged, and the first ON_DESTROY_VIEW or ON_DESTROY unsubscribes
 * everything, including the lifecycle subscription itself, so no further events arrive.
 */
package com.valrivio.shopping.app.base;

import android.support.annotation.NonNull;

import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.events.LifeCycle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public abstract class BasePresenterMVP {

    private final CompositeSubscription mCompositeSubscription;
    private final INavigation mNavigation;
    private final Tracker tracker;
    private final boolean mAutoTracking;

    public BasePresenterMVP(IPresenterProvider provider) {
        this(provider, true);
    }

    public BasePresenterMVP(IPresenterProvider provider, boolean isAutoTrackingEnabled) {
        mCompositeSubscription = Subscriptions.from(Subscriptions.empty());
        mAutoTracking = isAutoTrackingEnabled;

        mNavigation = provider.getNavigation();
        tracker = provider.getTrackingHandler();
        addSubscription(provider.getLifecycleObservable().subscribe(
                this::onEvent,
                lifeCycleError -> Timber.e(lifeCycleError, "onLifeCycleError")));
        // Called from the constructor, so a subclass's getScreenName override runs before that
        // subclass's own fields are initialized and must not depend on them.
        if (isAutoTrackingEnabled()) trackScreen();
    }

    protected void addSubscription(@NonNull Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    private void unsubscribe() {
        mCompositeSubscription.unsubscribe();
    }

    public INavigation getNavigation() {
        return mNavigation;
    }

    public Tracker getTrackingHandler() {
        return tracker;
    }

    protected void onEvent(LifeCycle lifeCycle) {
        switch (lifeCycle.getEvent()) {
            case ON_CREATE:
            case ON_RESUME:
            case ON_STOP:
            case ON_PAUSE:
            case ON_SAVE_INSTANCE_STATE:
                Timber.d("%s : LifeCycleEvent: %s", getClass().getSimpleName(), lifeCycle.getEvent().name());
                break;
            case ON_DESTROY:
            case ON_DESTROY_VIEW:
                // Once the composite is unsubscribed, RxJava unsubscribes anything added to it
                // later right away, so subscriptions added after teardown never stay active.
                unsubscribe();
                Timber.d("%s : LifeCycleEvent: %s", getClass().getSimpleName(), lifeCycle.getEvent().name());
                break;
            default:
                // do nothing
        }
    }

    protected boolean isAutoTrackingEnabled() {
        return mAutoTracking;
    }

    protected void trackScreen() {
        // Skips tracking for the "unknown Screen" default, matching BaseFragment's rule.
        if (!"unknown Screen".equals(getScreenName())) {
            tracker.trackScreen(getScreenName());
        }
    }

    public String getScreenName() { return "unknown Screen"; }
}
