/*
 * Drives the shop details screen under Robolectric in two tests. The first checks the shop
 * summary, then narrows the product list by a category from the start drawer and by the sale
 * filter from the end drawer. The second logs in, pins the shop to the favourites and sends a
 * message through the contact popup. Both open the page with Screens.shopPage and poll with
 * StandIn.waitUntil, because lists, feedback and server answers arrive asynchronously. Server-side
 * effects are read back through the requester from StandIn.di() with toBlocking, so the pin and
 * the message must have reached it before those reads.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import static com.valrivio.shopping.app.testing.Screens.productTitles;
import static com.valrivio.shopping.app.testing.Screens.text;
import static com.valrivio.shopping.app.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup.ContactShopPopupFragment;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any page being built, because every page below loads its
        // contents as soon as it is opened.
        StandIn.server();
    }

    @Test
    public void shopPageShowsTheShopAndItsProductsByCategoryAndRefine() {
        DetailsActivity page = Screens.shopPage("claras-knits");
        assertEquals("Leeds, United Kingdom", text(page, R.id.shopsummary_location_text));
        assertEquals("Cosy knitwear and hand-dyed yarn from Yorkshire.", text(page, R.id.shopsummary_description_text));
        assertEquals("(1)", text(page, R.id.shopsummary_ratingbar_count));
        assertEquals(3f, ((RatingBar) page.findViewById(R.id.shopsummary_ratingbar)).getRating(), 0f);
        RecyclerView products = page.findViewById(R.id.mylistings_recyclerview);
        // Seven products is the shop's full list; the amount label is checked only after the list
        // has filled, so it reflects the loaded total.
        StandIn.waitUntil(() -> productTitles(products).size() == 7);
        assertEquals("7", text(page, R.id.product_list_amount));

        DrawerLayout drawers = page.findViewById(R.id.shopdetails_drawerlayout);
        // The categories button opens the start-side drawer and the refine button the end-side
        // one; a click alone leaves the drawer mid-slide, hence opened() after each.
        page.findViewById(R.id.categories_button).performClick();
        opened(drawers, GravityCompat.START);
        RecyclerView categories = page.findViewById(R.id.shopcategories_recyclerview);
        // Row 1 of the category list is the second category; choosing it narrows the products to
        // exactly three and sets the current-category label.
        assertEquals("Yarn & bags", text(categories.getChildAt(1), android.R.id.text1));
        categories.getChildAt(1).performClick();
        StandIn.waitUntil(() -> productTitles(products).equals(
                Arrays.asList("Hand-dyed Merino Yarn", "Organic Cotton Yarn", "Knitted Tote Bag")));
        assertEquals("Category: Yarn & bags", text(page, R.id.shopcategories_current_category_textview));

        // Resetting first brings back all seven products, so the sale filter is applied to the
        // whole shop rather than to the chosen category's three.
        page.findViewById(R.id.shopcategories_reset_category_button).performClick();
        StandIn.waitUntil(() -> productTitles(products).size() == 7);
        page.findViewById(R.id.refine_button).performClick();
        opened(drawers, GravityCompat.END);
        ((CheckBox) page.findViewById(R.id.refine_sale_checkbox)).setChecked(true);
        page.findViewById(R.id.refine_apply_button).performClick();
        StandIn.waitUntil(() -> productTitles(products).equals(Arrays.asList("Striped Lambswool Scarf")));
    }

    @Test
    public void theShopIsPinnedToTheFavouritesAndContacted() {
        // Logging in comes first because pinning and contacting act as a user, and the favourites
        // and conversations read back below belong to that user.
        StandIn.login("anna", "anna-pass-1");
        DetailsActivity page = Screens.shopPage("claras-knits");
        CheckBox pin = page.findViewById(R.id.shopsummary_pin_switch);
        // The pin starts unchecked, so seeing it checked later proves the click changed it.
        assertTrue(!pin.isChecked());

        // The click goes to the frame around the switch. Three effects are then awaited in turn:
        // id 502 appears among the favourite shop ids, the switch turns checked, and the snackbar
        // shows the pin feedback text.
        page.findViewById(R.id.shopsummary_pin_switch_frame).performClick();
        StandIn.waitUntil(() -> favouriteShopIds().contains(502L));
        StandIn.waitUntil(pin::isChecked);
        StandIn.waitUntil(() -> text(page, android.support.design.R.id.snackbar_text)
                .equals(page.getString(R.string.shop_pin_feedback_msg)));

        page.findViewById(R.id.shopsummary_contact_button).performClick();
        // The contact popup is a dialog fragment owned by the ShopDetailsFragment in
        // details_content, so it is found through that fragment and polled until it exists.
        ShopDetailsFragment shop = (ShopDetailsFragment) Screens.content(page, R.id.details_content);
        StandIn.waitUntil(() -> Screens.childDialog(shop, ContactShopPopupFragment.class) != null);
        View popup = Screens.childDialog(shop, ContactShopPopupFragment.class).getView();
        ((EditText) popup.findViewById(R.id.contactshop_edittext)).setText("Do you knit to order?");
        popup.findViewById(R.id.contactshop_send).performClick();
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.contactshop_message_sent)));
        // Page 1 of the conversations, up to 20, must start with conversation u1003 once the send
        // is confirmed by the toast.
        assertEquals("u1003", StandIn.di().getValriVioRequester().getConversationList(1, 20)
                .toBlocking().first().body().get(0).getConversationId());
    }


    /** Waits for the drawer to slide open; the slide moves on as its parent draws it. */
    private static void opened(DrawerLayout drawers, int gravity) {
        // The bitmap has the parent's size so draw() has a full canvas; it is created once and
        // reused on every poll.
        View parent = (View) drawers.getParent();
        Canvas canvas = new Canvas(Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888));
        StandIn.waitUntil(() -> {
            parent.draw(canvas);
            return drawers.isDrawerOpen(gravity);
        });
    }

    /**
     * Collects the ids from page 1 of the logged-in user's favourite shops, at most 20, blocking
     * on the first answer; favourites beyond the first 20 are not seen.
     */
    private static List<Long> favouriteShopIds() {
        List<Long> ids = new java.util.ArrayList<>();
        for (FavouriteShop shop : StandIn.di().getValriVioRequester().getFavouriteShops(1, 20).toBlocking().first().body()) {
            ids.add(shop.getId());
        }
        return ids;
    }
}
