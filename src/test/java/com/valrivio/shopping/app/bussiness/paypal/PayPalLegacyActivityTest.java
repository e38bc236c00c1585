/*
 * Tests the web screen that completes a PayPal wallet payment. open() builds the activity from the
 * PayPalHelper legacy result and waits for its first page load. goTo() then hands further URLs to
 * the page's WebViewClient, as in-page navigation would. The test checks the headers sent with the
 * first page, that other URLs keep loading in the view, and that the success and cancel URLs
 * finish the activity with RESULT_OK or RESULT_CANCELED.
 */
package com.valrivio.shopping.app.bussiness.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.PayPalHelper;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayPalLegacyActivityTest {

    private static final String WALLET_PAGE = "https://www.paypal.example/cgi-bin/webscr?token=EC-1";

    /** The wallet page as PayPalHelper's legacy result hands it over: its URL and the session cookies. */
    private static PayPalLegacyActivity open() {
        PayPalLegacyActivity page = Robolectric.buildActivity(PayPalLegacyActivity.class,
                PayPalLegacyActivity.createStartIntent(StandIn.app(),
                        PayPalHelper.PayPalResult.resultForLegacy(WALLET_PAGE, "wallet_session=w1"))).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_webview));
        // Callers read the loaded URL and headers, so open() only returns after the first load has
        // happened.
        StandIn.waitUntil(() -> web.getLastLoadedUrl() != null);
        return page;
    }

    private static void goTo(PayPalLegacyActivity page, String url) {
        WebView web = page.findViewById(R.id.web_webview);
        // Calls shouldOverrideUrlLoading directly, the same path a link click takes, and ignores
        // its return value. The test checks the effect instead: a new loaded URL or a finished
        // activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void theWalletPageLoadsWithItsCookieAndEndsOnTheSuccessOrCancelUrl() {
        // Server setup and login happen inside the test, because the page's Authorization header
        // is checked below.
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");

        PayPalLegacyActivity paid = open();
        ShadowWebView web = shadowOf((WebView) paid.findViewById(R.id.web_webview));
        assertEquals(WALLET_PAGE, web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // The cookie string from the legacy result is sent as the "cookie" header of the first
        // page load.
        assertEquals("wallet_session=w1", headers.get("cookie"));
        assertTrue(headers.get("Authorization").startsWith("_valrivio_session "));
        goTo(paid, "https://www.paypal.example/next-step");
        // A URL that is neither success nor cancel loads in the same web view, and the activity
        // stays open.
        assertEquals("https://www.paypal.example/next-step", web.getLastLoadedUrl());
        goTo(paid, "http://shop.example/purchase/paypal/success?tx=1");
        assertTrue(paid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());

        PayPalLegacyActivity cancelled = open();
        goTo(cancelled, "http://shop.example/purchase/paypal/cancel");
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
