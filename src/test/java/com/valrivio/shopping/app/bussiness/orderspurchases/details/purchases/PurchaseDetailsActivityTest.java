/*
 * Robolectric tests for the purchase details screen. Each test runs against the server that
 * StandIn.server() sets up, logs in or stays logged out, and builds the activity through start().
 * It then waits for the screen to fill in before clicking views and checking the intents, dialogs
 * and toasts that follow. The helpers screen, shown, nextStarted and giveRating come from
 * OrderDetailsActivityTest, so changing them there changes these tests too. Purchase 7009 covers
 * the summary, card payment and messages, 7010 the wallet path, 7004 rating, and 7006 a purchase
 * of another account.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases;

import static com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivityTest.giveRating;
import static com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivityTest.nextStarted;
import static com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivityTest.screen;
import static com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valrivio.shopping.app.testing.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.mangopay.MangoPayWebActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDetailsActivityTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of the StandIn.login call that most tests make first.
        StandIn.server();
    }

    @Test
    public void detailsShowTheSectionsTheAdjustmentReasonAndTheShopNameOpensTheShop() {
        StandIn.login("anna", "anna-pass-1");
        PurchaseDetailsActivity activity = start(7009);
        // The summary fields only hold their values once the purchase has loaded, so the test
        // first waits for the item title.
        StandIn.waitUntil(() -> screen(activity).contains("Hand-dyed Merino Yarn"));
        assertEquals("7009", text(activity, R.id.orderpurchase_summary_order_nr_textview));
        // The expected label is read from the activity's own resources, so the check does not
        // depend on the device language.
        assertEquals(activity.getString(R.string.purchasedetails_seller_label), text(activity, R.id.orderpurchase_summary_towards_label));
        assertTrue(screen(activity).contains("Berlin"));
        assertTrue(shown(activity, R.id.cart_seller_adjustment_total_container));

        // The click opens an AlertDialog, which ShadowDialog.getLatestDialog returns. The seller's
        // reason is in its android.R.id.message view.
        activity.findViewById(R.id.orderpurchase_summary_adjustment_text).performClick();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Three skeins fit in a letter, so shipping is cheaper.",
                ((TextView) reason.findViewById(android.R.id.message)).getText().toString());
        // Closed before the shop-name click so it does not stay open over the rest of the test.
        reason.dismiss();

        activity.findViewById(R.id.orderpurchase_summary_towards_name).performClick();
        Intent shop = nextStarted(activity);
        assertEquals(DetailsActivity.class.getName(), shop.getComponent().getClassName());
        // Only the extras' toString is searched for the shop's identifier, so the extra's key name
        // is not pinned down.
        assertTrue(shop.getExtras().toString().contains("claras-knits"));
    }

    @Test
    public void payingByCardOpensTheMangoPayPageAndTheScreenReloadsAfterPayment() {
        StandIn.login("anna", "anna-pass-1");
        PurchaseDetailsActivity activity = start(7009);
        StandIn.waitUntil(() -> shown(activity, R.id.order_purchase_payment_mangopay_layout));
        activity.findViewById(R.id.order_purchase_payment_mangopay_layout).performClick();
        // Unlike peekNextStartedActivity, getNextStartedActivity removes the intent from the
        // queue, so this intent can be read only once.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MangoPayWebActivity.class.getName(), pay.getComponent().getClassName());
        // The extras string is passed as the failure message, so a failing check shows what was
        // actually sent.
        assertTrue(pay.getExtras().toString(), pay.getExtras().toString().contains("/purchase/7009/pay"));

        // Delivers RESULT_OK for the payment intent to the activity's onActivityResult, as if the
        // payment page had returned.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.mangopay_payment_success_message), ShadowToast.getTextOfLatestToast());
        // The activity's own result code becomes 1001 after a successful payment. Only after that
        // does the test check that the item is still on screen.
        StandIn.waitUntil(() -> shadowOf(activity).getResultCode() == 1001);
        assertTrue(screen(activity).contains("Hand-dyed Merino Yarn"));
    }

    @Test
    public void payingByWalletGoesThroughPayPalWhoseHostsEndInTheErrorPath() {
        StandIn.login("anna", "anna-pass-1");
        PurchaseDetailsActivity activity = start(7010);
        // The status view shows the text inside double quotes, so the expected value wraps the
        // loading-failed string in quotes.
        String failed = "\"" + activity.getString(R.string.payment_paypal_label_loading_failed) + "\"";
        StandIn.waitUntil(() -> shown(activity, R.id.orderpurchasestate_paypal_status_text)
                && failed.equals(text(activity, R.id.orderpurchasestate_paypal_status_text)));
        assertEquals(activity.getString(R.string.pay_pal_button_reload_text),
                text(activity, R.id.orderpurchasestate_payment_pay_pal_textview));
        // The wallet button must stay enabled after the failure, so the reload text it shows can
        // still be pressed.
        assertTrue(activity.findViewById(R.id.order_purchase_payment_paypal_layout).isEnabled());
    }

    @Test
    public void theBuyerRatesTheSellerAndTheRatingIsShown() {
        StandIn.login("anna", "anna-pass-1");
        PurchaseDetailsActivity activity = start(7004);
        // giveRating is called with 5 stars, and the view it returns receives the written comment.
        giveRating(activity, 5).setText("Lovely mugs, well packed.");
        activity.findViewById(R.id.order_purchase_give_rating_send).performClick();
        StandIn.waitUntil(() -> screen(activity).contains("Lovely mugs, well packed."));
        assertTrue(screen(activity).contains(activity.getString(R.string.see_your_rating_title)));
    }

    @Test
    public void messagesOpenTheOrderConversation() {
        StandIn.login("anna", "anna-pass-1");
        PurchaseDetailsActivity activity = start(7009);
        StandIn.waitUntil(() -> shown(activity, R.id.orderpurchase_summary_messages_textview));
        activity.findViewById(R.id.orderpurchase_summary_messages_textview).performClick();
        Intent next = nextStarted(activity);
        assertEquals(SingleConversationActivity.class.getName(), next.getComponent().getClassName());
        // The conversation is identified by the purchase id with an "o" prefix, here "o7009".
        assertTrue(next.getExtras().toString().contains("o7009"));
    }

    @Test
    public void withoutLoginItAsksToLogInAndAnotherAccountsPurchaseSaysSoAndCloses() {
        // No login has happened yet in this test, so this first activity starts logged out. It
        // waits for child 3 of the loading/error animator.
        PurchaseDetailsActivity loggedOut = start(7009);
        StandIn.waitUntil(() -> ((ViewAnimator) loggedOut.findViewById(R.id.content_loading_error_viewanimator))
                .getDisplayedChild() == 3);

        StandIn.login("anna", "anna-pass-1");
        PurchaseDetailsActivity other = start(7006);
        // A purchase belonging to another account closes the activity. The wrong-account toast is
        // read only after isFinishing turns true.
        StandIn.waitUntil(other::isFinishing);
        assertEquals(other.getString(R.string.default_wrong_account), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the activity from the intent that createForPurchaseId makes for the given id. setup()
     * takes it through create, start and resume before it is returned.
     */
    private static PurchaseDetailsActivity start(long purchaseId) {
        return Robolectric.buildActivity(PurchaseDetailsActivity.class,
                PurchaseDetailsActivity.createForPurchaseId(StandIn.app(), purchaseId)).setup().get();
    }
}
