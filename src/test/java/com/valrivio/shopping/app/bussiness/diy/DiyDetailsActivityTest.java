package com.valrivio.shopping.app.bussiness.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.diy.details.DiyDetailsActivity;
import com.valrivio.shopping.app.bussiness.productgallery.ProductGalleryActivity;
import com.valrivio.shopping.app.bussiness.productlist.ProductListActivity;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiyDetailsActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    private static Activity open(int tutorialId) {
        return Robolectric.buildActivity(DiyDetailsActivity.class,
                DiyDetailsActivity.createForTutorialId(StandIn.app(), tutorialId)).setup().visible().get();
    }

    @Test
    public void tutorialShowsItsPagesWithTheMarkdownParsed() {
        Activity activity = open(4002);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Oil a wooden cutting board") != null);

        ViewPager pager = activity.findViewById(R.id.tutorial_details_viewpager);
        // author, header, two steps and the "more" page
        assertEquals(5, pager.getAdapter().getCount());
        assertNotNull(Views.withText(root, "You need: food-safe oil and a cloth."));
        assertNull(Views.withText(root, "**"));
    }

    @Test
    public void sharingATutorialOpensTheChooserWithItsLongLink() {
        Activity activity = open(4002);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Oil a wooden cutting board") != null);

        shadowOf(activity).clickMenuItem(R.id.menu_main_share);
        // The link shortener can't be reached here, so the long link with its campaign is shared.
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("4002"));
        assertNotNull(share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void productListOfATutorialOpensItsProductsAndTheAttachmentStartsDownloading() {
        Activity activity = open(4001);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Knit a chunky scarf") != null);

        // A product list preview loads its list; "more" (shown for lists of over three products)
        // opens the product list screen with it.
        String more = activity.getString(R.string.show_more_products, "5");
        StandIn.waitUntil(() -> Views.withText(root, more) != null);
        Views.withText(root, more).performClick();
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent productList = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), productList.getComponent().getClassName());

        // The attachment row hands the file to the system's DownloadManager and shows its progress.
        View attachmentRow = root.findViewById(R.id.diydetails_attachment_layout);
        attachmentRow.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.diy_details_attachment_progress).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.diy_details_attachment_text).getVisibility());
    }

    @Test
    public void anImageOpensTheGalleryAndTheReturnedPositionMovesThePager() {
        Activity activity = open(4001);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Knit a chunky scarf") != null);
        ViewPager images = root.findViewById(R.id.diydetails_view_pager);
        StandIn.waitUntil(() -> images.getChildCount() > 0);

        images.getChildAt(0).findViewById(R.id.gallery_image).performClick();
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getStringArrayListExtra(ProductGalleryActivity.EXTRA_IMAGE_URL_LIST).size());

        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(ProductGalleryActivity.EXTRA_IMAGE_POSITION, 1));
        assertEquals(1, images.getCurrentItem());
    }
}
