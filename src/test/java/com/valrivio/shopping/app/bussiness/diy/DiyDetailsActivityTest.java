/*
 * Exercises the tutorial details screen opened by tutorial id. The tests cover its pages and
 * parsed markdown, the read-more footer of the expandable description, sharing, a product list
 * preview and a downloadable attachment. They also cover opening another tutorial within the same
 * screen and the round trip to the image gallery. Each test opens the screen through open() and
 * waits for the tutorial's title text before acting, because contents arrive asynchronously.
 * Download status polling runs on RxJava's IO scheduler, which one test swaps for a TestScheduler;
 * tearDown resets the hooks after every test.
 */
package com.valrivio.shopping.app.bussiness.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.diy.details.DiyDetailsActivity;
import com.valrivio.shopping.app.bussiness.productgallery.ProductGalleryActivity;
import com.valrivio.shopping.app.bussiness.productlist.ProductListActivity;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.testing.Views;
import com.valrivio.shopping.app.view.ExpandableTextLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class DiyDetailsActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static Activity open(int tutorialId) {
        // setup().visible() takes the activity to resumed and attaches its window, so views are
        // laid out and can be searched from the decor view.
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
        // No view found for the bare asterisks shows the markdown markers were consumed rather
        // than shown as text.
        assertNull(Views.withText(root, "**"));
    }

    /** Measures and lays out the view at its width, as a layout pass would. */
    private static void layOut(View view) {
        // forceLayout marks the view as needing layout so measure() recomputes it; the exact width
        // and unspecified height let the view report the height its current text needs.
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(),
                view.getTop() + view.getMeasuredHeight());
    }

    @Test
    public void aLongerDescriptionSetAfterLayoutOffersReadMore() {
        Activity activity = open(4002);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Oil a wooden cutting board") != null);
        ExpandableTextLayout description = root.findViewById(R.id.diydetails_description_expandable);
        TextView footer = description.findViewById(R.id.expandabletextlayout_footer_textview);
        // Twice: a footer hidden by the first pass leaves the height to the second.
        description.setText("one line");
        layOut(description);
        layOut(description);

        // The height stays capped at the line limit when the text grows.
        description.setText("one\ntwo\nthree\nfour");
        // After the text grows to four lines, a single pass must show the footer, formatted from
        // expandabletext_read_more with "3".
        layOut(description);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(activity.getString(R.string.expandabletext_read_more, "3"), footer.getText().toString());
    }

    @Test
    public void sharingATutorialOpensTheChooserWithItsLongLink() {
        Activity activity = open(4002);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Oil a wooden cutting board") != null);

        // The share menu item starts the chooser asynchronously, so the started screen is waited
        // for rather than read at once.
        shadowOf(activity).clickMenuItem(R.id.menu_main_share);
        // The link shortener can't be reached here, so the long link with its campaign is shared.
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent as EXTRA_INTENT; its plain text must contain
        // the tutorial id 4002.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("4002"));
        assertNotNull(share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void productListOfATutorialOpensItsProductsAndADownloadedAttachmentOpensTheDownloads() {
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
        // getNextStartedActivity removes the intent it returns, so the later check of the
        // downloads view sees only the intent started by that click.
        assertEquals(ProductListActivity.class.getName(), productList.getComponent().getClassName());

        // The attachment row hands the file to the system's DownloadManager and shows its progress
        // while the download status is polled in the background (held here until the download is done).
        TestScheduler io = new TestScheduler();
        // The scheduler is swapped before the click so the status polling the click starts is
        // held; until triggerActions runs, the row shows progress and hides its text.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        View attachmentRow = root.findViewById(R.id.diydetails_attachment_layout);
        attachmentRow.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.diy_details_attachment_progress).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.diy_details_attachment_text).getVisibility());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Request 0 is the first download enqueued in this test, the one this click made.
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("https://img.shop-standin.example/diy/4001/pattern.pdf", shadowOf(request).getUri().toString());

        // Marking the request successful before triggering lets the held poll find a finished
        // download, after which the row text becomes the show-downloads label.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        io.triggerActions();
        TextView attachmentText = root.findViewById(R.id.diy_details_attachment_text);
        StandIn.waitUntil(() -> attachmentText.getText().toString().equals(activity.getString(R.string.show_downloads)));
        // A second click on the same row now opens the system downloads view instead of starting
        // another download.
        attachmentRow.performClick();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anotherTutorialOpensOnTheScreensOwnBackStack() {
        Activity activity = open(4001);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Knit a chunky scarf") != null);
        // The current fragment is kept to prove later that opening another tutorial put a new
        // fragment in diy_details_content.
        Fragment first = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.diy_details_content);

        // The last page shows a random page of other tutorials of its category.
        ViewPager pager = activity.findViewById(R.id.tutorial_details_viewpager);
        // Moving to count minus 1 selects the last page; the wait checks for both the grid and an
        // item name, since the rows arrive after the grid.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        StandIn.waitUntil(() -> {
            RecyclerView grid = root.findViewById(R.id.diy_recycler_view);
            return grid != null && grid.findViewById(R.id.diy_item_name_textview) != null;
        });
        RecyclerView grid = root.findViewById(R.id.diy_recycler_view);
        TextView name = grid.findViewById(R.id.diy_item_name_textview);
        // The tutorial shown is not fixed, so its name is captured here and the check afterwards
        // uses that name.
        String other = name.getText().toString();
        // findContainingItemView climbs from the name to its row, which is the view that takes the
        // click.
        grid.findContainingItemView(name).performClick();
        StandIn.waitUntil(() -> Views.withText(root, "Knit a chunky scarf") == null
                && Views.withText(root, other) != null);
        // Compared by identity: a different fragment instance must now be in the container.
        assertTrue(first != ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.diy_details_content));

        // Back goes one tutorial up, on the same screen.
        activity.onBackPressed();
        StandIn.waitUntil(() -> Views.withText(root, "Knit a chunky scarf") != null);
        // Not finishing shows that back popped the fragment stack rather than closing the
        // activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anImageOpensTheGalleryAndTheReturnedPositionMovesThePager() {
        Activity activity = open(4001);
        View root = activity.getWindow().getDecorView();
        StandIn.waitUntil(() -> Views.withText(root, "Knit a chunky scarf") != null);
        ViewPager images = root.findViewById(R.id.diydetails_view_pager);
        StandIn.waitUntil(() -> images.getChildCount() > 0);

        // Clicking the first image page's gallery_image starts the gallery with the tutorial's
        // image list, which has two entries.
        images.getChildAt(0).findViewById(R.id.gallery_image).performClick();
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getStringArrayListExtra(ProductGalleryActivity.EXTRA_IMAGE_URL_LIST).size());

        // receiveResult delivers the gallery's result as if it had finished, and position 1 moves
        // the image pager to the second image.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(ProductGalleryActivity.EXTRA_IMAGE_POSITION, 1));
        assertEquals(1, images.getCurrentItem());
    }
}
