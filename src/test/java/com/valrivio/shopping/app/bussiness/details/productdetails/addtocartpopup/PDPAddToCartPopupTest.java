package com.valrivio.shopping.app.bussiness.details.productdetails.addtocartpopup;

import static com.valrivio.shopping.app.testing.Screens.productPage;
import static com.valrivio.shopping.app.testing.Screens.text;
import static com.valrivio.shopping.app.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.services.cart.CartIntentService;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PDPAddToCartPopupTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theChosenQuantityGoesIntoTheCartAndTheBadgeCountsIt() {
        StandIn.login("anna", "anna-pass-1");
        DetailsActivity page = productPage(2001, DetailsActivity.FROM_HOME);

        ((Spinner) page.findViewById(R.id.productdetails_addtobag_quantity_spinner)).setSelection(2);
        page.findViewById(R.id.productdetails_addtobag_button).performClick();
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.product_details_product_added_to_cart)));

        // Android runs the count refresh the popup starts; anna's cart held 3 items before.
        Intent refresh = cartServiceStart();
        Robolectric.buildIntentService(CartIntentService.class, refresh).create().handleIntent();
        StandIn.waitUntil(() -> text(page, R.id.cartmenu_badge_textview).equals("6"));
    }

    @Test
    public void loggedOutTheButtonAsksToLogInAndARefusalIsReported() {
        DetailsActivity loggedOut = productPage(2001, DetailsActivity.FROM_HOME);
        assertEquals(View.INVISIBLE, loggedOut.findViewById(R.id.productdetails_addtobag_button).getVisibility());
        loggedOut.findViewById(R.id.productdetails_addtobag_login_button).performClick();
        StandIn.waitUntil(Screens::loginAsked);

        // Anna has one of the three in her cart already, so all three more are refused.
        StandIn.login("anna", "anna-pass-1");
        DetailsActivity page = productPage(2002, DetailsActivity.FROM_HOME);
        ((Spinner) page.findViewById(R.id.productdetails_addtobag_quantity_spinner)).setSelection(2);
        page.findViewById(R.id.productdetails_addtobag_button).performClick();
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.product_details_product_not_added_to_cart)));
    }

    private static Intent cartServiceStart() {
        Intent started;
        do {
            started = shadowOf((Application) StandIn.app()).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(CartIntentService.class.getName()));
        return started;
    }
}
