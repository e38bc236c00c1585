/*
 * Checks that a shop page's info button opens ShopLegalActivity showing the shop's featured
 * message and its legal sections in a fixed order, and that the dispute resolution button there
 * leads on to LegalWebActivity. follow() is used to reach each started screen, and the section
 * headers are read from the children of content_layout.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.legal;

import static com.valrivio.shopping.app.testing.Screens.follow;
import static com.valrivio.shopping.app.testing.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopLegalTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theShopsInfoButtonShowsItsLegalTexts() {
        DetailsActivity page = Screens.shopPage("claras-knits");
        page.findViewById(R.id.shopsummary_info_button).performClick();
        ShopLegalActivity legal = follow(page, ShopLegalActivity.class);

        assertEquals("Custom colours on request!", text(legal, R.id.shop_featured_message));
        ViewGroup sections = legal.findViewById(R.id.content_layout);
        List<String> headers = new ArrayList<>();
        // Child 0 of content_layout is skipped, so children 1 to 8 give the eight headers, each
        // child index one ahead of its place in the list.
        for (int i = 1; i < sections.getChildCount(); i++) {
            headers.add(text(sections.getChildAt(i), R.id.shoplegalitem_header_textview));
        }
        assertEquals(Arrays.asList("Imprint", "About the shop", "Terms and conditions", "Cancellation policy",
                "Shipping", "FAQ", "Customer service", "Online dispute resolution"), headers);
        // Child 7 is therefore the seventh section, Customer service, whose text is checked here.
        assertEquals("Messages are answered within 48 hours.", text(sections.getChildAt(7), R.id.shoplegalitem_text));

        // follow() is called only to reach LegalWebActivity; its return value is not used.
        legal.findViewById(R.id.shop_legal_go_to_odr_button).performClick();
        follow(legal, LegalWebActivity.class);
    }
}
