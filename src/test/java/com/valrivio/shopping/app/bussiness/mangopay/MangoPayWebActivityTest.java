/*
 * Robolectric test for the card payment web screen, started with a purchase path. open builds the
 * activity and waits until its web view has loaded a URL. returnTo opens a fresh screen, hands a
 * URL to the web view client as if the page had navigated there, and waits for the activity to
 * finish. The test checks the loaded URL and session header, and that back gives a cancelled
 * result with a message. It also checks that the purchase page URL gives RESULT_OK with no
 * message, and that a failure parameter gives a cancelled result carrying the decoded text.
 */
package com.valrivio.shopping.app.bussiness.mangopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MangoPayWebActivityTest {

    private static MangoPayWebActivity open() {
        MangoPayWebActivity page = Robolectric.buildActivity(MangoPayWebActivity.class,
                MangoPayWebActivity.createStartIntent(StandIn.app(), "/purchase/pay/3001")).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_webview));
        StandIn.waitUntil(() -> web.getLastLoadedUrl() != null);
        return page;
    }

    /** The card page leads the web view to the shop's purchase page, as the payment provider does. */
    private static ShadowActivity returnTo(String url) {
        MangoPayWebActivity page = open();
        WebView web = page.findViewById(R.id.web_webview);
        // Calls shouldOverrideUrlLoading directly, the hook the web view runs on a navigation; the
        // screen is expected to finish in response.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        StandIn.waitUntil(page::isFinishing);
        return shadowOf(page);
    }

    @Test
    public void theCardPageEndsOnTheSuccessAndFailureUrlsAndBackCancels() {
        // Logged in before open, so the web view request carries the Authorization header checked
        // below.
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");

        MangoPayWebActivity page = open();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_webview));
        assertEquals("http://localhost:8089/purchase/pay/3001", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").startsWith("_valrivio_session "));
        page.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("The payment was cancelled.",
                shadowOf(page).getResultIntent().getStringExtra(MangoPayWebActivity.MANGOPAY_RESULT_MESSAGE));

        ShadowActivity paid = returnTo("https://de.valrivio.com/purchase/show/3001");
        assertEquals(Activity.RESULT_OK, paid.getResultCode());
        assertFalse(paid.getResultIntent().hasExtra(MangoPayWebActivity.MANGOPAY_RESULT_MESSAGE));

        // The failure value decodes once to a plus sign and again to a space, and the screen is
        // expected to turn it into the message with the space.
        ShadowActivity failed = returnTo("https://de.valrivio.com/purchase/show/3001?failure=Card%2Bdeclined");
        assertEquals(Activity.RESULT_CANCELED, failed.getResultCode());
        assertEquals("Card declined", failed.getResultIntent().getStringExtra(MangoPayWebActivity.MANGOPAY_RESULT_MESSAGE));
    }
}
