package com.valrivio.shopping.app.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades the pages next to the current one while the pager is swiped.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        final int pageWidth = view.getWidth();
        final int pageHeight = view.getHeight();

        if (position < -1 || position > 1) {
            // Off screen to the left or right.
            view.setAlpha(0f);
            return;
        }

        // Between -1 and 1: scale down towards MIN_SCALE the further the page is from the centre.
        final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        final float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
        final float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
        if (position < 0) {
            view.setTranslationX(horizontalMargin - verticalMargin / 2);
        } else {
            view.setTranslationX(-horizontalMargin + verticalMargin / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        // Fade relative to the size.
        view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
