/*
 * Full-screen image gallery: callers build the launch intent with createStartIntent, and onCreate
 * reads the image URL list and starting position from it, creates the presenter and wires a
 * ViewPager, page indicator and close button to it. Page changes flow from the pager listener into
 * the presenter, which calls back through ProductGalleryView to reset zoom and toggle the
 * indicator. Closing goes through a navigation event that ends the activity with the last selected
 * position as its result.
 */
package com.valrivio.shopping.app.bussiness.productgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.utils.ZoomOutPageTransformer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ProductGalleryActivity extends BaseActivity
        implements ProductGalleryView {

    public static final int REQUEST_FULL_SCREEN_GALLERY = 45654;

    public static final String EXTRA_IMAGE_URL_LIST = "EXTRA_IMAGE_URL_LIST";

    public static final String EXTRA_IMAGE_POSITION = "EXTRA_IMAGE_POSITION";

    /**
     * Position used when the caller gives none, and the fallback when the intent carries no
     * position extra.
     */
    public static final int DEFAULT_INITIAL_POSITION = 0;

    @BindView(R.id.productgallery_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.productgallery_close_imagebutton)
    ImageButton mCloseImageButton;

    @BindView(R.id.productgallery_circlepageindicator)
    CirclePageIndicator mCirclePageIndicator;

    private ProductGalleryPresenter mPresenter;

    /**
     * Opens the gallery on the first image.
     */
    public static Intent createStartIntent(@NonNull final Context context,
            @NonNull final ArrayList<String> productImageUrlList) {
        return createStartIntent(context, productImageUrlList, DEFAULT_INITIAL_POSITION);
    }

    /**
     * The list must be an ArrayList because it is stored with putStringArrayListExtra;
     * initialPosition is an index into that list.
     */
    public static Intent createStartIntent(@NonNull final Context context,
            @NonNull final ArrayList<String> productImageUrlList,
            @IntRange(from = 0) final int initialPosition) {
        final Intent intent = new Intent(context, ProductGalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URL_LIST, productImageUrlList);
        intent.putExtra(EXTRA_IMAGE_POSITION, initialPosition);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gallery);
        // Views are bound before the presenter is created, because the presenter's constructor
        // already calls setIndicatorVisible, which uses the indicator.
        ButterKnife.bind(this);

        final ArrayList<String> productImageUrlList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URL_LIST);
        final int initialPosition = getIntent().getIntExtra(EXTRA_IMAGE_POSITION, DEFAULT_INITIAL_POSITION);

        // Without the list there is nothing to page through, so the activity fails at once; a
        // missing position only falls back to 0.
        if (productImageUrlList == null) {
            throw new IllegalArgumentException("Intent parameter EXTRA_IMAGE_URL_LIST is required");
        }
        mPresenter = new ProductGalleryPresenter(this, this, productImageUrlList, initialPosition);
        Timber.d("onCreate: ProductGalleryPresenter created, productImageUrlList %s, initialPosition %s", productImageUrlList, initialPosition);

        // Runs after the presenter exists, since the listeners set up here call into mPresenter.
        configureViews(productImageUrlList, initialPosition);
    }

    private void configureViews(final List<String> productImageUrlList, final int initialPosition) {
        final ProductGalleryAdapter adapter = new ProductGalleryAdapter(productImageUrlList);
        mViewPager.setAdapter(adapter);
        // The start page is set before the page-change listener is added, so this first selection
        // is not reported; the presenter already starts from initialPosition.
        mViewPager.setCurrentItem(initialPosition);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                mPresenter.onViewPagerPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                super.onPageScrollStateChanged(state);
                // Zoom on the other pages is reset only once a swipe has settled, not while
                // dragging or settling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPresenter.onViewPagerScrollStateChangeToIdle();
                }
            }
        });
        mCirclePageIndicator.setViewPager(mViewPager);


        mCloseImageButton.setOnClickListener(view -> mPresenter.onCloseButtonClicked());
    }

    @Override
    public boolean onHandleNavigationEvent(final NavigationEvent navigationEvent) {
        // Only the gallery's close event is handled here; the result intent carries the
        // presenter's current position under EXTRA_IMAGE_POSITION, e.g. 2 when the user closes on
        // the third image, and every other event goes to the base activity.
        if (navigationEvent.getType().equals(
                NavigationEventType.CLOSE_PRODUCT_GALLERY)) {
            final Intent i = new Intent();
            i.putExtra(ProductGalleryActivity.EXTRA_IMAGE_POSITION,
                    mPresenter.getCurrentViewPagerPosition());
            setResult(Activity.RESULT_OK, i);
            finish();
            return true;
        }
        return super.onHandleNavigationEvent(navigationEvent);
    }

    @Override
    public void invalidateAdapterZoomForPosition(final int position) {
        getAdapter().invalidateZoom(position);
    }

    @Override
    public void setIndicatorVisible(final boolean isVisible) {
        mCirclePageIndicator.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private ProductGalleryAdapter getAdapter() {
        // no need to null check, since we set the adapter right at startup
        return (ProductGalleryAdapter) mViewPager.getAdapter();
    }

    @Override
    protected int getSelectedOrientation() {
        // Lets the gallery follow the device sensor in any orientation.
        return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
    }
}
