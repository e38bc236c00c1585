/*
 * Holds the gallery's selected position and turns pager events into view calls: the position
 * starts at the value from the launch intent, follows each page selection, is used to reset the
 * other pages' zoom once scrolling stops, and is read back when the gallery closes.
 */
package com.valrivio.shopping.app.bussiness.productgallery;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;

import java.util.List;

import timber.log.Timber;

public class ProductGalleryPresenter extends BasePresenterMVP {

    private final ProductGalleryView mView;

    /**
     * last selected position of this Gallery
     */
    private int mCurrentViewPagerPosition;

    public ProductGalleryPresenter(final IPresenterProvider presenterProvider,
            final ProductGalleryView view,
            final List<String> productImageUrlList,
            final int initialPosition) {
        super(presenterProvider);
        mCurrentViewPagerPosition = initialPosition;
        mView = view;
        // The indicator shows only with more than one image; a gallery with a single image hides
        // it.
        mView.setIndicatorVisible(productImageUrlList.size() > 1);
    }

    public void onCloseButtonClicked() {
        Timber.d("onCloseButtonClicked:");
        mView.sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.CLOSE_PRODUCT_GALLERY));
    }

    public void onViewPagerPageSelected(final int position) {
        Timber.d("onViewPagerPageSelected: position %s", position);
        mCurrentViewPagerPosition = position;
    }

    public void onViewPagerScrollStateChangeToIdle() {
        Timber.d("onViewPagerScrollStateChangeToIdle: currentViewPagerPosition %s", mCurrentViewPagerPosition);
        // Only the current page keeps its zoom; every other live page is reset.
        mView.invalidateAdapterZoomForPosition(mCurrentViewPagerPosition);
    }

    public int getCurrentViewPagerPosition() {
        return mCurrentViewPagerPosition;
    }
}
