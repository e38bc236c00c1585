/*
 * Tests the product list screen in its two start modes. One is given a list name and id to load;
 * the other is handed a ProductList fetched beforehand. The tests check the rows and toolbar
 * title, the error state for an unknown id, and the screens a row's product and shop areas open.
 * The h2000dp qualifier makes the screen tall, so every row of these short lists is laid out at
 * once.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.product.ProductList;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.testing.Lists;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductsByIdFragmentTest {

    /**
     * Set by start and replaced on each call; list, products and nextStarted always read the most
     * recently started activity.
     */
    private ProductListActivity mActivity;

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void aNamedListShowsItsProductsUnderItsNameAndAListHandedInIsShownAsItIs() {
        start(ProductListActivity.createInstance(StandIn.app(), "Boards to oil", "diy-4002-matching"));
        // The row count is awaited before the exact order is compared, since rows load
        // asynchronously.
        StandIn.waitUntil(() -> products().size() == 3);
        assertEquals(Arrays.asList("Oak Cutting Board", "Walnut Serving Board", "Beech Spoon Set"), products());
        assertEquals("Boards to oil", ((Toolbar) mActivity.findViewById(R.id.toolbar)).getTitle().toString());
        View walnut = Lists.row(list(), R.id.productlistitem_title_textview, "Walnut Serving Board");
        // Only part of the text is checked, so the price and shop name can carry formatting or
        // labels around the values.
        assertTrue(((TextView) walnut.findViewById(R.id.productlistitem_priceview)).getText().toString().contains("49"));
        assertTrue(((TextView) walnut.findViewById(R.id.productlistitem_shopname_textview)).getText().toString().contains("bernd"));

        // The list is fetched through the requester and passed in, so the second screen shows it
        // without loading by id.
        ProductList list = StandIn.di().getValriVioRequester().getProductList("diy-4003-alternatives")
                .toBlocking().first().body();
        start(ProductListActivity.createWithProductList(StandIn.app(), list, "Handmade mugs"));
        StandIn.waitUntil(() -> products().size() == 3);
        assertEquals(Arrays.asList("Blue Glazed Mug", "Speckled Ceramic Bowl", "Ceramic Tea Light Holder"), products());
    }

    @Test
    public void anUnknownListShowsTheErrorView() {
        start(ProductListActivity.createInstance(StandIn.app(), "Gone", "no-such-list"));

        ViewAnimator states = mActivity.findViewById(R.id.content_loading_error_viewanimator);
        // Child 1 of the animator is the error view that an unknown list id must switch to.
        StandIn.waitUntil(() -> states.getDisplayedChild() == 1);
    }

    @Test
    public void aProductOpensItsPageAndItsShopTheShopPage() {
        start(ProductListActivity.createInstance(StandIn.app(), "Boards to oil", "diy-4002-matching"));
        StandIn.waitUntil(() -> products().size() == 3);

        Lists.row(list(), R.id.productlistitem_title_textview, "Walnut Serving Board")
                .findViewById(R.id.productlistitem_product_viewgroup).performClick();
        // The product area opens DetailsActivity with the product's id (2002) under
        // "keyProductId".
        Intent product = nextStarted();
        assertEquals(DetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2002L, product.getLongExtra("keyProductId", 0));

        Lists.row(list(), R.id.productlistitem_title_textview, "Walnut Serving Board")
                .findViewById(R.id.productlistitem_shop_viewgroup).performClick();
        // The shop area also opens DetailsActivity, but with the shop id under "keyShopId".
        Intent shop = nextStarted();
        assertEquals(DetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("holzwerk", shop.getStringExtra("keyShopId"));
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes it
        // from the queue, so the same call that sees it must keep it.
        Intent[] next = new Intent[1];
        StandIn.waitUntil(() -> (next[0] = shadowOf(mActivity).getNextStartedActivity()) != null);
        return next[0];
    }

    private void start(Intent intent) {
        mActivity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    private RecyclerView list() {
        return mActivity.findViewById(R.id.mylistings_recyclerview);
    }

    private List<String> products() {
        return Lists.texts(list(), R.id.productlistitem_title_textview);
    }
}
