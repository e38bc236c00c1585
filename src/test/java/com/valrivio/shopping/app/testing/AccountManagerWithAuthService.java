/*
 * addAccount and getAuthToken without a cached token both go through call(). It builds a new
 * authenticator from AuthService and creates a Request that serves as both the authenticator's
 * response and the returned future. It then runs the authenticator method on a pool thread. The
 * first answer opens the Request's latch and unblocks getResult, with error codes turned into the
 * exceptions AccountManagerFuture declares. A callback, if given, is posted to the main looper
 * after completion, so a main-thread caller sees it only once that looper runs.
 */
package com.valrivio.shopping.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.valrivio.shopping.app.services.auth.AuthService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The system's part between AccountManager and the app's AuthService, which Robolectric leaves
 * out (use with {@code @Config(shadows = AccountManagerWithAuthService.class)}). addAccount, and
 * getAuthToken without a cached token, call the authenticator that AuthService binds, on a thread
 * of their own like the system's binder call, while the caller waits on the future. A returned auth
 * token is cached; a KEY_INTENT answer is started from the caller's activity, if one was given,
 * and the screen's own answer then completes the future.
 */
@Implements(AccountManager.class)
public class AccountManagerWithAuthService extends ShadowAccountManager {

    /**
     * A cached pool adds threads as needed, so a call made while another is still running never
     * waits for a free thread.
     */
    private static final ExecutorService BINDER_THREADS = Executors.newCachedThreadPool();

    /**
     * Lets call() run either authenticator method with the same response handling. RemoteException
     * is declared because the binder interface throws it.
     */
    private interface AuthenticatorCall {
        void run(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws RemoteException;
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType,
            String[] requiredFeatures, Bundle options, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        // No account or token type is passed, so a token in this answer is not cached. The
        // activity is kept so a KEY_INTENT answer can start its screen.
        return call(activity, null, null, callback, (authenticator, response) ->
                authenticator.addAccount(response, accountType, authTokenType, requiredFeatures, options));
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType,
            Bundle options, boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback,
            Handler handler) {
        // A cached token is answered by Robolectric's own shadow without calling the
        // authenticator.
        if (peekAuthToken(account, authTokenType) != null) {
            return super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler);
        }
        // No activity is passed, so a KEY_INTENT answer is not started but returned to the caller
        // in the bundle.
        return call(null, account, authTokenType, callback, (authenticator, response) ->
                authenticator.getAuthToken(response, account, authTokenType, options));
    }

    private Request call(Activity activity, Account account, String authTokenType,
            AccountManagerCallback<Bundle> callback, AuthenticatorCall call) {
        Application app = RuntimeEnvironment.getApplication();
        // The authenticator checks that its caller is the system.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // What AuthService.onBind returns.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                new AuthService.ValriVioAuthenticator(app).getIBinder());
        // A new Request per call, so concurrent calls never share a latch or result.
        Request request = new Request(activity, account, authTokenType, callback);
        BINDER_THREADS.execute(() -> {
            try {
                call.run(authenticator, request);
            } catch (RemoteException e) {
                // A failed binder call still completes the future, so a waiting caller gets an
                // AuthenticatorException instead of the one-minute timeout.
                request.onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION, e.toString());
            }
        });
        return request;
    }

    /**
     * Being both the response and the future, an answer from the authenticator, or later from the
     * screen it started, completes what the caller waits on.
     */
    private final class Request extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<Bundle> {
        private final Activity activity;
        private final Account account;
        private final String authTokenType;
        private final AccountManagerCallback<Bundle> callback;
        /**
         * Opens on the first answer. The result fields are volatile so the thread waiting in
         * getResult sees them after await returns.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile Bundle result;
        private volatile Exception error;

        Request(Activity activity, Account account, String authTokenType, AccountManagerCallback<Bundle> callback) {
            this.activity = activity;
            this.account = account;
            this.authTokenType = authTokenType;
            this.callback = callback;
        }

        @Override
        public void onResult(Bundle bundle) {
            Intent intent = bundle.getParcelable(AccountManager.KEY_INTENT);
            // Posted to the main looper because activities are started there. The future stays
            // open until that screen answers.
            if (intent != null && activity != null) {
                new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(intent));
                return;
            }
            String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
            // An account is known only for getAuthToken, so only its tokens are cached, and the
            // next getAuthToken for that account skips the authenticator.
            if (token != null && account != null) {
                setAuthToken(account, authTokenType, token);
            }
            complete(bundle, null);
        }

        /**
         * Progress notices need no action here.
         */
        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            // Cancel becomes OperationCanceledException, network error becomes IOException, and
            // every other code becomes AuthenticatorException, the three types getResult rethrows.
            complete(null, code == AccountManager.ERROR_CODE_CANCELED ? new OperationCanceledException(message)
                    : code == AccountManager.ERROR_CODE_NETWORK_ERROR ? new IOException(message)
                    : new AuthenticatorException(message));
        }

        private void complete(Bundle bundle, Exception e) {
            result = bundle;
            error = e;
            done.countDown();
            if (callback != null) {
                // The callback receives this future, whose getResult returns at once because the
                // latch is already open.
                new Handler(Looper.getMainLooper()).post(() -> callback.run(this));
            }
        }

        @Override
        public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
            // A one-minute default makes a call that never gets an answer fail instead of hanging
            // the test.
            return getResult(1, TimeUnit.MINUTES);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit)
                throws OperationCanceledException, IOException, AuthenticatorException {
            try {
                // A timeout and an interrupt both surface as OperationCanceledException, the type
                // the interface declares.
                if (!done.await(timeout, unit)) {
                    throw new OperationCanceledException("timed out");
                }
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            if (error instanceof OperationCanceledException) throw (OperationCanceledException) error;
            if (error instanceof IOException) throw (IOException) error;
            // onError builds only the three types, so any other non-null error here is an
            // AuthenticatorException.
            if (error != null) throw (AuthenticatorException) error;
            return result;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Cancelling is not supported; false tells the caller the call continues.
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return done.getCount() == 0;
        }
    }
}
