/*
 * Checks the path from a product page into the image gallery and back. Tapping the first cover
 * image starts the gallery for a result. The captured intent then starts the gallery directly.
 * There the test double-taps to zoom, switches to the second image and closes. The gallery's
 * result is fed back to the product page, whose cover pager must then show the image the gallery
 * ended on.
 */
package com.valrivio.shopping.app.bussiness.productgallery;

import static com.valrivio.shopping.app.testing.Screens.productPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.testing.Screens;
import com.valrivio.shopping.app.testing.StandIn;
import com.valrivio.shopping.app.view.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProductGalleryTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theGalleryZoomsAndSwipesAndTheProductPageShowsTheLastImage() {
        DetailsActivity page = productPage(2001, DetailsActivity.FROM_HOME);
        ViewPager cover = page.findViewById(R.id.productdetails_cover_view_pager);
        cover.getChildAt(0).findViewById(R.id.gallery_image).performClick();
        // The page starts the gallery with startActivityForResult, so the for-result queue is
        // peeked, not the plain started-activity queue.
        StandIn.waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        // Product 2001 has two image URLs, so the gallery pages are indices 0 and 1.
        assertEquals(2, opened.intent.getStringArrayListExtra(ProductGalleryActivity.EXTRA_IMAGE_URL_LIST).size());

        ProductGalleryActivity gallery = Screens.start(ProductGalleryActivity.class, opened.intent);
        ViewPager pager = gallery.findViewById(R.id.productgallery_viewpager);
        TouchImageView image = pager.getChildAt(0).findViewById(R.id.productgalleryitem_touchimageview);
        // The made-up image host does not answer, so the page shows the error image.
        StandIn.waitUntil(() -> image.getDrawable() != null);
        // The scale is read after the drawable is set, since the image matrix is only fitted once
        // there is a drawable to measure.
        float unzoomed = scale(image);
        doubleTap(image);
        // A double tap doubles the fitted scale; 0.01 allows for float rounding in the matrix.
        assertEquals(2 * unzoomed, scale(image), 0.01f);

        // Index 1 is the last of the two images; it must come back as the cover page's current
        // item.
        pager.setCurrentItem(1);
        gallery.findViewById(R.id.productgallery_close_imagebutton).performClick();
        StandIn.waitUntil(gallery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        // Hands the gallery's result intent to the page's onActivityResult, as the system would on
        // return.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        assertEquals(1, cover.getCurrentItem());
    }

    private static float scale(View image) {
        // Matrix.getValues fills a 3x3 matrix as nine floats; MSCALE_X is the horizontal scale
        // entry.
        float[] values = new float[9];
        ((TouchImageView) image).getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Taps at the view's centre; with zero width or height this is 0,0.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        // Gaps of 50, 100 and 50 ms put the second press 150 ms after the first. That is within
        // Android's default double-tap timeout of 300 ms, so a gesture detector sees a double tap.
        long[] times = {t, t + 50, t + 150, t + 200};
        for (int i = 0; i < 4; i++) {
            // Every event shares downTime t and metaState 0, so the four form one timed sequence.
            MotionEvent event = MotionEvent.obtain(t, times[i], actions[i], x, y, 0);
            // Each event must be consumed; a false return means the view ignored the gesture and
            // the zoom check would be meaningless.
            assertTrue(view.dispatchTouchEvent(event));
            event.recycle();
        }
    }
}
