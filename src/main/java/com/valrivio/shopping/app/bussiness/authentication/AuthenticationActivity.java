/*
 * Runs the account sign-in screen. A start-type bundle in the launching intent picks the first
 * fragment: login, registration or re-login. Navigation events from those fragments then drive
 * registration, Facebook login, password reset and completion. On success finishLogin creates or
 * updates the platform account, stores the session token and metadata, starts push token
 * registration, and returns the account to the caller. When an account already exists, the
 * activity closes unless it was opened for re-login.
 */
package com.valrivio.shopping.app.bussiness.authentication;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.bussiness.authentication.facebook.FacebookLoginActivity;
import com.valrivio.shopping.app.bussiness.authentication.login.LoginFragment;
import com.valrivio.shopping.app.bussiness.authentication.pwreset.ResetPasswordPresenter;
import com.valrivio.shopping.app.bussiness.authentication.pwreset.ResetPasswordViewImpl;
import com.valrivio.shopping.app.bussiness.authentication.pwreset.ResetResult;
import com.valrivio.shopping.app.bussiness.authentication.registration.RegisterFragment;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.AuthEvent;
import com.valrivio.shopping.app.navigation.events.ResetPasswordEvent;
import com.valrivio.shopping.app.push.fcm.TokenRegistrationIntentService;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;

import timber.log.Timber;

public class AuthenticationActivity extends AuthenticatorBaseActivity {

  /**
   * Start types travel inside the nested bundle under KEY_START_TYPE. Callers build that bundle
   * with the static factory methods below and pass it to getAccountIntent.
   */
  private static final int START_TYPE_DEFAULT = 0;
  private static final int START_TYPE_FACEBOOK = 1;
  private static final int START_TYPE_REGISTER = 2;
  private static final int START_TYPE_RE_LOGIN = 3;
  /**
   * Request code that onActivityResult matches to route the Facebook login result.
   */
  private static final int FOR_RESULT_FACEBOOK_LOGIN = 1;
  private static final String KEY_START_TYPE = "keyStartType";
  public static final String KEY_START_BUNDLE = "keyStartBundle";

  /**
   * Set in onCreate only when an account exists and the start type is re-login. It makes
   * finishLogin update the stored token instead of adding a new account.
   */
  private boolean mIsRelogin;
  private int mStartType = START_TYPE_DEFAULT;
  private AccountManager mAccountManager;
  AuthManager mAuthManager;

  /**
   * The bundle is stored under KEY_START_BUNDLE, which onCreate requires; it should come from one
   * of the factory methods below.
   */
  public static Intent getAccountIntent(final Context context, final String accountType,
      final String authType, AccountAuthenticatorResponse response, final Bundle bundle) {
    Intent intent = new Intent(context, AuthenticationActivity.class);
    intent.putExtra("accountType", accountType);
    intent.putExtra("authType", authType);
    intent.putExtra("accountAuthenticatorResponse", response);
    intent.putExtra(KEY_START_BUNDLE, bundle);
    return intent;
  }

  public static Bundle getFacebookLoginBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_START_TYPE, START_TYPE_FACEBOOK);
    return bundle;
  }

  public static Bundle getRegisterBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_START_TYPE, START_TYPE_REGISTER);
    return bundle;
  }

  public static Bundle getDefaultBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_START_TYPE, START_TYPE_DEFAULT);
    return bundle;
  }

  public static Bundle getReloginBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_START_TYPE, START_TYPE_RE_LOGIN);
    return bundle;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAuthManager = BaseApplication.getDiComponent(getApplication()).getAuthManager();
    // If the start bundle is missing, creation aborts. A bundle without KEY_START_TYPE falls back
    // to the default login.
    if (getIntent().hasExtra(KEY_START_BUNDLE)) {
      Bundle bundleExtra = getIntent().getBundleExtra(KEY_START_BUNDLE);
      mStartType = bundleExtra.getInt(KEY_START_TYPE, START_TYPE_DEFAULT);
    } else {
      throw new IllegalArgumentException("There has to be the Bundle with the key KEY_START_BUNDLE in the Intent");
    }
    mAccountManager = AccountManager.get(this);
    // On recreation the fragment manager restores the existing fragment, so it is added only on
    // first creation to avoid stacking a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.activity_authentication_content,
          getFragmentBasedOnStartType()).commit();
    }

    if (!mAuthManager.hasAccount()) {
      // The savedInstanceState check keeps Facebook login from being launched a second time when
      // the activity is recreated.
      if (mStartType == START_TYPE_FACEBOOK && savedInstanceState == null) {
        useFacebook();
      }
    } else {
      // User is already logged in; only a re-login may continue
      if (mStartType == START_TYPE_RE_LOGIN) {
        mIsRelogin = true;
      } else {
        // Any start type other than re-login with an existing account shows the current account
        // name and closes the screen.
        ValriVioToast.showToast(this,
            getString(R.string.error_already_loggedin_with, mAuthManager.getAccountName()), false);
        finish();
      }
    }
  }

  /**
   * Default and Facebook starts both show the plain login fragment, and the Facebook flow opens on
   * top of it. Re-login passes the current account name to the login fragment. Registration starts
   * on the register fragment.
   */
  private Fragment getFragmentBasedOnStartType() {
    switch (mStartType) {
      case START_TYPE_DEFAULT:
      case START_TYPE_FACEBOOK:
        return LoginFragment.newInstance(false);
      case START_TYPE_REGISTER:
        return RegisterFragment.newInstance();
      case START_TYPE_RE_LOGIN:
        return LoginFragment.reLoginInstance(mAuthManager.getAccountName());
      default:
        return null;
    }
  }

  /**
   * The session id becomes both the returned auth token and the token stored on the account. The
   * remember-me token becomes the password of a new account, or replaces the stored one on
   * re-login.
   */
  private void finishLogin(AuthenticationWrapper wrapper) {
    final Intent intent;
    intent = new Intent();
    AuthenticationResponse authenticationResponse = wrapper.getAuthenticationResponse();
    String accountName = wrapper.getUsername();
    intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
    intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, getString(R.string.account_type));
    intent.putExtra(AccountManager.KEY_AUTHTOKEN, authenticationResponse.getSid());

    Account account = new Account(accountName, getString(R.string.account_type));

    String authtoken = authenticationResponse.getSid();
    String accountType = getString(R.string.account_type);

    Timber.d("AuthResponse: %s", authenticationResponse);

    // A missing remember-me token is only logged; the flow continues and passes null on as the
    // password or token.
    if (authenticationResponse.getRememberMeToken() == null) {
      Timber.e(new IllegalArgumentException("No Token Recieved"), "token was null in finish login");
    }

    // On re-login the account already exists, so only the token is updated
    if (mIsRelogin) {
      AuthManagerHelper.setRememberMeToken(mAccountManager, account,
          authenticationResponse.getRememberMeToken());
    } else {
      // The "remember me" token is stored as the account password
      mAccountManager.addAccountExplicitly(account, authenticationResponse.getRememberMeToken(), null);
      // The token date is written here only for a new account; re-login goes through
      // AuthManagerHelper.setRememberMeToken instead.
      AuthManagerHelper.setRememberMeTokenDate(mAccountManager, account);
    }

    mAccountManager.setAuthToken(account, accountType, authtoken);
    AuthManagerHelper.setMetaDataToAccount(mAccountManager, account, authenticationResponse);
    // AuthManager receives the account only after the token and metadata have been stored on it.
    mAuthManager.setAccount(account);

    TokenRegistrationIntentService.startRegistration(this);

    getTrackingHandler().trackLoginAction();
    // The extras carry the account name, type and session token. They are handed both to the
    // authenticator result and to the activity result before the screen closes.
    setAccountAuthenticatorResult(intent.getExtras());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public boolean onHandleNavigationEvent(NavigationEvent navigationEvent) {
    switch (navigationEvent.getType()) {
      case AUTH_RESPONSE:
        finishLogin(((AuthEvent) navigationEvent).getAuthenticationWrapper());
        return true;
      case SHOW_REGISTER:
        startRegistration();
        return true;
      case SHOW_LOGIN_TO_FACEBOOK:
        useFacebook();
        return true;
      case SHOW_RESET_PASSWORD:
        // Password reset is offered for the name of the account AuthManager currently holds.
        showResetPassword(mAuthManager.getAccountName());
        return true;
      case RESET_PASSWORD_RESULT:
        handleResetPasswordSuccess(((ResetPasswordEvent) navigationEvent).getResetResult());
        return true;
      default:
        return super.onHandleNavigationEvent(navigationEvent);
    }
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.activity_login;
  }

  public void useFacebook() {
    Intent loginIntent = FacebookLoginActivity.getLoginIntent(this);
    startActivityForResult(loginIntent, FOR_RESULT_FACEBOOK_LOGIN);
  }

  public void startRegistration() {
    // The fragment is tagged with its class name so onBackPressed can find it.
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        .replace(R.id.activity_authentication_content, RegisterFragment.newInstance(),
            RegisterFragment.class.getName())
        .commit();
  }

  @Override
  public void onBackPressed() {
    Fragment fragment =
        getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getName());
    // Back from registration returns to login, unless registration was the entry point; in that
    // case back leaves the activity as usual.
    if (fragment instanceof RegisterFragment && mStartType != START_TYPE_REGISTER) {
      getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
          .replace(R.id.activity_authentication_content, LoginFragment.newInstance(false),
              LoginFragment.class.getName())
          .commit();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the Facebook request code is handled here; the base class has already seen every
    // result.
    if (requestCode == FOR_RESULT_FACEBOOK_LOGIN) {
      handleFacebookLoginResult(resultCode, data);
    }
  }

  private void handleFacebookLoginResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      Timber.d("Facebook Login successful");
      AuthenticationWrapper authExtra = FacebookLoginActivity.getAuthExtra(data);
      Timber.d("AuthenticationWrapper: %s", authExtra);
      finishLogin(authExtra);
    } else {
      Timber.e("Facebook Login not successful");
      // A failed or cancelled Facebook login closes the activity only when Facebook was the entry
      // point; otherwise the login fragment stays visible.
      if (mStartType == START_TYPE_FACEBOOK) {
        finish();
      }
    }
  }

  void showResetPassword(String username) {
    // The view and presenter refer to each other, so the view gets its presenter before the
    // presenter shows it.
    ResetPasswordViewImpl view = new ResetPasswordViewImpl(this);
    ResetPasswordPresenter presenter = new ResetPasswordPresenter(this, view, username);
    view.setPresenter(presenter);
    presenter.showResetPasswordView();
  }

  void handleResetPasswordSuccess(ResetResult resetResult) {
    View container = findViewById(R.id.activity_authentication_content);
    // The snackbar needs both a reset email and the content container; if either is missing,
    // nothing is shown.
    if (!StringUtils.isEmpty(resetResult.getUserEmail()) && container != null) {
      Snackbar.make(container,
          getString(R.string.login_reset_password_success, resetResult.getUserEmail()),
          Snackbar.LENGTH_SHORT).show();
    }
  }
}
