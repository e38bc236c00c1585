/*
 * Tracks one Android account of the configured type and turns its auth token into a backend
 * session string. The account is read at construction and then kept in step by the accounts
 * listener. Clearing or setting it pushes true or false to a subject that other managers observe.
 * getAccessToken blocks on AccountManager and returns a combined token. When no token is
 * available, it invalidates stored tokens and either throws a relogin exception carrying the
 * system Intent or returns null. Token state and the stored expiration date are reset together
 * whenever the token is invalidated.
 */
package com.valrivio.shopping.app.managers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class AuthManager implements OnAccountsUpdateListener {


	/**
	 * Returned by getUserId when there is no account, so that method never returns null.
	 */
	public static final String USER_ID_NO_LOGGED_IN = "NoLoggedIn";
	private final Context mContext;
	private final AccountManager mAccountManager;
	private final String mAccountType;
	private final PublishSubject<Boolean> mLoggedStateChangedPublishSubject
			= PublishSubject.create();
	private Account mAccount;
	private String mAuthToken;

	public AuthManager(Context context, AccountManager accountManager, String accountType) {
		mContext = context;
		mAccountType = accountType;
		mAccountManager = accountManager;

		mAccount = retrieveAccountFromManager();

		// With updateImmediately true and a null handler, onAccountsUpdated runs right away on the
		// main thread with the current account list. An account removed in the meantime is
		// therefore cleared at once.
		mAccountManager.addOnAccountsUpdatedListener(this, null, true);
	}

	/**
	 * Gets the auth token from the Account Manager
	 *
	 * @return a valid session id for the backend
	 * @throws IOException if there are no account on AccountManager or if we have a different type
	 *                     of problem
	 */
	public synchronized String getAccessToken(boolean reLogin) throws IOException {

		if (!hasAccount()) {
			Timber.d("getAccessToken: No token found");
			throw ValriVioAuthException.notLoggedIn();
		}
		Bundle bundle;
		try {
			// Passing false for notifyAuthFailure and no activity or callback makes the future
			// carry either a token or a KEY_INTENT. getResult waits up to 20 seconds. A timeout,
			// cancellation or null bundle is rethrown as TYPE_OTHER.
			bundle = mAccountManager.getAuthToken(
					mAccount,
					mAccountType,
					Bundle.EMPTY, false, null, null).getResult(20, TimeUnit.SECONDS);

			if (bundle == null) {
				throw new Exception("Problem with AccountManager and Account: " + (mAccount.toString()));
			}
		} catch (Exception e) {
			throw ValriVioAuthException.other(e);
		}

		if (bundle.containsKey(AccountManager.KEY_AUTHTOKEN)) {
			mAuthToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
			Timber.d("getAccessToken: Token retrieved from Account manager: %s", (mAuthToken != null));

			return createCombinedToken(mAuthToken);
		} else {
			Timber.d("getAccessToken: Error getting the Token.Relogin!");

			// Read before the stored tokens are invalidated. invalidateRememberMeToken also clears
			// mAuthToken and the saved expiration date.
			final Intent intent = (Intent) bundle.getParcelable(AccountManager.KEY_INTENT);
			invalidateRememberMeToken();

			// Callers passing false get null instead of an exception and must handle the missing
			// token themselves.
			if (reLogin) {
				throw ValriVioAuthException.needToReLogin(intent, bundle.getString(AccountManager.KEY_ACCOUNT_NAME));
			} else {
				return null;
			}
		}
	}

	public synchronized void invalidateToken() {
		Timber.d("ReLoginSituation : Invalidating token ");
		mAccountManager.invalidateAuthToken(mAccountType, mAuthToken);
		mAuthToken = null;
		AuthManagerHelper.resetExpirationDate(mContext);
	}

	public void setAccount(Account account) {

		Timber.d("setAccount: %s", account);
		mAccount = account;
		mLoggedStateChangedPublishSubject.onNext(mAccount != null);
	}

	public boolean hasAccount() {
		return mAccount != null;
	}

	/**
	 * Returns Logged state subject that will receive values when logins or logout happen and push
	 * (true|false)
	 */
	public PublishSubject<Boolean> getLoggedStateChangedPublishSubject() {
		return mLoggedStateChangedPublishSubject;
	}

	/**
	 * Retrieves the account from the Account Manager.
	 *
	 * @return the account in case one is found or null.
	 */
	private Account retrieveAccountFromManager() {

		Account[] accounts = mAccountManager.getAccountsByType(mAccountType);

		if (accounts.length != 0) {
			Account account = accounts[0];
			Timber.d("Retrieved account: %s", account.name);

			return account;
		}
		return null;
	}

	/**
	 * For example, the token "abc" becomes "_valrivio_session abc".
	 */
	private String createCombinedToken(String token) {
		return "_valrivio_session " + token;
	}

	public synchronized void saveTokenExpiration(Headers headers) {

		AuthManagerHelper.setExpirationDateFromHeaders(mContext, headers);
	}

	@Override
	public void onAccountsUpdated(Account[] accounts) {

		//which means our account was explicitly taken away from Accounts
		boolean notFound = true;
		if (!(accounts == null || accounts.length <= 0)) {
			for (Account account : accounts) {
				// Account equality compares name and type. A null or empty list leaves notFound
				// true, as does a null mAccount, so while no account is held every update emits
				// false again.
				if (account.equals(mAccount)) {
					notFound = false;
					break;
				}
			}
		}

		if (notFound) {
			setAccount(null);
			invalidateToken();
		}
	}


	public String getAccountName() {
		return hasAccount() ? mAccount.name : null;
	}

	public rx.Observable<String> getAccessTokenObs() {
		// defer postpones the blocking, synchronized token fetch until subscription. IOExceptions,
		// including ValriVioAuthException, arrive as onError rather than being thrown.
		return rx.Observable.defer(() -> {
			try {
				return rx.Observable.just(getAccessToken(true));
			} catch (IOException e) {
				return rx.Observable.error(e);
			}
		});
	}

	public void invalidateRememberMeToken() {
		invalidateToken();
		// Runs after invalidateToken, and mAccount may already be null when reached from
		// onAccountsUpdated's path.
		AuthManagerHelper.clearRememberMeToken(mAccountManager, mAccount);
	}

	@NonNull
	public String getUserId() {
		return hasAccount() ? AuthManagerHelper.getUserId(mAccountManager, mAccount) : USER_ID_NO_LOGGED_IN;
	}

	public void removeListener() {
		Timber.d("Remove Listener");
		mAccountManager.removeOnAccountsUpdatedListener(this);
	}
}
