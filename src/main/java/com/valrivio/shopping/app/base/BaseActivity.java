/*
 * Base for the app's activities: each lifecycle callback is pushed into one PublishSubject that
 * the product and shop pin handlers receive, and login, logout, re-login, legal-page and support
 * navigation events are handled here. Services are looked up on demand from the application's DI
 * component. Between onStart and onStop two local broadcast receivers are registered: one shows an
 * update dialog on a deprecation broadcast, the other offers general pushes to the current
 * fragments. Authorization results from every login flow fan out to both pin handlers.
 */
package com.valrivio.shopping.app.base;

import android.accounts.AccountManagerFuture;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.base.toolbar.IToolbarConfigurator;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter;
import com.valrivio.shopping.app.exceptions.ReLoginException;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventHandler;
import com.valrivio.shopping.app.navigation.NavigationEventSender;
import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper;
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;
import com.valrivio.shopping.app.push.fcm.handle.GeneralPushBroadCastReceiver;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.push.fcm.payload.PushBasics;
import com.valrivio.shopping.app.services.MultiUseIntentService;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;
import com.valrivio.shopping.app.utils.handler.ShareHandler;
import com.valrivio.shopping.app.utils.handler.ShopPinHandler;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;
import com.valrivio.shopping.app.utils.network.ConnectionInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;

import kotlin.Triple;

import org.threeten.bp.LocalDate;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements IPresenterProvider, NavigationEventHandler, INavigation, GeneralPushBroadCastReceiver.Handle {
    /**
     * A PublishSubject does not replay, so a subscriber sees only events emitted after it
     * subscribed; the pin handlers built in onCreate share this instance.
     */
    private final PublishSubject<LifeCycle> onLifecycleObservable = PublishSubject.create();

    /**
     * Both receivers are recreated in every onStart and unregistered in onStop, so they only live
     * while the activity is started.
     */
    private GeneralBroadCastReceiver generalBroadcastReceiver;
    private GeneralPushBroadCastReceiver generalPushBroadcastReceiver;
    private ShareHandler shareHandler;
    private ProductPinHandler productPinHandler;
    private ShopPinHandler shopPinHandler;

    /**
     * A no-argument Handler binds to the looper of the constructing thread, so posted navigation
     * events run on that thread's queue.
     */
    private final Handler handler = new Handler();

    /**
     * Kept so each dialog is not stacked on itself: reloginDialog is checked for isShowing, while
     * deprecatedDialog is never cleared, so it is shown at most once per activity instance.
     */
    private AlertDialog deprecatedDialog;
    private AlertDialog reloginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOrientation();
        super.onCreate(savedInstanceState);
        PushBasics.dismissOnOpen(this, getIntent(), "PushOpened");
        shareHandler = new ShareHandler(this);
        // The pin handlers are built before ON_CREATE is emitted, so anything they subscribe to in
        // their constructors also receives ON_CREATE.
        productPinHandler = new ProductPinHandler(
                onLifecycleObservable, this, getValriVioRequester(), getAuthManager(), BaseApplication
                .getDiComponent(this).getUserActionsPersister());
        shopPinHandler = new ShopPinHandler(
                onLifecycleObservable, this, getValriVioRequester(), getAuthManager(), BaseApplication
                .getDiComponent(this).getUserActionsPersister());
        onLifecycleObservable.onNext(LifeCycle.ON_CREATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets its new intent here without another onCreate, so the push-opened
        // dismissal must be repeated.
        PushBasics.dismissOnOpen(this, intent, "PushOpened");
    }

    private void setOrientation() {
        setRequestedOrientation(getSelectedOrientation());
    }

    protected int getSelectedOrientation() {
        // Full sensor rotation when the resource boolean is true for the current configuration,
        // otherwise portrait in either direction.
        return getResources().getBoolean(R.bool.is_bigger_then_620) ? ActivityInfo
                .SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onLifecycleObservable.onNext(LifeCycle.ON_RESTART);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Unlike the plain lifecycle constants, the state events carry the Bundle so subscribers
        // can read or write their own state.
        onLifecycleObservable.onNext(LifeCycle.onRestoreInstanceState(savedInstanceState));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onLifecycleObservable.onNext(LifeCycle.onSaveInstanceState(outState));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Receivers are registered before ON_START is published, so subscribers reacting to
        // ON_START already have broadcasts flowing.
        registerBroadcastReceivers(true);
        onLifecycleObservable.onNext(LifeCycle.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onLifecycleObservable.onNext(LifeCycle.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onLifecycleObservable.onNext(LifeCycle.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        registerBroadcastReceivers(false);
        onLifecycleObservable.onNext(LifeCycle.ON_STOP);
        // Frees Glide's in-memory image cache each time the activity stops.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy so subscribers still run against an activity that has not
        // finished its teardown.
        onLifecycleObservable.onNext(LifeCycle.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public PublishSubject<LifeCycle> getLifecycleObservable() {
        return onLifecycleObservable;
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        // Returns true for each type handled below and false for any other type.
        switch (event.getType()) {
            case SHOW_LOGIN_TO_FACEBOOK:
                AuthManagerHelper.loginWithFacebook(this, this::onAuthorizationResult);
                return true;
            case SHOW_REGISTER:
                AuthManagerHelper.register(this, this::onAuthorizationResult);
                return true;
            case SHOW_LOGIN:
                AuthManagerHelper.login(this, this::onAuthorizationResult);
                return true;
            case SHOW_RE_LOGIN:
                showReLoginDialog();
                return true;
            case SHOW_LOGOUT:
                executeLogout();
                return true;
            // A cancelled login popup is reported to the pin handlers as a failed authorization.
            case LOGIN_POPUP_CANCELLED:
                onAuthorizationResult(false);
                return true;
            case SHOW_PRIVACY_POLICY:
                startActivity(LegalWebActivity.createStartIntent(this, LegalWebPresenter.SimpleUrlResources.PRIVACY_POLICY));
                return true;
            case SHOW_TERMS_CONDITIONS:
                startActivity(LegalWebActivity.createStartIntent(this, LegalWebPresenter.SimpleUrlResources.TERMS_AND_CONDITIONS));
                return true;
            case SUPPORT_INTENT:
                getShareHandler().shareSupportFeedback();
                return true;
            case INVALIDATE_SESSION:
                getAuthManager().invalidateToken();
                return true;

        }
        return false;
    }

    private void executeLogout() {
        // afterLogout is the onCompleted action, so it runs only if the logout completes; on error
        // it is only logged and the activity stays. The service start and tracker logout below run
        // immediately, without waiting for the logout result.
        AuthManagerHelper.logout(this)
                .subscribe(removed -> Timber.d("AccountRemoved: %s", removed), throwable -> Timber.e(throwable, "logoutError"), this::afterLogout);
        MultiUseIntentService.startUpdateUserProperties(this);
        BaseApplication
                .getDiComponent(this)
                .getTracker()
                .logout();
    }

    protected void afterLogout() {
        // After the reset, the getters here that look up the DI component return objects from the
        // new graph.
        BaseApplication.resetDiComponent(getApplicationContext());
        startActivity(FirstScreenActivity.Companion.getTotalRestartIntent(this));
        finish();
    }

    private void showReLoginDialog() {
        // Skips the whole step, counter included, while a re-login dialog is already on screen.
        if (reloginDialog == null || !reloginDialog.isShowing()) {
            String userId = BaseApplication
                    .getDiComponent(this)
                    .getAuthManager()
                    .getUserId();
            // The count is raised before it is checked. With today's count 1 only the dialog
            // shows; with 2 a ReLoginException is logged and the dialog still shows; with 3 or
            // more the user is logged out, a toast is shown and no dialog appears.
            Triple<String, String, Integer> countAndDate = BaseApplication
                    .getDiComponent(this)
                    .getUserActionsPersister()
                    .increaseDailyReLoginCount(LocalDate.now(), userId);
            if (countAndDate.getThird() > 1) {
                Timber.e(ReLoginException.reloginDisplayed(countAndDate.getFirst(), countAndDate.getSecond(), countAndDate
                        .getThird()));
                if (countAndDate.getThird() > 2) {
                    executeLogout();
                    Toast.makeText(this, getString(R.string.error_pdp_not_found) + " " + getString(R.string
                            .dialog_relogin_message), Toast.LENGTH_LONG)
                         .show();
                    return;
                }
            }

            // Not cancelable, so the user must pick either re-login or logout.
            reloginDialog = new AlertDialog.Builder(this).setCancelable(false)
                                                         .setTitle(getString(R.string.dialog_relogin_title))
                                                         .setMessage(getString(R.string.dialog_relogin_message))
                                                         .setPositiveButton(R.string.dialog_relogin_yes, (dialog, which) ->
                                                                 AuthManagerHelper.reLogin(this, this::onAuthorizationResult))
                                                         .setNegativeButton(R.string.dialog_relogin_logout, (dialog, which) -> executeLogout())
                                                         .show();
        }
    }

    /**
     * Success means future.getResult() returned without throwing; any exception, such as a
     * cancelled or failed account request, counts as failure. Only on success is the cart item
     * count refreshed.
     */
    private void onAuthorizationResult(AccountManagerFuture<Bundle> future) {
        boolean result = true;
        try {
            Timber.d("AccountManagerCallback: %s", Arrays.toString(future.getResult()
                                                                      .keySet()
                                                                      .toArray()));
        } catch (Exception e) {
            result = false;
        }
        if (result) {
            BaseApplication.getDiComponent(this)
                           .getCartManager()
                           .updateCartItemsCount();
        }
        onAuthorizationResult(result);
    }

    /**
     * Subclasses that override this must call super, or the pin handlers never learn the login
     * outcome.
     */
    protected void onAuthorizationResult(boolean result) {
        productPinHandler.onAuthorizationResult(result);
        shopPinHandler.onAuthorizationResult(result);
    }

    @Override
    public void sendNavigationEvent(NavigationEvent event) {
        // Posting defers handling until the current message finishes, whereas
        // sendNavigationEventInSync handles the event immediately on the calling thread.
        handler.post(() -> sendNavigationEventInSync(event));
    }

    @Override
    public void sendNavigationEventInSync(NavigationEvent event) {
        NavigationEventSender.handleAndSendNavigationEvent(this, event);
    }

    @Override
    public IShare getShareHandler() {
        return shareHandler;
    }

    @Override
    public ValriVioRequester getValriVioRequester() {
        // Fetched from the DI component on every call instead of cached, so after a reset this
        // returns the new instance; the pin handlers keep the requester and auth manager they were
        // given in onCreate.
        return BaseApplication.getDiComponent(getApplicationContext())
                              .getValriVioRequester();
    }


    @Override
    public ProductPinHandler getProductPinHandler() {
        return productPinHandler;
    }

    @Override
    public ShopPinHandler getShopPinHandler() {
        return shopPinHandler;
    }

    @Override
    public AuthManager getAuthManager() {
        return BaseApplication.getDiComponent(getApplicationContext())
                              .getAuthManager();
    }

    @Override
    public MarkdownHandler getMarkdownHandler() {
        return BaseApplication.getDiComponent(getApplicationContext())
                              .getMarkdownHandler();
    }

    @Override
    public ValriVioPushRequester getPushRequester() {
        return BaseApplication.getDiComponent(getApplicationContext())
                              .getValriVioPushRequester();
    }

    @Override
    public PushPreferencesHelper getPushPreferencesHelper() {
        return BaseApplication.getDiComponent(getApplicationContext())
                              .getPushPrefencesHelper();
    }

    /**
     * Tries to get the REFERRER/REFERRER_NAME extra either via {@link Activity#getReferrer()} if available or alternative
     * it tries either {@link Intent#getParcelableExtra(String)} or {@link Intent#getStringExtra(String)}
     * with extraName {@link Intent#EXTRA_REFERRER} or EXTRA_REFERRER_NAME
     *
     * @return the referrer value or null
     */
    public Uri getReferrerCompat() {
        // Pre 22 we always fallback to extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return getReferrer();
        } else {
            Intent intent = getIntent();
            // Checks the Uri extra first and falls back to the string referrer name only when that
            // is absent.
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
            if (uri != null) {
                return uri;
            }

            String name = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
            if (name != null) {
                try {
                    return Uri.parse(name);
                } catch (ParseException e) {
                    return null;
                }
            }

            // Neither referrer extra was present.
            return null;
        }
    }

    /**
     * Performs miscellaneous checks on start e.g. for updates.
     */
    protected void checkMiscThingsOnStart() {
        MultiUseIntentService.checkForUpdateNeed(getApplicationContext());
    }

    @Override
    public Tracker getTrackingHandler() {
        return BaseApplication.getDiComponent(this)
                              .getTracker();
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return BaseApplication.getDiComponent(this)
                              .getConnectionInfo();
    }

    @Override
    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        // Taken from the Firebase singleton rather than from the DI component.
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * forceUpdate is captured by the button handlers on the first call; since the dialog is built
     * once, later calls with a different flag do not change its behaviour.
     */
    private void showDeprecatedApiDialog(final boolean forceUpdate) {
        if (isFinishing()) {
            return;
        }
        if (deprecatedDialog == null) {
            deprecatedDialog = new AlertDialog.Builder(this).setCancelable(false)
                                                            .setTitle(getString(R.string
                                                                    .dialog_deprecated_api_title))
                                                            .setMessage(getString(R.string
                                                                    .dialog_deprecated_api_msg))
                                                            .setPositiveButton(getString(R.string
                                                                    .dialog_deprecated_api_to_play_store), (dialog, which) -> {
                                                                // Both buttons log the same category with the force
                                                                // flag as label text, e.g. "Force: true".
                                                                getTrackingHandler().trackEvent(getLocalClassName(), "UpdateDialog", "UpdatePositive", "Force: " + forceUpdate, 0L);
                                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                intent.setData(Uri.parse("market://details?id=com.valrivio.shopping"));
                                                                startActivity(intent);
                                                                // Finishing after opening the store listing sends
                                                                // the user out of the app to update.
                                                                finish();
                                                            })
                                                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                                                getTrackingHandler().trackEvent(getLocalClassName(), "UpdateDialog", "UpdateNegative", "Force: " + forceUpdate, 0L);
                                                                // A non-forced update lets the user keep using the
                                                                // activity after cancelling.
                                                                if (forceUpdate) {
                                                                    finish();
                                                                }
                                                            })
                                                            .show();
        }
    }


    /**
     * Each register call makes fresh receiver objects; unregistering uses whatever the last
     * register call created, and any failure there is only logged.
     */
    private void registerBroadcastReceivers(boolean register) {
        if (register) {
            generalBroadcastReceiver = new GeneralBroadCastReceiver();
            LocalBroadcastManager.getInstance(this)
                                 .registerReceiver(generalBroadcastReceiver, getGeneralIntentFilter());

            generalPushBroadcastReceiver = new GeneralPushBroadCastReceiver(this);
            LocalBroadcastManager.getInstance(this)
                                 .registerReceiver(generalPushBroadcastReceiver, GeneralPushBroadCastReceiver.getGeneralPushIntentFilter());
        } else {
            try {
                LocalBroadcastManager.getInstance(this)
                                     .unregisterReceiver(generalBroadcastReceiver);
                LocalBroadcastManager.getInstance(this)
                                     .unregisterReceiver(generalPushBroadcastReceiver);
            } catch (Exception e) {
                Timber.e(e, "Unregistering from GeneralBroadcastReceiver failed");
            }
        }
    }

    @Override
    public boolean handleGeneralPush(GeneralPushPayload payload) {
        // Without a fragment list nothing can handle the push, so it is reported as unhandled.
        if (getSupportFragmentManager() == null || getSupportFragmentManager().getFragments() == null) {
            return false;
        }

        boolean handled = false;
        // Does not stop at the first match: every fragment that implements Handle is offered the
        // payload. Null entries in the list fail instanceof and are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GeneralPushBroadCastReceiver.Handle && ((GeneralPushBroadCastReceiver.Handle) fragment).handleGeneralPush(payload)) {
                handled = true;
            }
        }

        // clean up only once some fragment handled the push
        if (handled) {
            PushBasics.sendCleanup(payload);
        }

        return handled;
    }

    /**
     * Inner, non-static class so it can call showDeprecatedApiDialog on its enclosing activity.
     */
    public class GeneralBroadCastReceiver extends BroadcastReceiver {
        public static final String CATEGORY_INTERNAL_EVENT = "CATEGORY_INTERNAL_EVENT";
        public static final String ACTION_DEPRECATED = "ACTION_DEPRECATED";
        public static final String KEY_EXTRA_FORCE_UPDATE = "KEY_EXTRA_FORCE_UPDATE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action or no categories are ignored.
            if (intent == null || intent.getAction() == null || intent.getCategories() == null) {
                return;
            }
            switch (intent.getAction()) {
                case ACTION_DEPRECATED:
                    // A missing extra means a non-forced update.
                    boolean forceUpdate = intent.getBooleanExtra(KEY_EXTRA_FORCE_UPDATE, false);
                    showDeprecatedApiDialog(forceUpdate);
                    // Records the update check through the configuration helper right after the
                    // dialog request, whether or not the dialog actually appeared.
                    BaseApplication.getDiComponent(context)
                                   .getConfigurationHelper()
                                   .setLastUpdateChecked();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Matches intents from getUpdateNeededIntent: same action, and the category the filter
     * requires.
     */
    public static IntentFilter getGeneralIntentFilter() {
        IntentFilter generalIntentFilter = new IntentFilter(GeneralBroadCastReceiver.ACTION_DEPRECATED);
        generalIntentFilter.addCategory(GeneralBroadCastReceiver.CATEGORY_INTERNAL_EVENT);
        return generalIntentFilter;
    }

    /**
     * Broadcast through LocalBroadcastManager, this intent reaches GeneralBroadCastReceiver in any
     * started BaseActivity.
     */
    public static Intent getUpdateNeededIntent(boolean force) {
        Intent updateIntent = new Intent(GeneralBroadCastReceiver.ACTION_DEPRECATED);
        updateIntent.addCategory(GeneralBroadCastReceiver.CATEGORY_INTERNAL_EVENT);
        updateIntent.putExtra(GeneralBroadCastReceiver.KEY_EXTRA_FORCE_UPDATE, force);
        return updateIntent;
    }

    @Override
    public INavigation getNavigation() {
        return this;
    }

    @Override
    public IToolbarConfigurator getToolbarConfigurator(){
        // Returns null here, so callers must handle a missing configurator unless a subclass
        // overrides this.
        return null;
    }
}
