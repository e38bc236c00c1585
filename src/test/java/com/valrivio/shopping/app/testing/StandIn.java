package com.valrivio.shopping.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.di.DiComponent;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import shopserver.ShopServer;

/**
 * Test support: the stand-in shop server (stubs/server) on the port of the app's DebugUrl.Local
 * entry, which TestBaseApplication chooses, a login as AuthenticationActivity stores it, and a wait
 * that runs the main looper while the app's background work goes on.
 */
public final class StandIn {

    private static ShopServer server;

    private StandIn() {
    }

    /** Starts the server once per test JVM; later calls give it fresh data. */
    public static synchronized ShopServer server() {
        enableClicks();
        if (server == null) {
            server = ShopServer.start(8089, Paths.get("stubs/server/data"));
            // The app loads its pictures from the server's https port; its certificate is self-signed.
            HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().getSocketFactory());
        } else {
            server.reset();
        }
        return server;
    }

    /**
     * ButterKnife's click listeners turn clicks back on with a post after each click; a test that
     * ends right after such a click leaves them off for the next tests of this JVM.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static DiComponent di() {
        return BaseApplication.getDiComponent(app());
    }

    /** Logs in on the server and stores the account the way AuthenticationActivity.finishLogin does. */
    public static Account login(String username, String password) {
        AuthenticationResponse auth = di().getValriVioRequester()
                .login(username, password, Boolean.TRUE.toString()).toBlocking().first().body();
        AccountManager accountManager = AccountManager.get(app());
        String accountType = app().getString(R.string.account_type);
        Account account = new Account(username, accountType);
        accountManager.addAccountExplicitly(account, auth.getRememberMeToken(), null);
        AuthManagerHelper.setRememberMeTokenDate(accountManager, account);
        accountManager.setAuthToken(account, accountType, auth.getSid());
        AuthManagerHelper.setMetaDataToAccount(accountManager, account, auth);
        di().getAuthManager().setAccount(account);
        return account;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
