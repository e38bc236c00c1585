/*
 * Builds a forbidden-error case from JSON and opens BasicUrlWebActivity for it with auth. It
 * checks that the case's error URL loads with an Authorization header. It then checks that the web
 * client keeps an ordinary link inside the WebView and finishes the activity on the case's
 * accepted URL.
 */
package com.valrivio.shopping.app.bussiness.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicUrlWebActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theForbiddenCasePageLoadsWithTheSessionAndClosesOnItsAcceptedUrl() {
        // The login comes first so there is a session for the Authorization header checked below.
        StandIn.login("bernd", "bernd-pass-1");
        // The JSON gives the reason, the text, the page to open, and the accepted and declined
        // URLs that end the case.
        ErrorCaseForbidden error = new Gson().fromJson("{\"reason\":\"error_with_url_solution\","
                + "\"error_text\":\"Please confirm\",\"error_url\":\"http://localhost:8089/page/terms_mobapp\","
                + "\"solution_accepted_url\":\"http://localhost:8089/close?accepted\","
                + "\"solution_declined_url\":\"http://localhost:8089/close?declined\"}", ErrorCaseForbidden.class);
        BasicUrlWebActivity activity = Robolectric.buildActivity(BasicUrlWebActivity.class,
                BasicUrlWebActivity.showWebViewWithAuth(StandIn.app(), error)).setup().get();
        WebView web = activity.findViewById(R.id.web_webview);
        StandIn.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://localhost:8089/page/terms_mobapp", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));

        // A link that matches neither solution URL loads in the same WebView, and the activity
        // stays open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8089/page/faq_mobapp");
        assertEquals("http://localhost:8089/page/faq_mobapp", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // Loading the accepted URL is what finishes the activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8089/close?accepted");
        assertTrue(activity.isFinishing());
    }
}
