/*
 * Opens product 2001's page against the server from StandIn, taps the share menu item and checks
 * the chooser intent. It checks that the chooser carries the long product link with its campaign
 * parameters.
 */
package com.valrivio.shopping.app.utils.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.testing.Views;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    @Before
    public void setUp() {
        // Starts the server or resets its data, and re-enables ButterKnife clicks, before each
        // test.
        StandIn.server();
    }

    @Test
    public void sharingAProductOffersItsLongLinkWithTheCampaign() {
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, DetailsActivity.createFromProductId(
                StandIn.app(), 2001, DetailsActivity.FROM_HOME, new GaProductProperties("test"))).setup().get();
        // The page counts as loaded once any text in its window contains the product title.
        StandIn.waitUntil(() -> Views.withText(page.getWindow().getDecorView(), "Oak Cutting Board") != null);

        shadowOf(page).clickMenuItem(R.id.menu_main_share);
        // The short-link service can't be reached here, so the long link with its campaign is shared.
        StandIn.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share product", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Oak Cutting Board", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // utm_campaign begins with the current country's endpoints prefix, so the expected text is
        // built from the configuration rather than fixed.
        String platform = StandIn.di().getConfigurationHelper().getCurrentCountry().getEndpointsPrefix();
        assertEquals("Look at this product: http://marketplace.example/product/2001-oak-cutting-board?utm_campaign="
                        + platform + "-share_plugin&utm_source=app_share_product&utm_medium=socialmedia&utm_term=2001",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // No dialog is left showing once the chooser has been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
