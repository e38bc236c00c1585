/*
 * Runs the checkout screen under Robolectric against the local shop server at SHOP, reaching it
 * the way a user would: through the cart's checkout button. placeOrder plays the part of the web
 * page's order button over plain HTTP. The resulting done URL is then fed to the screen's
 * WebViewClient, together with the purchase and close URLs, to check how each is handled. One test
 * covers the full purchase and the cart's follow-up; the other covers a checkout opened with no
 * account.
 */
package com.valrivio.shopping.app.bussiness.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity;
import com.valrivio.shopping.app.testing.StandIn;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    /**
     * Base address of the shop server; the checkout URL loaded by the WebView and the relative
     * Location header of the order response are both checked against or joined to it.
     */
    private static final String SHOP = "http://localhost:8089";

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Counts every logged analytics event named ecommerce_purchase, so the test can check that a
     * purchase was reported exactly once.
     */
    private static long ecommercePurchases() {
        return FirebaseAnalytics.getInstance(StandIn.app()).loggedEvents.stream()
                .filter(event -> event.name.equals("ecommerce_purchase")).count();
    }

    /** What the checkout page does when its button is pressed: posts the form; the server answers with the done page. */
    private static String placeOrder(String url, Map<String, String> headers) throws Exception {
        // Redirects are turned off so the order response's Location header can be read rather than
        // followed.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        String page;
        try (Response response = client.newCall(new Request.Builder().url(url).headers(Headers.of(headers)).build()).execute()) {
            page = response.body().string();
        }
        // Captures the value attribute of the hidden input named session from the checkout page;
        // group 1 is that value alone.
        Matcher session = Pattern.compile("name=\"session\" value=\"([^\"]+)\"").matcher(page);
        // The page body is the failure message, so a page without the session field shows what was
        // served instead.
        assertTrue(page, session.find());
        try (Response response = client.newCall(new Request.Builder().url(SHOP + "/cart/checkout")
                .post(new FormBody.Builder().add("session", session.group(1)).build()).build()).execute()) {
            // Location is a path only, such as /cart/checkout/done/42, so SHOP is put in front of
            // it to give a full URL.
            return SHOP + response.header("Location");
        }
    }

    @Test
    public void checkoutLoadsThePageWithTheAppHeadersAndHandlesDonePurchaseAndClose() throws Exception {
        StandIn.login("anna", "anna-pass-1");
        StandIn.di().getTrackingIdPersister().saveTrackingConsent(true);
        // The checkout is reached through the cart so that CheckoutActivity starts from the exact
        // intent the cart builds.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, CartActivity.createStartIntent(StandIn.app())).setup().get();
        StandIn.waitUntil(() -> cart.findViewById(R.id.cart_goto_checkout_button).isEnabled());
        cart.findViewById(R.id.cart_goto_checkout_button).performClick();
        StandIn.waitUntil(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        // The recorded intent is used both to start the checkout and, at the end, to hand a result
        // back to the cart.
        ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();

        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, started.intent).setup().get();
        WebView web = checkout.findViewById(R.id.web_webview);
        ShadowWebView shadowWeb = shadowOf(web);
        StandIn.waitUntil(() -> shadowWeb.getLastLoadedUrl() != null);
        assertEquals(SHOP + "/cart/checkout", shadowWeb.getLastLoadedUrl());
        Map<String, String> headers = shadowWeb.getLastAdditionalHttpHeaders();
        // The WebView request must carry the app's session authorization and the mobile marker
        // header, or the server would not know the user.
        assertTrue(headers.toString(), headers.get("Authorization").startsWith("_valrivio_session "));
        assertTrue(headers.toString(), headers.containsKey("X-ValriVio-Mobile"));

        String done = placeOrder(shadowWeb.getLastLoadedUrl(), headers);
        assertTrue(done, done.matches(".*/cart/checkout/done/\\d+"));
        WebViewClient client = shadowWeb.getWebViewClient();
        // The same done URL is delivered twice; the purchase counter and the analytics event below
        // must still count one purchase.
        client.shouldOverrideUrlLoading(web, done);
        client.shouldOverrideUrlLoading(web, done);
        // The done page is loaded into the WebView, not handled as a screen change.
        assertEquals(done, shadowWeb.getLastLoadedUrl());
        assertEquals(1, StandIn.di().getUserActionsPersister().getPurchaseCount());
        StandIn.waitUntil(() -> ecommercePurchases() == 1);

        // The order id is the last path segment, e.g. .../done/42 gives "42"; it is parsed again
        // below as a long.
        String orderId = done.substring(done.lastIndexOf('/') + 1);
        client.shouldOverrideUrlLoading(web, SHOP + "/purchase/" + orderId);
        Intent purchase = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PurchaseDetailsActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(Long.parseLong(orderId), purchase.getLongExtra("KEY_PURCHASE_ID", -1));

        // The close URL ends the checkout with the continue-shopping result instead of loading a
        // page.
        client.shouldOverrideUrlLoading(web, SHOP + "/close");
        assertTrue(checkout.isFinishing());
        assertEquals(CartActivity.RESULT_CONTINUE_SHOPPING, shadowOf(checkout).getResultCode());
        assertEquals(1, ecommercePurchases());
        // Back in the cart, the first purchase brings the store rating question.
        shadowOf(cart).receiveResult(started.intent, CartActivity.RESULT_CONTINUE_SHOPPING, null);
        // The rating question is whichever dialog was shown last once the cart has received the
        // result.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAnAccountTheCheckoutClosesWithAnError() {
        // No login and an empty CartItems: the screen finishes by itself and shows the generic
        // error toast.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                CheckoutActivity.createStartIntent(StandIn.app(), new CartItems())).setup().get();

        StandIn.waitUntil(checkout::isFinishing);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
