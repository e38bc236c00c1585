/*
 * Covers the dialog that opens from a cart row's remove button. Setup logs a user in, opens the
 * cart and waits for rows; openDeleteDialog taps Remove on the first product row, waits for the
 * dialog fragment by tag and checks the product it names. Deleting and moving to the pinboard each
 * take the item off the cart, and the tests confirm this both on screen and through the requester.
 */
package com.valrivio.shopping.app.bussiness.cart.deletedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valrivio.shopping.app.testing.Screens.text;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.services.cart.CartIntentService;
import com.valrivio.shopping.app.testing.Services;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DeleteDialogFragmentTest {

    private CartActivity cart;
    private RecyclerView list;

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");
        cart = Robolectric.buildActivity(CartActivity.class, CartActivity.createStartIntent(StandIn.app())).setup().get();
        list = cart.findViewById(R.id.cart_recyclerView);
        // Rows load asynchronously, so nothing is tapped until at least one child exists.
        StandIn.waitUntil(() -> list.getChildCount() > 0);
    }

    /** Taps Remove on the first product row (Walnut Serving Board) and returns the dialog's view. */
    private View openDeleteDialog() {
        // Child 1 is the first product row; the fragment in cart_content hosts the dialog as a
        // child fragment.
        list.getChildAt(1).findViewById(R.id.cart_remove_button).performClick();
        Fragment cartFragment = cart.getSupportFragmentManager().findFragmentById(R.id.cart_content);
        // The dialog is added asynchronously after the click, so its view is read only once the
        // tag is found.
        StandIn.waitUntil(() -> cartFragment.getChildFragmentManager()
                .findFragmentByTag("TAG_DELETE_DIALOG_FRAGMENT") != null);
        View dialog = cartFragment.getChildFragmentManager().findFragmentByTag("TAG_DELETE_DIALOG_FRAGMENT").getView();
        assertEquals("Walnut Serving Board", text(dialog, R.id.fragment_delete_confirmation_product_title_textview));
        assertEquals("49.90€", text(dialog, R.id.fragment_delete_confirmation_product_price_textview));
        return dialog;
    }

    private String totalAmount() {
        return text(cart.getWindow().getDecorView(), R.id.cart_total_amount_textview);
    }

    /**
     * Searches the whole tree depth first and stops at the first TextView whose text equals the
     * given string exactly.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int cartCountOnServer() {
        // Reads the cart's product count straight from the requester, independent of what the
        // screen shows.
        return StandIn.di().getValriVioRequester().getCartItems().toBlocking().first().body().getProductsCount();
    }

    @Test
    public void deleteRemovesTheItemOnTheServerAndReloadsTheCart() {
        View dialog = openDeleteDialog();

        dialog.findViewById(R.id.fragment_delete_confirmation_delete_textview).performClick();

        // One of the three items is removed, so the total drops from 3 to 2 items.
        StandIn.waitUntil(() -> totalAmount().equals("Total (2 items)"));
        assertEquals(2, cartCountOnServer());
        // The started cart service must be run here for the cart manager's count to follow the
        // server's count of 2.
        Services.runStarted(CartIntentService.class);
        StandIn.waitUntil(() -> StandIn.di().getCartManager().getCartItemsCount() == 2);
    }

    @Test
    public void moveToPinboardPinsTheItemThenRemovesItWithItsSnackbar() {
        View dialog = openDeleteDialog();
        assertEquals("Move to pinboard", text(dialog, R.id.fragment_delete_confirmation_pin_textview));

        dialog.findViewById(R.id.fragment_delete_confirmation_pin_textview).performClick();

        // The pin option removes the item and shows its own snackbar inside the list coordinator.
        StandIn.waitUntil(() -> showsText(cart.findViewById(R.id.cart_list_coordinator),
                "The product was moved to your pinboard."));
        assertEquals("Total (2 items)", totalAmount());
        assertEquals(2, cartCountOnServer());
        List<Product> pins = StandIn.di().getValriVioRequester().getPinboardList(1, 50, null)
                .toBlocking().first().body();
        // Product 2002, the removed board, must now be on the first pinboard page of up to 50
        // entries.
        assertTrue(pins.stream().anyMatch(p -> p.getId() == 2002L));
    }
}
