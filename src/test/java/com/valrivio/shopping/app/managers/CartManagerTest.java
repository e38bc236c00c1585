/*
 * Checks the toolbar cart badge of TrendingActivity from start to end. After login and a run of
 * the cart service, the badge must read 3 and the server log must hold a cart count request. After
 * logout and a pause and resume, the same service must bring the manager's count to 0 and hide the
 * badge.
 */
package com.valrivio.shopping.app.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.trending.TrendingActivity;
import com.valrivio.shopping.app.services.cart.CartIntentService;
import com.valrivio.shopping.app.testing.Services;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.utils.helper.AuthManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartManagerTest {

    /**
     * Searches the whole window's decor view rather than only the activity content. The result can
     * be null before the badge view exists, so the first wait checks for null before reading the
     * text.
     */
    private static TextView badge(TrendingActivity screen) {
        return screen.getWindow().getDecorView().findViewById(R.id.cartmenu_badge_textview);
    }

    @Test
    public void theToolbarBadgeShowsTheCountFromTheServerAndClearsWhenLoggedOut() {
        ShopServer server = StandIn.server();
        StandIn.login("anna", "anna-pass-1");
        ActivityController<TrendingActivity> controller = Robolectric.buildActivity(TrendingActivity.class,
                TrendingActivity.Companion.createInstance(StandIn.app())).setup();
        TrendingActivity screen = controller.get();

        Services.runStarted(CartIntentService.class);
        // Polled, because the count arrives asynchronously after the service has run.
        StandIn.waitUntil(() -> badge(screen) != null && "3".contentEquals(badge(screen).getText()));
        // The pattern accepts any single path segment before /core/mobile/. The request log is the
        // failure message, so a failing run prints everything that was sent.
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(request -> request.matches("GET /\\w+/core/mobile/cart_items/count")));

        // Blocking on first() makes the logout finish before the screen is paused and resumed.
        AuthManagerHelper.logout(StandIn.app()).toBlocking().first();
        controller.pause().resume();
        Services.runStarted(CartIntentService.class);
        // The manager's count is awaited before the view state. A failure then shows whether the
        // stored count or the badge did not follow the logout.
        StandIn.waitUntil(() -> StandIn.di().getCartManager().getCartItemsCount() == 0);
        StandIn.waitUntil(() -> badge(screen).getVisibility() == View.GONE);
        assertFalse(badge(screen).isShown());
    }
}
