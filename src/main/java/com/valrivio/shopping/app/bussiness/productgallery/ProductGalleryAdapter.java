/*
 * Pager adapter that gives each gallery position its own zoomable page, loading the image URL at
 * that position into a TouchImageView. It keeps a map of the pages that currently exist, filled in
 * instantiateItem and emptied in destroyItem, so invalidateZoom can reset every other live page to
 * normal zoom when asked.
 */
package com.valrivio.shopping.app.bussiness.productgallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.view.TouchImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductGalleryAdapter extends PagerAdapter {

    /**
     * Holds only pages the pager has instantiated and not yet destroyed; positions the pager has
     * not created are absent.
     */
    private Map<Integer, View> positionToViewMap = new HashMap<>();


    private final List<String> productImageUrlList;

    public ProductGalleryAdapter(@NonNull final List<String> productImageUrlList) {
        this.productImageUrlList = productImageUrlList;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Context context = container.getContext();
        View galleryItemView = LayoutInflater.from(context).inflate(
                R.layout.view_product_gallery_item,
                container,
                false);
        TouchImageView touchImageView = ButterKnife.findById(galleryItemView, R.id.productgalleryitem_touchimageview);
        // Zoom is capped at twice the fitted size.
        touchImageView.setMaxZoom(2.0f);
        // The load result reaches the page through TouchImageViewTarget, which sets scale type and
        // image for success or failure.
        PictureUtilsKt.showImageTouch(
                context,
                new TouchImageViewTarget(touchImageView),
                productImageUrlList.get(position),
                R.drawable.ic_placeholder);

        container.addView(galleryItemView);
        positionToViewMap.put(position, galleryItemView);
        // The page view itself is returned as the key object, which isViewFromObject relies on.
        return galleryItemView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
        // Without this removal the map would keep views that are no longer in the container.
        positionToViewMap.remove(position);
    }

    @Override
    public int getCount() {
        return productImageUrlList.size();
    }

    /**
     * reset the "zoom" of the {@link TouchImageView} in each position except targetPosition
     * @param targetPosition position whose zoom is kept
     */
    public void invalidateZoom(int targetPosition) {
        // Walks every index but only touches pages present in the map; e.g. with 5 images and
        // target 2, pages 0, 1, 3 and 4 are set back to zoom 1.0 if they exist.
        for (int i = 0; i < getCount(); i++) {
            if (i != targetPosition) {
                View view = positionToViewMap.get(i);
                if (view != null) {
                    TouchImageView touchImageView = ButterKnife.findById(view, R.id.productgalleryitem_touchimageview);
                    touchImageView.setZoom(1.0f);
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    /**
     * Glide target for one page: a loaded bitmap is fitted to the view, while a failed load shows
     * the error drawable centred at its own size, and that drawable may be null.
     */
    public class TouchImageViewTarget extends SimpleTarget<Bitmap> {

        private final TouchImageView mTouchImageView;

        private TouchImageViewTarget(final TouchImageView touchImageView) {
            mTouchImageView = touchImageView;
        }

        @Override
        public void onResourceReady(
                @NonNull final Bitmap resourceBitmap,
                @Nullable final Transition<? super Bitmap> transition) {
            mTouchImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mTouchImageView.setImageBitmap(resourceBitmap);
        }

        @Override
        public void onLoadFailed(@Nullable final Drawable errorDrawable) {
            mTouchImageView.setScaleType(ImageView.ScaleType.CENTER);
            mTouchImageView.setImageDrawable(errorDrawable);
        }
    }
}
