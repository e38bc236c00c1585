/*
 * Opens the info pages of a product page, namely description, shipping and payment, and terms, and
 * checks the server text they show. On the default configuration each row tap starts a
 * PDPDetailActivity, which next() obtains from the page. With the sw720dp qualifier, the terms
 * open instead as a PDPTcFragment dialog inside the page, which dialogText() reads.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import static com.valrivio.shopping.app.testing.Screens.follow;
import static com.valrivio.shopping.app.testing.Screens.productPage;
import static com.valrivio.shopping.app.testing.Screens.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.details.productdetails.tc.PDPTcFragment;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PDPInfoPagesTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void infoRowsOpenTheDescriptionShippingAndTermsPages() {
        // Product 2001 is opened with the FROM_HOME origin.
        DetailsActivity page = productPage(2001, DetailsActivity.FROM_HOME);

        page.findViewById(R.id.productdetails_description_inforowview).performClick();
        // Each row starts a new PDPDetailActivity; the page itself stays the activity that is
        // clicked.
        PDPDetailActivity description = next(page);
        // Content arrives from the server after the screen is shown, so the test waits for
        // non-empty text before comparing.
        StandIn.waitUntil(() -> !text(description, R.id.pdpdescription_description_textview).isEmpty());
        assertEquals("A sturdy oak board for everyday cutting. Oiled with linseed oil.",
                text(description, R.id.pdpdescription_description_textview));
        assertEquals("Solid European oak", text(description, R.id.pdpdescription_material_description_textview));

        page.findViewById(R.id.productdetails_shipping_and_payment_inforowview).performClick();
        PDPDetailActivity shipping = next(page);
        ViewGroup fees = shipping.findViewById(R.id.pdppaymentandshipping_shipping_fees_wrapper);
        // The fee rows are added only once the server answers; an empty wrapper means nothing has
        // arrived yet.
        StandIn.waitUntil(() -> fees.getChildCount() > 0);
        // The country label is the key view of child 0, and the fee amount is the value view of
        // child 1.
        assertEquals("Germany", text(fees.getChildAt(0), R.id.paymentandshipping_rowkey_textview));
        assertEquals("4.90 €", text(fees.getChildAt(1), R.id.paymentandshipping_rowvalue_textview));
        ViewGroup payments = shipping.findViewById(R.id.pdppaymentandshipping_payment_methods_wrapper);
        assertEquals("Bank transfer", text(payments.getChildAt(0), R.id.paymentandshipping_rowkey_textview));

        page.findViewById(R.id.productdetails_terms_and_conditions_inforowview).performClick();
        PDPDetailActivity terms = next(page);
        StandIn.waitUntil(() -> !text(terms, R.id.viewpdptc_terms_text_textview).isEmpty());
        // The shop's markdown ("## Terms", a numbered list) is shown as formatted text.
        assertEquals("Terms\n\nContracts are made in German or English.\nPrices include VAT.",
                text(terms, R.id.viewpdptc_terms_text_textview));
        assertEquals("Returns", text(terms, R.id.viewpdptc_return_policy_title_textview));
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void onTabletsTheInfoPagesOpenAsDialogs() {
        DetailsActivity page = productPage(2001, DetailsActivity.FROM_HOME);

        page.findViewById(R.id.productdetails_terms_and_conditions_inforowview).performClick();
        // Until the dialog exists, dialogText returns "", which fails startsWith and so keeps the
        // wait going.
        StandIn.waitUntil(() -> dialogText(page, R.id.viewpdptc_imprint_text_textview).startsWith("Holzwerk Bernd"));
    }

    private static PDPDetailActivity next(DetailsActivity page) {
        // Typed helper around Screens.follow, which is given the page and the expected screen
        // class.
        return follow(page, PDPDetailActivity.class);
    }

    private static String dialogText(DetailsActivity page, int id) {
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Only a PDPTcFragment whose dialog has been created is read; other fragments of the
            // page are skipped.
            if (f instanceof PDPTcFragment && ((DialogFragment) f).getDialog() != null) {
                // The dialog has its own window, so the text is looked up from that window's decor
                // view rather than from the page.
                View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                return text(root, id);
            }
        }
        // "" stands for "no dialog yet" and is what callers wait past.
        return "";
    }
}
