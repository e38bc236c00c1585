/*
 * Checks the product page's content, its related products list, the shop view and back navigation,
 * and the seller's edit action. Each test opens a page with Screens.productPage and an origin
 * constant, and the origin decides what is shown: FROM_MY_LISTING hides add-to-bag. Prices from
 * shops in other currencies are shown converted to euros by server rates, and the expected strings
 * follow from that arithmetic.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import static com.valrivio.shopping.app.testing.Screens.productPage;
import static com.valrivio.shopping.app.testing.Screens.productTitles;
import static com.valrivio.shopping.app.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsFragment;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void productPageShowsTheProductInEurosWithRelatedProductsAndBackReturnsFromItsShop() {
        DetailsActivity page = productPage(2010, DetailsActivity.FROM_HOME);
        // The related heading's count arrives last, so waiting for "(3)" ensures the list and
        // prices are filled in.
        StandIn.waitUntil(() -> text(page, R.id.productdetails_related_textview).endsWith("(3)"));

        // Clara's shop sells in pounds: 38.00 (was 45.00) at the server's 0.86 pounds per euro.
        assertEquals("Striped Lambswool Scarf", text(page, R.id.productdetails_title_textview));
        // 45.00 / 0.86 = 52.33 and 38.00 / 0.86 = 44.19: the old price is shown first, the sale
        // price on the next line.
        assertEquals("52.33€\n44.19€", text(page, R.id.productdetails_price_textview));
        // (52.33 - 44.19) / 52.33 is about 15.6 percent, shown as -16%.
        assertEquals("-16%", text(page, R.id.productdetails_percent_discount_textview));
        assertEquals("Sale", text(page, R.id.productdetails_badge_textview));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.productdetails_cover_view_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.productdetails_cover_view_pager_indicator).getVisibility());
        Spinner quantity = page.findViewById(R.id.productdetails_addtobag_quantity_spinner);
        // The quantity spinner offers five choices and starts on the first, "1".
        assertEquals(5, quantity.getCount());
        assertEquals("1", quantity.getSelectedItem());
        assertEquals("Shipping to United Kingdom", text(page, R.id.productdetails_shipping_to_textview));
        assertEquals("clara", text(page, R.id.productdetails_shop_name_textview));
        assertEquals("(1)", text(page, R.id.productdetails_ratings_count_textview));
        assertEquals("Shipping and payment", text(page.findViewById(R.id.productdetails_shipping_and_payment_inforowview),
                R.id.productdetails_info_item_title_textview));
        RecyclerView list = page.findViewById(R.id.mylistings_recyclerview);
        // The page itself heads the list, the products of the same categories follow.
        assertEquals(Arrays.asList("Striped Lambswool Scarf", "Chunky Merino Scarf", "Cable Knit Beanie", "Pompom Hat for Kids"),
                productTitles(list));

        // Tapping the shop info swaps the details_content fragment for the shop details in the
        // same activity.
        page.findViewById(R.id.productdetails_shop_info_viewgroup).performClick();
        StandIn.waitUntil(() -> text(page, R.id.shopsummary_location_text).equals("Leeds, United Kingdom"));
        assertTrue(Screens.content(page, R.id.details_content) instanceof ShopDetailsFragment);

        page.onBackPressed();
        // Back pops the shop fragment; the product fragment returns, and the wait covers its title
        // being filled again.
        StandIn.waitUntil(() -> Screens.content(page, R.id.details_content) instanceof ProductDetailsFragment);
        StandIn.waitUntil(() -> text(page, R.id.productdetails_title_textview).equals("Striped Lambswool Scarf"));
        // The restored fragment shows the same converted prices as on first display.
        assertEquals("52.33€\n44.19€", text(page, R.id.productdetails_price_textview));
    }

    @Test
    public void withoutRecommendationsTheShopsOwnProductsFollow() {
        DetailsActivity page = productPage(2020, DetailsActivity.FROM_SEARCH);

        // Dorota's shop sells in zloty: 39.00 at 4.30 zloty per euro.
        assertEquals("9.07€", text(page, R.id.productdetails_price_textview));
        RecyclerView list = page.findViewById(R.id.mylistings_recyclerview);
        // 1 + 6: the page's own product heads the list, followed by six of the shop's products.
        StandIn.waitUntil(() -> productTitles(list).size() == 1 + 6);
        assertTrue(productTitles(list).containsAll(Arrays.asList("Blue Glazed Mug", "Tall Stoneware Vase")));
        assertEquals("Related products (6)", text(page, R.id.productdetails_related_textview));
    }

    @Test
    public void theSellersEditActionOpensTheListingsEditPage() {
        DetailsActivity page = productPage(2001, DetailsActivity.FROM_MY_LISTING);
        // Opened from the seller's own listings, the page has no add-to-bag area.
        assertEquals(View.GONE, page.findViewById(R.id.productdetails_add_to_bag_viewgroup).getVisibility());

        shadowOf(page).clickMenuItem(R.id.menu_main_edit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's confirm button, which starts
        // the next activity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, edit.getAction());
        // The edit action opens the listing's edit page as an ACTION_VIEW on its web address, with
        // the product id in the path.
        assertEquals("https://shop.example/seller/products/2001/edit", edit.getDataString());
    }
}
