/*
 * Exercises the add-to-cart popup of a product page: adding the chosen quantity, refusals,
 * logged-out behavior and recreation while a request is pending. The popup starts
 * CartIntentService to refresh the badge count; Robolectric only records that start, so
 * cartServiceStart finds the intent and the test runs the service by hand. The recreation test
 * replaces RxJava's IO scheduler so the request never completes, and tearDown resets the hooks so
 * later tests use normal schedulers.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.addtocartpopup;

import static com.valrivio.shopping.app.testing.Screens.productPage;
import static com.valrivio.shopping.app.testing.Screens.text;
import static com.valrivio.shopping.app.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.services.cart.CartIntentService;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class PDPAddToCartPopupTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        // Undoes setOnIOScheduler from the recreation test; without it, later tests' IO work would
        // never run.
        RxJavaHooks.reset();
    }

    @Test
    public void theChosenQuantityGoesIntoTheCartAndTheBadgeCountsIt() {
        StandIn.login("anna", "anna-pass-1");
        DetailsActivity page = productPage(2001, DetailsActivity.FROM_HOME);

        ((Spinner) page.findViewById(R.id.productdetails_addtobag_quantity_spinner)).setSelection(2);
        // Spinner position 2 is the quantity "3", since the items run "1" to "5".
        page.findViewById(R.id.productdetails_addtobag_button).performClick();
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.product_details_product_added_to_cart)));

        // Android runs the count refresh the popup starts; anna's cart held 3 items before.
        Intent refresh = cartServiceStart();
        // The recorded service intent is run in the test thread by building the IntentService and
        // calling handleIntent.
        Robolectric.buildIntentService(CartIntentService.class, refresh).create().handleIntent();
        // 3 items already in the cart + the 3 just added = "6" on the badge.
        StandIn.waitUntil(() -> text(page, R.id.cartmenu_badge_textview).equals("6"));
    }

    @Test
    public void loggedOutTheButtonAsksToLogInAndARefusalIsReported() {
        DetailsActivity loggedOut = productPage(2001, DetailsActivity.FROM_HOME);
        // Logged out, the add button is INVISIBLE and a separate login button takes its place.
        assertEquals(View.INVISIBLE, loggedOut.findViewById(R.id.productdetails_addtobag_button).getVisibility());
        loggedOut.findViewById(R.id.productdetails_addtobag_login_button).performClick();
        StandIn.waitUntil(Screens::loginAsked);

        // Anna has one of the three in her cart already, so all three more are refused.
        StandIn.login("anna", "anna-pass-1");
        DetailsActivity page = productPage(2002, DetailsActivity.FROM_HOME);
        ((Spinner) page.findViewById(R.id.productdetails_addtobag_quantity_spinner)).setSelection(2);
        // Position 2 again asks for 3 more of product 2002, which the server refuses; the refusal
        // is reported with the not-added toast.
        page.findViewById(R.id.productdetails_addtobag_button).performClick();
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.product_details_product_not_added_to_cart)));
    }

    @Test
    public void aPopupRecreatedWhileItsRequestRunsClosesInsteadOfBlockingThePage() {
        StandIn.login("anna", "anna-pass-1");
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.createFromProductId(StandIn.app(), 2001, DetailsActivity.FROM_HOME,
                        new GaProductProperties("test"))).setup();
        StandIn.waitUntil(() -> !text(controller.get(), R.id.productdetails_title_textview).isEmpty());

        // The request is held, so the uncancelable popup stays up until the page is recreated.
        RxJavaHooks.setOnIOScheduler(scheduler -> new TestScheduler());
        // Every IO scheduler now comes from a fresh TestScheduler that is never advanced, so the
        // add request stays pending.
        controller.get().findViewById(R.id.productdetails_addtobag_button).performClick();
        // Idling the main looper lets the popup fragment be shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasPopup(controller.get()));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the restored popup closes itself instead of staying up with no request
        // behind it.
        assertFalse(hasPopup(controller.get()));
    }

    private static boolean hasPopup(DetailsActivity page) {
        // The popup is a child dialog of the fragment in details_content, so it is looked up there
        // rather than in the activity.
        return Screens.childDialog(Screens.content(page, R.id.details_content), PDPAddToCartPopupFragment.class) != null;
    }

    private static Intent cartServiceStart() {
        Intent started;
        do {
            // Services started before this one are skipped: the queue is drained until a
            // CartIntentService start is found, and null comes back if there is none.
            started = shadowOf((Application) StandIn.app()).getNextStartedService();
        } while (started != null && (started.getComponent() == null
                || !started.getComponent().getClassName().equals(CartIntentService.class.getName())));
        return started;
    }
}
