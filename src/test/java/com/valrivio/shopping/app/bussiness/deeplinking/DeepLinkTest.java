/*
 * Checks how app links are turned into screens. open() runs the real entry screen and link
 * fragment, for the UI paths: loading, error and retry, and handing a link back to the browser.
 * resolve() and target() call DeepLinkHandler directly and check only the start intent it
 * produces, which keeps the tests that cover many paths short. search() unwraps the
 * Parceler-wrapped filter configuration from those intents. The redirect test changes JVM proxy
 * properties and always clears them again, because the network-error test that follows depends on
 * their absence.
 */
package com.valrivio.shopping.app.bussiness.deeplinking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.bussiness.EndOfTheWorldActivity;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.bussiness.deeplinking.entryactivity.DeepLinkEntryActivity;
import com.valrivio.shopping.app.bussiness.deeplinking.entryactivity.DeepLinkFragment;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkResult;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.inspirations.InspirationsActivity;
import com.valrivio.shopping.app.bussiness.inspirationsourcesdetails.InspirationSourceDetailActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.bussiness.mylisting.MyListingsActivity;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.list.OrdersPurchasesActivity;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.bussiness.settings.notifications.PushSettingsActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Opens the link as the app does: its entry screen (whose expiry check sends every start to the
     * end screen) with the link handling fragment in the entry screen's content.
     */
    private static DeepLinkEntryActivity open(String link) {
        DeepLinkEntryActivity entry = Robolectric.buildActivity(DeepLinkEntryActivity.class,
                DeepLinkEntryActivity.fromLink(StandIn.app(), link)).setup().get();
        assertEquals(EndOfTheWorldActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // commitNow attaches the fragment synchronously, so the link handling has started by the
        // time the entry screen is returned.
        entry.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, DeepLinkFragment.newInstance(entry.getIntent(), null)).commitNow();
        return entry;
    }

    private static DeepLinkResult resolve(String link) {
        // toBlocking().first() waits for the first DeepLinkResult; an error or an empty stream is
        // thrown into the test instead of returning null.
        return new DeepLinkHandler(StandIn.app(), Uri.parse(link), StandIn.di().getValriVioRequester())
                .getDeepLinkResult().toBlocking().first();
    }

    private static Intent target(String link, Class<? extends Activity> screen) {
        Intent intent = resolve(link).getStartIntent();
        // The link is the assertion message, so in the long list below a failure names the link
        // that went to the wrong screen.
        assertEquals(link, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static SearchRefineConfiguration search(Intent intent, String key) {
        // Search configurations travel as Parceler parcels and must be unwrapped before their
        // fields can be read.
        return Parcels.unwrap(intent.getParcelableExtra(key));
    }

    @Test
    public void aProductLinkOpensTheProductPage() {
        DeepLinkEntryActivity entry = open("https://de.valrivio.com/product/2001-oak-cutting-board");

        StandIn.waitUntil(entry::isFinishing);
        Intent product = shadowOf(entry).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), product.getComponent().getClassName());
        // The product id is parsed from the numeric prefix of the last path segment: 2001 from
        // 2001-oak-cutting-board.
        assertEquals(2001L, product.getLongExtra("keyProductId", 0));
        // The product screen is started from a finishing entry screen, so it has to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((product.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachLinkPathOpensItsScreen() {
        // promo_products ends with a comma; the expected array below holds just two ids, so the
        // empty trailing item is dropped.
        Intent shop = target("https://de.valrivio.com/shop/holzwerk/1-boards?promo_products=2001,2002,", DetailsActivity.class);
        SearchRefineConfiguration shopConfig = search(shop, "KEY_FOR_EXTRA_IN_INTENT");
        // The shop category id comes from the prefix of the segment 1-boards, giving "1" as a
        // string.
        assertEquals("1", shopConfig.getShopCategoryId().getId());
        assertArrayEquals(new Long[]{2001L, 2002L}, shopConfig.getDeepLinkExtras().getPromoProducts());
        assertEquals("oak", search(target("https://de.valrivio.com/search?q=oak", SearchResultsActivity.class),
                "EXTRA_FILTER_CONFIG").getSearchTerm());
        // The short search path on the host with no country subdomain also reaches search results.
        target("https://valrivio.com/srch?q=oak", SearchResultsActivity.class);
        assertEquals(7001L, target("https://de.valrivio.com/purchase/show/7001", PurchaseDetailsActivity.class)
                .getLongExtra("KEY_PURCHASE_ID", 0));
        target("https://de.valrivio.com/purchase/list", OrdersPurchasesActivity.class);
        target("https://de.valrivio.com/order/show/7001", OrderDetailsActivity.class);
        target("https://de.valrivio.com/order/list", OrdersPurchasesActivity.class);
        // A message path with no conversation id falls back to the first screen; with an id, it
        // opens that conversation.
        target("https://de.valrivio.com/message", FirstScreenActivity.class);
        target("https://de.valrivio.com/message/inbox/u1003", SingleConversationActivity.class);
        target("https://de.valrivio.com/start", FirstScreenActivity.class);
        // Categories come from the server, by id or by the slug of an SEO path.
        assertEquals(Integer.valueOf(111), search(target("https://de.valrivio.com/category/111-cutting-boards", SearchResultsActivity.class),
                "EXTRA_FILTER_CONFIG").getCategory().getId());
        // A single path segment with no numeric prefix is looked up by slug on the server; this
        // one maps to category 11.
        assertEquals(Integer.valueOf(11), search(target("https://de.valrivio.com/kitchen", SearchResultsActivity.class),
                "EXTRA_FILTER_CONFIG").getCategory().getId());
        target("https://de.valrivio.com/cart/show", CartActivity.class);
        target("https://de.valrivio.com/pinboard", FirstScreenActivity.class);
        target("https://de.valrivio.com/inspiration", InspirationsActivity.class);
        target("https://de.valrivio.com/inspiration/5", InspirationSourceDetailActivity.class);
        // Bracketed query keys fill the listings search: q becomes the search text, and
        // state=active becomes MyListingsFilterState.ACTIVE.
        MyListingsSearchConfig listings = Parcels.unwrap(target(
                "https://de.valrivio.com/seller/products?product_search[q]=oak&product_search[state]=active",
                MyListingsActivity.class).getParcelableExtra("my_listings_config_extra"));
        assertEquals("oak", listings.getSearch());
        assertEquals(MyListingsFilterState.ACTIVE, listings.getListingsFilterState());
        target("https://de.valrivio.com/notification_settings", PushSettingsActivity.class);
        // The internal scheme with a shop path resolves the same way as the web shop link.
        target("dawinternal://fake.host/shop/holzwerk", DetailsActivity.class);
    }

    @Test
    public void aLinkWithAnEmptyOrUnreadableFilterValueStillOpensItsScreen() {
        // An empty minimum price and a non-numeric maximum price do not stop resolution; the
        // search term is still read.
        assertEquals("oak", search(target("https://de.valrivio.com/search?q=oak&price[min]=&price[max]=cheap",
                SearchResultsActivity.class), "EXTRA_FILTER_CONFIG").getSearchTerm());
        // An empty promo_products value still opens the shop.
        target("https://de.valrivio.com/shop/holzwerk?promo_products=", DetailsActivity.class);
    }

    @Test
    public void aLinkOfTheRedirectHostOpensWhereItsRedirectLeads() {
        // The device's HTTP proxy is the stand-in server, which answers for the redirect host; nothing goes out.
        System.setProperty("http.proxyHost", "localhost");
        // Port 8089 is the port of the local server used elsewhere as SHOP.
        System.setProperty("http.proxyPort", "8089");
        try {
            // The link uses plain http, the scheme that the http.proxyHost and http.proxyPort
            // properties govern.
            DeepLinkResult result = resolve("http://n.valrivio.com/spring");
            // The resolved URL is the redirect target with its query kept; the product id is then
            // read from that target.
            assertEquals("https://de.valrivio.com/product/2001-oak-cutting-board?utm_campaign=spring", result.getUrl().toString());
            assertEquals(2001L, result.getStartIntent().getLongExtra("keyProductId", 0));
        } finally {
            // Clearing both properties in finally keeps a failing assertion from leaking the proxy
            // into later tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void aNetworkErrorShowsTheErrorWithRetryAndALinkWithoutAScreenGoesToTheBrowser() {
        // Without the proxy, the redirect host does not resolve here.
        DeepLinkEntryActivity entry = open("https://n.valrivio.com/spring");
        ViewAnimator states = entry.findViewById(R.id.content_loading_error_viewanimator);
        // Child 0 is the loading state and child 1 the error state of the animator.
        assertEquals(0, states.getDisplayedChild());
        StandIn.waitUntil(() -> states.getDisplayedChild() == 1);
        // Tapping the error view retries: the animator goes back to loading at once, then shows
        // the error again when the retry fails.
        entry.findViewById(R.id.view_default_error_container).performClick();
        assertEquals(0, states.getDisplayedChild());
        StandIn.waitUntil(() -> states.getDisplayedChild() == 1);
        // A failed lookup leaves the entry screen open, so the user can retry.
        assertFalse(entry.isFinishing());

        // An unknown category slug has no screen: the link goes back to the browser.
        DeepLinkEntryActivity unknown = open("https://de.valrivio.com/no-such-category");
        StandIn.waitUntil(unknown::isFinishing);
        Intent browser = shadowOf(unknown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://de.valrivio.com/no-such-category", browser.getDataString());
        // No component and ACTION_VIEW with the link as data make an implicit intent, which lets
        // the system's browser take the link.
        assertNull(browser.getComponent());
    }
}
