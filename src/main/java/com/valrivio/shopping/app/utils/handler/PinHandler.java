/*
 * Tracks requests to pin or unpin items by id and reports the outcomes to registered observers,
 * while subclasses supply the actual network call. changePinState records the id in a map of
 * in-progress ids and then takes one of two paths. If an account exists, the subclass starts the
 * request; otherwise the request is kept as the single pending one and a login screen is
 * requested. onAuthorizationResult later resumes or drops that pending request. onPinningSuccess
 * and onPinningError remove the id and notify every observer. A lifecycle stream saves and
 * restores the map and pending request through a Bundle, and on destroy unsubscribes everything
 * held in the composite.
 */
package com.valrivio.shopping.app.utils.handler;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.base.INavigation;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.utils.events.LifeCycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;
import org.parceler.Parcels;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public abstract class PinHandler {
    /**
     * These int values are the ones admitted by the PinningProgressState annotation.
     */
    public static final int PINNING_STATE_NOT_PINNING = 0;
    public static final int PINNING_STATE_IN_PROGRESS = 1;
    public static final int PINNING_STATE_UNDEFINED = 2;


    private static final String BUNDLE_CURRENT_PINNING_SUBSCRIPTION_KEY = "BUNDLE_CURRENT_PINNING_SUBSCRIPTION_KEY";
    private final ValriVioRequester mRequester;
    private final CompositeSubscription mCompositeSubscription;
    private final AuthManager mAuthManager;
    private final INavigation mNavigation;
    /**
     * At most one request waits for login; a newer one replaces it.
     */
    private PendingPinningInfo mPendingPinningInfo;
    /**
     * Public so subclasses can notify observers directly; observers are notified in the order they
     * were added.
     */
    public List<PinningObserver> mPinningObserverList;
    /**
     * The key is the id being pinned or unpinned, and the value is the board id passed in, which
     * may be null. A present key blocks repeat calls until a result removes it.
     */
    private HashMap<Long, Long> mPinningIdsInProgressList;
    private UserActionsPersister userActionsPersister;

    public PinHandler(Observable<LifeCycle> lifeCycleObservable,
                      INavigation navigation,
                      ValriVioRequester requester,
                      AuthManager authManager, UserActionsPersister userActionsPersister) {
        // Every network and lifecycle subscription is collected here, so handleDestroyEvent can
        // cancel them all at once.
        mCompositeSubscription = Subscriptions.from(Subscriptions.empty());
        mPinningObserverList = new ArrayList<>();
        this.mPinningIdsInProgressList = new HashMap<Long, Long>();
        mNavigation = navigation;
        mAuthManager = authManager;
        mRequester = requester;
        this.userActionsPersister = userActionsPersister;
        // The lifecycle subscription itself goes into the composite, so after a destroy event no
        // further lifecycle events are handled.
        addSubscription(lifeCycleObservable.subscribe(this::onLifeCycleEvent, throwable -> Timber.e(throwable, "onErrorPinHandler")));
    }

    public void addObserver(PinningObserver pinningObserver) {
        mPinningObserverList.add(pinningObserver);
    }

    public void removeObserver(PinningObserver pinningObserver) {
        mPinningObserverList.remove(pinningObserver);
    }

    public void onAuthorizationResult(boolean success) {
        // With no pending request, the authorization result has nothing to do with pinning and is
        // ignored.
        if (mPendingPinningInfo == null) {
            return;
        }

        // A failed login releases the id and reports failure, using the board id stored when the
        // request began.
        if (!success) {
            Long pinboardId = mPinningIdsInProgressList.get(mPendingPinningInfo.mToPinId);
            mPinningIdsInProgressList.remove(mPendingPinningInfo.mToPinId);
            for (PinningObserver pinningObserver : mPinningObserverList) {
                pinningObserver.onPinningResult(mPendingPinningInfo.mToPinId, mPendingPinningInfo.mNextPinState, pinboardId, false);
            }
            mPendingPinningInfo = null;
            return;
        }

        // The id is still in the in-progress map from changePinState, so the resumed request is
        // not blocked and is not added again.
        handleChangePinStateWhenUserLogged(mPendingPinningInfo.mToPinId, mPendingPinningInfo.mPinboardId, mPendingPinningInfo.mNextPinState);
        mPendingPinningInfo = null;
    }


    /**
     * If pinning for pinItem with given id exists we ignore given call.
     * If user is not logged: a login navigation event is sent.
     * If user is logged: given pinItem will be pinned or unpinned value depended on given nextPinState.
     *
     * @param toPinId        Id of pinalbe item.
     * @param pinboardId     Optional id of pinboard.
     * @param nextPinState   Next pin state for pinning
     */
    public void changePinState(long toPinId, Long pinboardId, boolean nextPinState) {
        // This is marked before the duplicate check, so even calls that are then ignored set the
        // flag.
        userActionsPersister.markFavShopsChanged();
        // Repeat calls for an id already in progress are ignored. For example, two quick taps on
        // id 42 start only one request.
        if (mPinningIdsInProgressList.containsKey(toPinId)) {
            return;
        }

        // The id is recorded before branching, so both paths, including the detour through login,
        // block repeats.
        mPinningIdsInProgressList.put(toPinId, pinboardId);

        if (mAuthManager.hasAccount()) {
            handleChangePinStateWhenUserLogged(toPinId, pinboardId, nextPinState);
        } else {
            handleChangePinStateWhenUserNotLogged(toPinId, pinboardId, nextPinState);
        }
    }

    public ValriVioRequester getRequester() {
        return mRequester;
    }

    /**
     * Shared failure path: it removes the id and reports failure with the board id stored at the
     * start. Navigation to re-login happens only for an auth exception of the need-re-login type.
     */
    void onPinningError(Throwable throwable, long toPinId, boolean nextPinState) {
        Long pinboardId = mPinningIdsInProgressList.get(toPinId);
        mPinningIdsInProgressList.remove(toPinId);
        userActionsPersister.markPinboardsChanged();
        Timber.e(throwable, "Error during pinning toPinId id: %s  nextPinState: %s", toPinId, nextPinState);

        for (PinningObserver pinningObserver : mPinningObserverList) {
            pinningObserver.onPinningResult(toPinId, nextPinState, pinboardId, false);
        }

        if (throwable instanceof ValriVioAuthException && ((ValriVioAuthException) throwable).getType() == ValriVioAuthException.TYPE_NEED_RE_LOGIN) {
            mNavigation.sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
        }
    }

    void onPinningSuccess(Response response, long toPinId, boolean nextPinState) {
        // A response may carry an error code without throwing, so it is checked here before
        // success is reported.
        boolean isPinningSuccess = isPinningResultSuccess(response, nextPinState);
        userActionsPersister.markPinboardsChanged();
        if (!isPinningSuccess) {
            // A failed check reuses the error path, so the id is still removed and observers
            // receive false.
            onPinningError(new Exception("Body for pinning not exist"), toPinId, nextPinState);
            return;
        }
        // The board id is read before removal so it can be passed to observers.
        Long pinboardId = mPinningIdsInProgressList.get(toPinId);
        mPinningIdsInProgressList.remove(toPinId);

        for (PinningObserver pinningObserver : mPinningObserverList) {
            pinningObserver.onPinningResult(toPinId, nextPinState, pinboardId, true);
        }

        userActionsPersister.markPinboardsChanged();
    }

    void addSubscription(@NonNull Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * @param toPinId        Id of pinable item
     * @param pinboardId     Optional id of pinboard.
     * @param nextPinState   Next pin state for pinning
     */
    abstract void handleChangePinStateWhenUserLogged(long toPinId, Long pinboardId, boolean nextPinState);

    private void handleChangePinStateWhenUserNotLogged(long toPinId, Long pinboardId, boolean nextPinState) {
        // Replacing a pending request releases its id, so that item can be requested again; only
        // the newest request survives login.
        if (mPendingPinningInfo != null) {
            mPinningIdsInProgressList.remove(mPendingPinningInfo.mToPinId);
        }
        mPendingPinningInfo = new PendingPinningInfo(toPinId, pinboardId, nextPinState);
        mNavigation.sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_LOGIN));
    }

    // A 422 when pinning or a 404 when unpinning also counts as success.
    private boolean isPinningResultSuccess(Response response, boolean nextPinState) {
        // Pinning with code 422 counts as success even without a body, and so does unpinning with
        // 404. Any other response succeeds only when its body is non-null; for example, pinning
        // with 404 and no body fails.
        return ((response.code() == 422 && nextPinState)
                || (response.code() == 404 && !nextPinState)
                || (response.body() != null));
    }

    private void onLifeCycleEvent(LifeCycle lifeCycle) {
        switch (lifeCycle.getEvent()) {
            // Both destroy events cancel every subscription held in the composite.
            case ON_DESTROY_VIEW:
            case ON_DESTROY: {
                handleDestroyEvent();
                break;
            }
            case ON_SAVE_INSTANCE_STATE: {
                // The map and the pending request are saved together under one key so that restore
                // can read them back as a unit.
                lifeCycle.getBundle()
                        .putParcelable(BUNDLE_CURRENT_PINNING_SUBSCRIPTION_KEY,
                                Parcels.wrap(new PinningHandlerState(mPinningIdsInProgressList, mPendingPinningInfo)));
                break;
            }
            case ON_RESTORE_INSTANCE_STATE:
            case ON_VIEW_STATE_RESTORED: {
                PinningHandlerState savedState = Parcels.unwrap
                        (lifeCycle.getBundle().getParcelable(BUNDLE_CURRENT_PINNING_SUBSCRIPTION_KEY));
                mPendingPinningInfo = savedState.mPendingPinningInfo;
                // A new HashMap is built because this field is declared as HashMap while the
                // restored state exposes a Map.
                mPinningIdsInProgressList = new HashMap<>(savedState.mPinningIdsInProgressList);
                break;
            }
        }
    }

    private void handleDestroyEvent() {
        mCompositeSubscription.unsubscribe();
    }

    @Parcel
    public static class PinningHandlerState {
        final Map<Long, Long> mPinningIdsInProgressList;
        final PendingPinningInfo mPendingPinningInfo;

        @ParcelConstructor
        public PinningHandlerState(@ParcelProperty("mPinningIdsInProgressList") Map<Long, Long> pinningIdsInProgressList,
                                   @ParcelProperty("mPendingPinningInfo") PendingPinningInfo pendingPinningInfo) {
            mPinningIdsInProgressList = pinningIdsInProgressList;
            mPendingPinningInfo = pendingPinningInfo;
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PINNING_STATE_IN_PROGRESS, PINNING_STATE_NOT_PINNING, PINNING_STATE_UNDEFINED})
    public @interface PinningProgressState {
    }

    /**
     * Subclasses call onPinningNetworkCallWillStart before sending a request, and the base calls
     * onPinningResult with the outcome and the stored board id.
     */
    public interface PinningObserver {
        void onPinningNetworkCallWillStart(long toPinId, boolean nextPinState);

        void onPinningResult(long toPinId, boolean nextPinState, Long pinboardId, boolean success);
    }

    @Parcel
    public static class PendingPinningInfo {
        final long mToPinId;
        final Long mPinboardId;
        final boolean mNextPinState;

        @ParcelConstructor
        PendingPinningInfo(@ParcelProperty("mToPinId") long toPinId, @ParcelProperty("mPinboardId") Long pinboardId, @ParcelProperty("mNextPinState") boolean nextPinState) {
            mToPinId = toPinId;
            mPinboardId = pinboardId;
            mNextPinState = nextPinState;
        }
    }
}
