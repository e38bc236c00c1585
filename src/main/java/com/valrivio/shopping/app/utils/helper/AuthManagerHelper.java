/*
 * Tracks session expiry and account state for the app's Android account. Set-Cookie headers are
 * parsed for the session cookie's expiry, its value and the remember-me token. The expiry goes to
 * setExpirationDate, which sets or cancels an alarm that fires the reset-auth-token pending
 * intent. Login, registration and re-login all go through AccountManager.addAccount with a
 * different bundle, and logout removes the first account of the type inside an Observable. The
 * other methods keep the user id, the platform and the remember-me token, with the date it was
 * saved, on the account.
 */
package com.valrivio.shopping.app.utils.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Headers;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Class with methods for updating the Authentication.
 */
public class AuthManagerHelper {

    /**
     * Name of the session cookie. The expiry lookup matches it anywhere in a header, while the
     * session-id lookup needs it as a "name=" prefix.
     */
    public static final String KEY_VALRIVIO_SESSION = "_valrivio_session";
    public static final String HEADER_SUBKEY_EXPIRES = "expires=";

    public static final String SHARED_PREFERENCES_NAME = "AUTH_TOKEN_TIME";
    private static final String EXPIRES_AT = "expiresAtTimeString";

    private static final String ACCOUNT_META_DATA_USER_ID = "keyUserID";
    private static final String ACCOUNT_META_DATA_PLATFORM = "keyPlatformName";
    private static final String ACCOUNT_META_DATA_REMEMBER_ME_TOKEN_DATE = "keyRememberMeTokenDate";

    /**
     * Pattern the shared FORMATTER parses with. Its length also caps how much of an expires value
     * is read.
     */
    private static final String TOKEN_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss ZZZZZ";
    private static final String TOKEN_DATE_PATTERN_2 = "EEE, dd-MMM-yyyy HH:mm:ss zzz";
    /**
     * One instance is shared by every parse, and extractExpirationDateFromHeaders resets its time
     * zone before each use.
     */
    private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(TOKEN_DATE_PATTERN, Locale.ENGLISH);

    /**
     * Resets expiration date by cancelling the expiration alarm.
     */
    public static void resetExpirationDate(Context context) {
        // A null date always takes the cancel branch of setExpirationDate, so any pending reset
        // alarm is removed.
        setExpirationDate(context, null);
    }

    /**
     * Extracts the expiration date of the session token ({@link #KEY_VALRIVIO_SESSION}) from headers,
     * then setups auth expiration alarm for the extracted expiration date.
     */
    public static void setExpirationDateFromHeaders(Context context, Headers headers) {
        // When no expiry parses, the extractor returns null, and that cancels the alarm instead of
        // keeping an earlier one.
        setExpirationDate(context, extractExpirationDateFromHeaders(headers));
    }

    /**
     * Sets a one-shot RTC alarm at the expiry. RTC does not wake the device, so a sleeping device
     * gets the intent when it next wakes. The same pending intent is used each time, so a new set
     * replaces the earlier alarm. A date equal to the current instant still schedules, while a
     * past or null date cancels.
     */
    public static void setExpirationDate(Context context, Date expirationAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = BaseApplication.getDiComponent(context).getPendingIntentManager()
                .getResetAuthTokenPendingIntent();
        if (expirationAt != null && expirationAt.getTime() >= Calendar.getInstance().getTime().getTime()) {
            alarmManager.set(AlarmManager.RTC, expirationAt.getTime(), pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Extracts timestamp from Set-Cookie _valrivio_session expires part of header
     */
    @Nullable
    public static Date extractExpirationDateFromHeaders(@NonNull Headers headers) {
        // Only Set-Cookie values that mention the session cookie are split into "; " attributes.
        // The first expires attribute that parses is returned. A parse failure is logged and the
        // scan moves on, ending in null if nothing parses.
        for (String header : headers.values("Set-Cookie")) {
            if (!StringUtils.isEmpty(header) && header.contains(KEY_VALRIVIO_SESSION)) {
                String[] tokenDataArray = header.split("; ");
                for (String tokenData : tokenDataArray) {
                    if (tokenData.startsWith(HEADER_SUBKEY_EXPIRES)) {
                        // Takes up to 31 characters after "expires=" (offsets 8 to 39), the
                        // length of a value such as weekday, day, month, year, time and a
                        // five-character offset.
                        String date = tokenData.substring(HEADER_SUBKEY_EXPIRES.length(),
                                Math.min(tokenData.length(), HEADER_SUBKEY_EXPIRES.length() + TOKEN_DATE_PATTERN.length()));
                        try {
                            // The formatter is shared, so its zone is set to the device default
                            // before every parse.
                            FORMATTER.setTimeZone(Calendar.getInstance().getTimeZone());
                            return FORMATTER.parse(date);
                        } catch (ParseException e) {
                            Timber.e(e, "date parsing failed: is %s - expected: %s", date, FORMATTER.toPattern());
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public static String extractSidFromHeaders(Headers headers) {
        // Break leaves only the attribute loop. If several headers carry the session cookie, the
        // last one's value is returned, and null is returned when none does. For example,
        // "_valrivio_session=abc; path=/" yields "abc".
        String sid = null;
        for (String header : headers.values("Set-Cookie")) {
            if (!StringUtils.isEmpty(header)) {
                String[] tokenDataArray = header.split("; ");
                for (String tokenData : tokenDataArray) {
                    if (tokenData.startsWith(KEY_VALRIVIO_SESSION + "=")) {
                        sid = tokenData.substring((KEY_VALRIVIO_SESSION + "=").length());
                        break;
                    }
                }
            }
        }
        return sid;
    }

    /**
     * Same scan as extractSidFromHeaders, but for remember_me_token. The last match wins, and the
     * result is null when the cookie is absent.
     */
    public static String extractRememberMeFromHeaders(Headers headers) {
        String token = null;
        for (String header : headers.values("Set-Cookie")) {
            if (!StringUtils.isEmpty(header)) {
                String[] tokenDataArray = header.split("; ");
                for (String tokenData : tokenDataArray) {
                    if (tokenData.startsWith("remember_me_token=")) {
                        token = tokenData.substring(("remember_me_token=").length());
                        break;
                    }
                }
            }
        }
        return token;
    }

    /**
     * The four entry points differ only in the AuthenticationActivity bundle passed as the
     * addAccount options.
     */
    public static void login(@NonNull final Activity activity, @Nullable AccountManagerCallback<Bundle> callback) {
        executeAddAccount(activity, callback, getAccountType(activity), AuthenticationActivity.getDefaultBundle());
    }

    public static void register(@NonNull Activity activity, @Nullable AccountManagerCallback<Bundle> callback) {
        executeAddAccount(activity, callback, getAccountType(activity), AuthenticationActivity.getRegisterBundle());
    }

    public static void loginWithFacebook(@NonNull Activity activity, @Nullable AccountManagerCallback<Bundle> callback) {
        executeAddAccount(activity, callback, getAccountType(activity), AuthenticationActivity.getFacebookLoginBundle());
    }

    public static void reLogin(@NonNull Activity activity, @Nullable AccountManagerCallback<Bundle> callback) {
        executeAddAccount(activity, callback, getAccountType(activity), AuthenticationActivity.getReloginBundle());
    }

    private static String getAccountType(Context context) {
        return context.getString(R.string.account_type);
    }

    /**
     * The account type doubles as the auth token type and no required features are passed. A null
     * handler runs the callback on the main thread. Passing the activity lets AccountManager
     * launch the authenticator's screen itself instead of returning its intent.
     */
    private static void executeAddAccount(@NonNull Activity activity, @Nullable AccountManagerCallback<Bundle> callback,
                                          String accountType, Bundle bundle) {
        AccountManager accountManager = AccountManager.get(activity.getApplicationContext());
        accountManager.addAccount(
                accountType,
                accountType, null,
                bundle,
                activity, callback, null);
    }

    /**
     * Work runs only on subscription, on the subscribing thread. Only the first account of the
     * app's type is removed.
     */
    public static Observable<Boolean> logout(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                AccountManager accountManager = AccountManager.get(context.getApplicationContext());
                Account accounts[] = accountManager.getAccountsByType(getAccountType(context));

                if (accounts != null && accounts.length > 0) {
                    final Account account = accounts[0];

                    // removeAccountExplicitly exists from API 22, the first level above LOLLIPOP.
                    // When it returns false, the observable emits an IllegalStateException. Older
                    // levels use the callback-based removeAccount, whose getResult throws when
                    // removal failed.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        if (accountManager.removeAccountExplicitly(account)) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new IllegalStateException("Account: " + account.toString() +
                                    " couldn't be removed"));
                        }
                    } else {
                        accountManager.removeAccount(account, new AccountManagerCallback<Boolean>() {
                            @Override
                            public void run(AccountManagerFuture<Boolean> future) {
                                try {
                                    future.getResult();
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    Timber.e(e, "logout");
                                    subscriber.onError(e);
                                }
                            }
                        }, null);
                    }
                }
            }
        });
    }

    /**
     * A null id is written as null. Both values are read back only for the debug log.
     */
    public static void setMetaDataToAccount(AccountManager accountManager, Account account, @NonNull AuthenticationResponse authenticationResponse) {
        accountManager.setUserData(account, ACCOUNT_META_DATA_PLATFORM, authenticationResponse.getPlatform());
        accountManager.setUserData(account, ACCOUNT_META_DATA_USER_ID, authenticationResponse.getId() != null ? authenticationResponse.getId().toString() : null);
        Timber.d("MetaData saved: Platform: %s, UserID: %s", accountManager.getUserData(account, ACCOUNT_META_DATA_PLATFORM),
                accountManager.getUserData(account, ACCOUNT_META_DATA_USER_ID));
    }

    public static String getUserId(AccountManager accountManager, Account account) {
        return accountManager.getUserData(account, ACCOUNT_META_DATA_USER_ID);
    }

    /**
     * The token is kept as the account password, and today's date is stamped beside it so its age
     * can be reported later.
     */
    public static void setRememberMeToken(AccountManager accountManager, Account account, String rememberMeToken) {
        accountManager.setPassword(account, rememberMeToken);
        setRememberMeTokenDate(accountManager, account);
    }

    public static void setRememberMeTokenDate(AccountManager accountManager, Account account) {
        // Stored as a BASIC_ISO_DATE string (yyyyMMdd) in local time, the form
        // getAgeOfRememberMeTokenInDays parses back.
        accountManager.setUserData(account
                , ACCOUNT_META_DATA_REMEMBER_ME_TOKEN_DATE
                , LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    /**
     * Counts the days from the stamped date to today, so a token stamped three days ago gives 3.
     * It returns -1, after logging, when no date is stored or the date fails to parse.
     */
    private static int getAgeOfRememberMeTokenInDays(AccountManager accountManager, Account account) {
        try {
            final String tokenDate = accountManager.getUserData(account, ACCOUNT_META_DATA_REMEMBER_ME_TOKEN_DATE);
            if (!StringUtils.isEmpty(tokenDate)) {
                LocalDate tokenLocalDate = LocalDate.parse(tokenDate, DateTimeFormatter.BASIC_ISO_DATE);

                return (int) ChronoUnit.DAYS.between(tokenLocalDate, LocalDate.now());
            } else {
                Timber.e(new IllegalStateException("tokenDate is Empty"), "Invalid tokenDate");
            }

        } catch (Exception e) {
            Timber.e(e, "Error while getting Duration between two dates");
        }

        return -1;
    }

    public static String getAgeOfRememberMeTokenString(AccountManager accountManager, Account account) {
        // A missing or unreadable date yields "-1 days".
        return getAgeOfRememberMeTokenInDays(accountManager, account) + " days";
    }

    /**
     * Only the password is cleared. The stamped date stays, so the age string keeps counting from
     * the last stored token.
     */
    public static void clearRememberMeToken(AccountManager accountManager, Account account) {
        accountManager.setPassword(account, null);
    }
}
