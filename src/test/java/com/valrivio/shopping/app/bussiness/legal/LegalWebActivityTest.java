/*
 * Robolectric test for the legal web screen. open builds the activity for one page, reads the URL
 * and extra headers its web view was last asked to load, and checks them. It then repeats that
 * request over OkHttp with the same headers and expects a 200 reply whose body holds the page
 * title in an h1. The test runs open for the terms, privacy and FAQ pages, and checks that the
 * terms page shows the open-source button, which opens a dialog, while the privacy page hides it.
 */
package com.valrivio.shopping.app.bussiness.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter.SimpleUrlResources;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LegalWebActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /** Opens the page as the app does and fetches what its web view loads, with the same headers. */
    private LegalWebActivity open(SimpleUrlResources page, String title) throws Exception {
        LegalWebActivity activity = Robolectric.buildActivity(LegalWebActivity.class,
                LegalWebActivity.createStartIntent(StandIn.app(), page)).setup().get();
        WebView web = activity.findViewById(R.id.web_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The URL is the assertion message, so a wrong host or path shows in the failure report.
        assertTrue(url, url.startsWith("http://localhost:8089/page/"));
        assertTrue(headers.get("X-ValriVio-Mobile").startsWith("com.valrivio.shopping|"));
        assertEquals("true", headers.get("x-no-track"));

        Request.Builder request = new Request.Builder().url(url);
        // Copies each header the web view got onto the OkHttp request, so the server sees the same
        // headers the web view would send.
        headers.forEach(request::header);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("<h1>" + title + "</h1>"));
        }
        return activity;
    }

    @Test
    public void termsPrivacyAndFaqLoadTheirPageOnTheBaseHostAndTheTermsOfferTheLicences() throws Exception {
        View openSource = open(SimpleUrlResources.TERMS_AND_CONDITIONS, "Terms and conditions")
                .findViewById(R.id.web_open_source);
        assertEquals(View.VISIBLE, openSource.getVisibility());
        openSource.performClick();
        // Idles the main looper so the dialog the click posts is showing before getLatestDialog is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(View.GONE, open(SimpleUrlResources.PRIVACY_POLICY, "Privacy policy")
                .findViewById(R.id.web_open_source).getVisibility());
        open(SimpleUrlResources.FAQ, "FAQ");
    }
}
