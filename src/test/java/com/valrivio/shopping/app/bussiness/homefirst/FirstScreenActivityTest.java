/*
 * Robolectric tests for the home screen activity, run against whatever StandIn.server() sets up
 * before each test. The logged-in test builds the activity and waits for the feed header name and
 * six pins. It then runs the cart service intents the screen started so the toolbar badge fills,
 * and checks the cart and search navigation, pull to refresh, tab switching and the tab-selecting
 * intents delivered through newIntent. The logged-out test checks that the cart and the profile
 * login button request AccountManager's add-account flow instead of starting an activity. The
 * helpers shown, tab, startedScreen and pins all read the shared home field, so each test must
 * assign it first.
 */
package com.valrivio.shopping.app.bussiness.homefirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.product.PinProductParams;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.services.cart.CartIntentService;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    /**
     * The activity under test; every helper below reads it, so each test assigns it right after
     * building the activity.
     */
    private FirstScreenActivity home;

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Checks only this view's own visibility flag, not its parents', so a VISIBLE view inside a
     * hidden parent still counts as shown; an id that is not found throws NullPointerException.
     */
    private boolean shown(int containerId) {
        return home.findViewById(containerId).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks a tab item, then idles the main looper so the work the tab switch posts has run
     * before the caller asserts.
     */
    private void tab(int itemId) {
        home.findViewById(itemId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the activity has started something, then consumes that intent, so two calls in a
     * row check two separate starts in order.
     */
    private String startedScreen() {
        StandIn.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Item count of the products list inside the pinboard view; the pull-to-refresh step compares
     * this count, six before and seven after.
     */
    private int pins() {
        RecyclerView list = home.findViewById(R.id.pinboard).findViewById(R.id.products);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void tabsToolbarCartAndSearchPullToRefreshAndTheTabIntents() {
        StandIn.login("anna", "anna-pass-1");
        ActivityController<FirstScreenActivity> controller = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getStartIntent(StandIn.app())).setup().visible();
        home = controller.get();
        TextView feedName = home.findViewById(R.id.feedHeader).findViewById(R.id.userName);
        // Both the header name and the six pins must be in before the cart badge is checked,
        // because the refresh step later counts on exactly six.
        StandIn.waitUntil(() -> "Anna".contentEquals(feedName.getText()) && pins() == 6);

        // the cart count service the screen started, run as Android runs it
        Application app = (Application) StandIn.app();
        Intent service;
        // Robolectric only records startService calls, so each recorded intent is run here through
        // a real CartIntentService; the loop drains every recorded one, and the badge wait below
        // depends on it.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(CartIntentService.class, service).create().startCommand(0, 1);
        }
        Toolbar toolbar = home.findViewById(R.id.fsToolbar);
        StandIn.waitUntil(() -> "3".contentEquals(((TextView) toolbar.getMenu().findItem(R.id.menu_main_cart)
                .getActionView().findViewById(R.id.cartmenu_badge_textview)).getText()));
        // The cart menu item uses an action view, so the click goes to that view rather than
        // through clickMenuItem.
        toolbar.getMenu().findItem(R.id.menu_main_cart).getActionView().performClick();
        assertEquals(CartActivity.class.getName(), startedScreen());
        shadowOf(home).clickMenuItem(R.id.menu_nav_search);
        assertEquals(SearchResultsActivity.class.getName(), startedScreen());

        // pull to refresh shows a pin added meanwhile
        StandIn.di().getValriVioRequester().pinProduct(new PinProductParams(2009L, null)).toBlocking().first();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresLayout);
        // setRefreshing(true) alone does not call the listener, so the private listener is read by
        // reflection and invoked as a pull would; the wait then needs both seven pins and the
        // spinner cleared.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        StandIn.waitUntil(() -> pins() == 7 && !swipe.isRefreshing());

        // reselecting the feed scrolls it up
        NestedScrollView feed = home.findViewById(R.id.first_screen_content_nested_feed).findViewById(R.id.content);
        // Scrolls away from the top first so that reselecting the already selected feed tab has a
        // scroll position to undo.
        feed.scrollTo(0, 300);
        assertEquals(300, feed.getScrollY());
        tab(R.id.navigation_feed);
        assertEquals(0, feed.getScrollY());

        tab(R.id.navigation_catalog);
        assertEquals(true, shown(R.id.first_screen_content_tree));
        assertEquals("Catalogue", toolbar.getTitle().toString());
        tab(R.id.navigation_chats);
        assertEquals(true, shown(R.id.first_screen_content_chat));
        tab(R.id.navigation_account);
        assertEquals(true, shown(R.id.first_screen_content_nested_profile));
        // The account tab hides the swipe-to-refresh layout.
        assertEquals(false, shown(R.id.swipeToRefresLayout));
        TextView profileName = home.findViewById(R.id.profileHeader).findViewById(R.id.userName);
        assertEquals("anna", profileName.getText().toString());
        tab(R.id.navigation_pinboards);
        assertEquals(true, shown(R.id.first_screen_content_pins));

        // Each deep-link intent is delivered to the running activity with newIntent and resume,
        // then the looper is idled so the tab switch lands before the check.
        controller.newIntent(FirstScreenActivity.Companion.getShowChatIntent(app)).resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, shown(R.id.first_screen_content_chat));
        controller.newIntent(FirstScreenActivity.Companion.getShowFeedIntent(app)).resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, shown(R.id.first_screen_content_nested_feed));
        controller.newIntent(FirstScreenActivity.Companion.getShowShopsIntent(app)).resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, shown(R.id.first_screen_content_pins));
        // The shops intent opens the pins tab with its pager on page 1; the pinboards intent below
        // must move it back to page 0.
        ViewPager pinsPager = home.findViewById(R.id.pinboard_viewPager);
        assertEquals(1, pinsPager.getCurrentItem());
        // Two intents back to back with a single idle: the last one, pinboards, must decide both
        // the shown tab and the pager page.
        controller.newIntent(FirstScreenActivity.Companion.getShowFeedIntent(app)).resume();
        controller.newIntent(FirstScreenActivity.Companion.getShowPinboardsIntent(app)).resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, shown(R.id.first_screen_content_pins));
        assertEquals(0, pinsPager.getCurrentItem());
    }

    @Test
    public void loggedOutTheCartAndTheProfileHeaderAskForLogin() {
        home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getStartIntent(StandIn.app())).setup().visible().get();
        // The shadow AccountManager records add-account requests, which is how this test sees a
        // login prompt.
        ShadowAccountManager accounts = shadowOf(AccountManager.get(home));
        Toolbar toolbar = home.findViewById(R.id.fsToolbar);
        toolbar.getMenu().findItem(R.id.menu_main_cart).getActionView().performClick();
        StandIn.waitUntil(() -> accounts.peekNextAddAccountOptions() != null);
        // Consumes the recorded request so the wait at the end needs a fresh one, made by the
        // profile login button.
        accounts.getNextAddAccountOptions();
        // No activity may have started: logged out, the cart click asks for login instead of
        // opening the cart.
        assertNull(shadowOf(home).getNextStartedActivity());

        tab(R.id.navigation_account);
        View login = home.findViewById(R.id.profileHeader).findViewById(R.id.loginButton);
        StandIn.waitUntil(login::isShown);
        login.performClick();
        StandIn.waitUntil(() -> accounts.peekNextAddAccountOptions() != null);
    }
}
