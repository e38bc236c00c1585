/*
 * Base class for the app's screens: a DialogFragment that can also run as a plain embedded
 * fragment, republishes every lifecycle callback as a LifeCycle event on a PublishSubject, and
 * serves as the IPresenterProvider its presenters read collaborators from. Presenters subscribe to
 * that subject, so setup callbacks emit after calling super and teardown callbacks emit before it.
 * Most services come from the application's DI component through requireContext, so those getters
 * work only while attached; pin handlers come from the hosting activity instead. Navigation events
 * and toolbar changes flow upward through this class, and screen tracking fires only once a
 * subclass overrides getScreenName.
 */
package com.valrivio.shopping.app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.base.toolbar.IToolbarConfigurator;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventHandler;
import com.valrivio.shopping.app.navigation.NavigationEventSender;
import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper;
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;
import com.valrivio.shopping.app.push.fcm.handle.GeneralPushBroadCastReceiver;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.tracking.TrackingManager;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;
import com.valrivio.shopping.app.utils.handler.ShareHandler;
import com.valrivio.shopping.app.utils.handler.ShopPinHandler;
import com.valrivio.shopping.app.utils.network.ConnectionInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rx.subjects.PublishSubject;

public abstract class BaseFragment extends DialogFragment implements IPresenterProvider, NavigationEventHandler, INavigation,
        IToolbarConfigurator, GeneralPushBroadCastReceiver.Handle {

    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread;
     * sendNavigationEvent posts through it so dispatch runs after the current callback returns.
     */
    private final Handler mHandler = new Handler();

    protected final ToolbarInfo mToolbarInfo = new ToolbarInfo();
    private ShareHandler mShareHandler;
    /**
     * Gates setUserVisibleHint tracking so a visibility change arriving before the first onStart
     * reports nothing; onResume covers that first appearance.
     */
    private boolean mStarted; // set once onStart has run

    /**
     * Hot subject with no replay: a presenter that subscribes during onViewCreated never receives
     * ON_ATTACH or ON_CREATE.
     */
    private final PublishSubject<LifeCycle> onLifecycleObservable = PublishSubject.create();

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onLifecycleObservable.onNext(LifeCycle.ON_ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts every subclass into options-menu callbacks.
        setHasOptionsMenu(true);
        // Built from the current activity here, so getShareHandler returns null before onCreate
        // and a ShareHandler from then on.
        mShareHandler = new ShareHandler(getActivity());
        onLifecycleObservable.onNext(LifeCycle.onCreate(savedInstanceState));
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        onLifecycleObservable.onNext(LifeCycle.ON_CREATE_VIEW);
        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLifecycleObservable.onNext(LifeCycle.ON_VIEW_CREATED);
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            // no dialog, so act as a plain fragment
            setShowsDialog(false);
        }
        // setShowsDialog must run before super because DialogFragment reads that flag in this same
        // call when deciding whether to place the view into a dialog.
        super.onActivityCreated(savedInstanceState);
        onLifecycleObservable.onNext(LifeCycle.ON_ACTIVITY_CREATED);
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onLifecycleObservable.onNext(LifeCycle.onViewStateRestored(savedInstanceState));
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Emitted before mStarted flips, carrying the current visible hint so subscribers know
        // whether this start is visible to the user.
        onLifecycleObservable.onNext(LifeCycle.onStart(getUserVisibleHint()));
        mStarted = true;
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        onLifecycleObservable.onNext(LifeCycle.ON_RESUME);
        TempStorage.getInstance().getByKey(toString());
        // Reports the screen only when a subclass supplies a real name and the fragment is
        // visible; a hidden fragment is reported later from setUserVisibleHint.
        if (!"unknown Screen".equals(getScreenName()) && getUserVisibleHint()) {
            getTrackingHandler().setFireBaseScreen(requireActivity(), getScreenName(), requireActivity().getLocalClassName());
        }

        // Runs on every resume, whether or not a screen name is set.
        TrackingManager.INSTANCE.checkSessionTimeStamp(requireContext());
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        onLifecycleObservable.onNext(LifeCycle.ON_PAUSE);
    }

    @CallSuper
    @Override
    public void onStop() {
        // Teardown events go out before super so subscribers react while the fragment still holds
        // its state.
        onLifecycleObservable.onNext(LifeCycle.ON_STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onLifecycleObservable.onNext(LifeCycle.onSaveInstanceState(outState));
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // BasePresenterMVP unsubscribes on this event, so presenter teardown runs before the
        // superclass tears down the view.
        onLifecycleObservable.onNext(LifeCycle.ON_DESTROY_VIEW);
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        onLifecycleObservable.onNext(LifeCycle.ON_DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        onLifecycleObservable.onNext(LifeCycle.ON_DETACH);
        super.onDetach();
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onLifecycleObservable.onNext(LifeCycle.onUserVisibleHint(isVisibleToUser));
        // Unlike onResume this path requires mStarted, so hint changes before the first onStart
        // send nothing; after that each switch to visible reports the screen again.
        if (!"unknown Screen".equals(getScreenName()) && mStarted && isVisibleToUser) {
            getTrackingHandler().setFireBaseScreen(requireActivity(), getScreenName(), requireActivity().getLocalClassName());
        }
    }

    @Override
    public PublishSubject<LifeCycle> getLifecycleObservable() {
        return onLifecycleObservable;
    }

    @Override
    public void sendNavigationEvent(NavigationEvent event) {
        // Deferred: the event is dispatched on a later pass of mHandler's looper, so the caller's
        // current work finishes before navigation handling starts.
        mHandler.post(() -> sendNavigationEventInSync(event));
    }

    @Override
    public void sendNavigationEventInSync(NavigationEvent event) {
        // Dispatches immediately on the calling thread, with this fragment as the starting point
        // for NavigationEventSender.
        NavigationEventSender.handleAndSendNavigationEvent(this, event);
    }

    @Override
    public IShare getShareHandler() {
        return mShareHandler;
    }

    @Override
    public ProductPinHandler getProductPinHandler() {
        // Delegated to the hosting activity; getParentPresenterProvider throws
        // IllegalStateException when the activity isn't an IPresenterProvider or the fragment is
        // detached.
        return getParentPresenterProvider().getProductPinHandler();
    }

    @Override
    public ShopPinHandler getShopPinHandler() {
        return getParentPresenterProvider().getShopPinHandler();
    }

    @Override
    public ValriVioRequester getValriVioRequester() {
        // Looked up from the DI component on each call; requireContext throws
        // IllegalStateException when the fragment isn't attached, and the same holds for the DI
        // getters below.
        return BaseApplication.getDiComponent(requireContext()).getValriVioRequester();
    }

    @Override
    public AuthManager getAuthManager() {
        return BaseApplication.getDiComponent(requireContext()).getAuthManager();
    }

    @Override
    public MarkdownHandler getMarkdownHandler() {
        return BaseApplication.getDiComponent(requireContext()).getMarkdownHandler();
    }

    @Override
    public ValriVioPushRequester getPushRequester() {
        return BaseApplication.getDiComponent(requireContext()).getValriVioPushRequester();
    }

    @Override
    public PushPreferencesHelper getPushPreferencesHelper() {
        return BaseApplication.getDiComponent(requireContext()).getPushPrefencesHelper();
    }

    @CallSuper
    @Override // override if you need to react on general pushes
    public boolean handleGeneralPush(final GeneralPushPayload payload) {
        return false;
    }

    @CallSuper
    @Override // override if you need to handle special events
    public boolean onHandleNavigationEvent(final NavigationEvent event) {
        return false; // return false if you can't handle that event
    }

    @Override
    public void onChildToolbarInfoChanged(@NonNull ToolbarInfo info) {
        // Propagates upward only when the merge reports a change, so repeated identical updates
        // don't travel up the chain.
        if (mToolbarInfo.mergeWithToolbarInfo(info)) {
            notifyToolbarInfoChanged();
        }
    }

    @Override
    public ToolbarInfo getCurrentToolbarInfo() {
        return mToolbarInfo;
    }

    protected void notifyToolbarInfoChanged() {
        // A parent fragment that isn't an IToolbarConfigurator ends the chain; the activity is
        // consulted only for fragments without a parent.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof IToolbarConfigurator) {
                ((IToolbarConfigurator) getParentFragment()).onChildToolbarInfoChanged(mToolbarInfo);
            }
        } else if (getActivity() instanceof IToolbarConfigurator) {
            ((IToolbarConfigurator) getActivity()).onChildToolbarInfoChanged(mToolbarInfo);
        }
    }

    @Override
    public INavigation getNavigation() {
        return this;
    }

    @Override
    public Tracker getTrackingHandler() {
        return BaseApplication.getDiComponent(requireContext()).getTracker();
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return BaseApplication.getDiComponent(requireContext()).getConnectionInfo();
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    @Override
    public IToolbarConfigurator getToolbarConfigurator() {
        return this;
    }

    /**
     * instanceof is false for a null activity too, so a detached fragment lands in this exception
     * rather than a NullPointerException.
     */
    private IPresenterProvider getParentPresenterProvider() {
        if (!(getActivity() instanceof IPresenterProvider))
            throw new IllegalStateException("Activity must implements IPresenterProvider in order to get parent presenter provider");

        return (IPresenterProvider) getActivity();
    }

    /**
     * The "unknown Screen" sentinel disables screen tracking; a subclass returns its real name
     * here, which onResume and setUserVisibleHint then report.
     */
    public String getScreenName() { return "unknown Screen"; }
}
