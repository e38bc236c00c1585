/*
 * Checks the contact-shop popup on a product page: a message sent by a logged-in user reaches the
 * seller's conversation with the product attached, a logged-out user is asked to log in, and the
 * server's two refusals each show their own toast. popup() waits for the ContactShopPopupFragment
 * child dialog of the product fragment and returns its view. send() fills in the text and taps
 * send.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup;

import static com.valrivio.shopping.app.testing.Screens.productPage;
import static com.valrivio.shopping.app.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.details.productdetails.ProductDetailsFragment;
import com.valrivio.shopping.app.navigation.events.ShopContactEvent;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactShopPopupTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theMessageGoesToTheShopsSellerWithTheProduct() {
        StandIn.login("anna", "anna-pass-1");
        DetailsActivity page = productPage(2010, DetailsActivity.FROM_HOME);
        // The contact button opens the popup as a child dialog of the product fragment.
        page.findViewById(R.id.productdetails_shop_contact_button).performClick();
        View popup = popup(page);

        View send = popup.findViewById(R.id.contactshop_send);
        // Send stays disabled while the text field is empty, and turns on once text is entered.
        assertFalse(send.isEnabled());
        ((EditText) popup.findViewById(R.id.contactshop_edittext)).setText("Is the scarf machine washable?");
        assertTrue(send.isEnabled());
        send.performClick();
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.contactshop_message_sent)));

        // The first conversation on the first page of 20 is taken to be the one just written to.
        Conversation latest = StandIn.di().getValriVioRequester().getConversationList(1, 20)
                .toBlocking().first().body().get(0);
        assertEquals("u1003", latest.getConversationId());
        SingleMessage message = latest.getMessages().get(0);
        assertEquals("Is the scarf machine washable?", message.getMessageText());
        // The message carries the product it was sent from, 2010.
        assertEquals(2010, message.getMessageProduct().getId());
    }

    @Test
    public void loggedOutAsksToLogInAndTheServersRefusalsShowTheirOwnMessages() {
        DetailsActivity loggedOut = productPage(2010, DetailsActivity.FROM_HOME);
        loggedOut.findViewById(R.id.productdetails_shop_contact_button).performClick();
        StandIn.waitUntil(Screens::loginAsked);

        // Emil has not confirmed his e-mail address: he may not write (403) and not be written to (422).
        StandIn.login("anna", "anna-pass-1");
        DetailsActivity page = productPage(2010, DetailsActivity.FROM_HOME);
        ((ProductDetailsFragment) Screens.content(page, R.id.details_content))
                .onHandleNavigationEvent(new ShopContactEvent(1005, 2010L));
        send(popup(page), "Hello Emil");
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.contactshop_message_send_failed_with_receiver_opt_in)));

        // Logging in as the other account, the same popup is opened to write to the shop of
        // product 2010.
        StandIn.login("emil", "emil-pass-1");
        DetailsActivity emilsPage = productPage(2010, DetailsActivity.FROM_HOME);
        emilsPage.findViewById(R.id.productdetails_shop_contact_button).performClick();
        View popup = popup(emilsPage);
        send(popup, "Hello Clara");
        // The toast text comes from the shared app resources, so the first page's getString gives
        // the same string.
        StandIn.waitUntil(() -> toast().equals(page.getString(R.string.contactshop_message_send_failed_with_opt_in)));
        // After the refusal the popup's content stays visible rather than closing.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.contactshop_content_layout).getVisibility());
    }

    private static View popup(DetailsActivity page) {
        ProductDetailsFragment details = (ProductDetailsFragment) Screens.content(page, R.id.details_content);
        // The fragment is found before its view is created, so both the dialog and its view must
        // exist before the view is returned.
        StandIn.waitUntil(() -> Screens.childDialog(details, ContactShopPopupFragment.class) != null
                && Screens.childDialog(details, ContactShopPopupFragment.class).getView() != null);
        return Screens.childDialog(details, ContactShopPopupFragment.class).getView();
    }

    private static void send(View popup, String text) {
        ((EditText) popup.findViewById(R.id.contactshop_edittext)).setText(text);
        popup.findViewById(R.id.contactshop_send).performClick();
    }
}
