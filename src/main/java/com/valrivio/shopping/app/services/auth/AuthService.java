/*
 * Plugs the app into Android's AccountManager as an account authenticator. Binding returns the
 * binder of a new ValriVioAuthenticator. Its getAuthToken hands back a cached token, trades the
 * stored password as a remember-me token for a new session id over the network, or returns an
 * intent that opens AuthenticationActivity for login. Successful refreshes store the new
 * remember-me token and expiry through AuthManagerHelper and are reported to the Tracker.
 */
package com.valrivio.shopping.app.services.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;

import retrofit2.Response;

public class AuthService extends Service {
	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		// A fresh authenticator is created for each bind; it holds no state beyond the context,
		// AccountManager and requester.
		return new ValriVioAuthenticator(this).getIBinder();
	}

	public static class ValriVioAuthenticator extends AbstractAccountAuthenticator {
		private final AccountManager am;
		private final Context mContext;

		ValriVioRequester mValriVioRequester;

		public ValriVioAuthenticator(final Context context) {
			super(context);
			mContext = context;
			am = AccountManager.get(mContext);
			mValriVioRequester = BaseApplication.getDiComponent(mContext).getValriVioRequester();
		}


		/**
		 * Returning a bundle with KEY_INTENT tells AccountManager to launch AuthenticationActivity
		 * instead of adding the account here; the caller's options are passed through.
		 */
		@Override
		public Bundle addAccount(final AccountAuthenticatorResponse response, final String accountType, final String authTokenType, final String[] requiredFeatures, final Bundle options) throws NetworkErrorException {
			// user is not already authenticated so lets open the login / registration dialog
			Intent intent = AuthenticationActivity.getAccountIntent(mContext, accountType, authTokenType, response, options);
			Bundle output = new Bundle();
			output.putParcelable(AccountManager.KEY_INTENT, intent);
			return output;
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
			return null;
		}

		@Override
		public Bundle getAuthToken(final AccountAuthenticatorResponse response, final Account account, final String authTokenType, final Bundle options) throws NetworkErrorException {
			// Tries three steps in order: the cached token, a refresh through the stored password,
			// then a login prompt.
			String authToken = am.peekAuthToken(account, authTokenType);

			// Lets give another try to authenticate the user
			final String password = am.getPassword(account);
			// The account's stored password is what refreshAuthToken sends as the remember-me
			// token.
			if (TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(password)) {
				authToken = refreshAuthToken(password, account);
			}
			// If we get an authToken - we return it
			if (!TextUtils.isEmpty(authToken)) {
				return createAuthBundle(account.name, account.type, authToken);
			}

			// If we get here, then we couldn't access the user's password - so we
			// need to re-prompt them for their credentials. We do that by creating
			// an intent to display our AuthenticationActivity.
			return createLoginBundle(response, account.type, authTokenType, account.name);
		}

		/**
		 * Unlike addAccount, this uses AuthenticationActivity's relogin extras instead of the
		 * caller's options, and it also puts the account's name and type into the result.
		 */
		private Bundle createLoginBundle(final AccountAuthenticatorResponse response, final String accountType, final String authTokenType, final String accountName) {
			final Bundle reloginExtras = AuthenticationActivity.getReloginBundle();
			final Intent intent = AuthenticationActivity.getAccountIntent(mContext, accountType, authTokenType, response, reloginExtras);
			final Bundle bundle = new Bundle();
			bundle.putParcelable(AccountManager.KEY_INTENT, intent);
			bundle.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
			bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
			return bundle;
		}

		private static Bundle createAuthBundle(final String accountName, final String accountType, final String authToken) {
			final Bundle bundle = new Bundle();
			bundle.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
			bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
			bundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
			return bundle;
		}

		/**
		 * Blocks the calling thread until the first response arrives. It returns the new session
		 * id on success, or null on any HTTP error, which makes getAuthToken fall back to the
		 * login bundle. For example, a 500 keeps the remember-me token but still yields the login
		 * intent for this call.
		 */
		private String refreshAuthToken(final String rememberMeToken, final Account account) throws NetworkErrorException {
			try {
				// This is read before the request, so the tracked age belongs to the token being
				// replaced.
				final String ageOfRememberMeTokenString = AuthManagerHelper.getAgeOfRememberMeTokenString(am, account);

				final Tracker tracker = BaseApplication.getDiComponent(mContext).getTracker();

				final Response<AuthenticationResponse> response = mValriVioRequester.getNewSidByRememberMeToken(rememberMeToken).toBlocking().first();

				if (response.isSuccessful()) {
					tracker.trackEventWithoutInteraction("unknown Screen", "RefreshSid", "RefreshSid Success", ageOfRememberMeTokenString);
					final AuthenticationResponse authenticationResponse = response.body();
					// The remember-me token from the body replaces the stored one, and the expiry
					// comes from the response headers, before the sid is returned.
					AuthManagerHelper.setRememberMeToken(am, account, authenticationResponse.getRememberMeToken());
					AuthManagerHelper.setExpirationDateFromHeaders(mContext, response.headers());
					return authenticationResponse.getSid();
				} else {
					// we got 401 - the user has to login
					if (response.code() == 401) {
						// Only a 401 clears the remember-me token. Other error codes keep it so a
						// later call can retry. Cleared here directly: the caller waiting in
						// AuthManager.getAccessToken holds the AuthManager lock.
						AuthManagerHelper.clearRememberMeToken(am, account);
					}
					tracker.trackEventWithoutInteraction("unknown Screen", "RefreshSid", "RefreshSid Fail " + response.code(), ageOfRememberMeTokenString);
				}
			} catch (Exception e) {
				// Any failure, including a network error from the blocking call, reaches
				// AccountManager as a NetworkErrorException instead of a login prompt.
				throw new NetworkErrorException(e);
			}
			return null;
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			return null;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
			return null;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			return null;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
			return null;
		}
	}

}
