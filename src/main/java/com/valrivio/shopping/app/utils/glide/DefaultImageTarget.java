/*
 * A Glide target that manages the ImageView scale type by load state. It uses CENTER_CROP from
 * load start onward and CENTER_INSIDE on failure, so the error drawable is not cropped. Instances
 * come only from from().
 */
package com.valrivio.shopping.app.utils.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class DefaultImageTarget extends DrawableImageViewTarget {
    private DefaultImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Clearing to transparent first means the previous image does not stay visible when the
        // new placeholder is null.
        getView().setImageResource(android.R.color.transparent);
        getView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        getView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        super.onLoadFailed(errorDrawable);
    }

    public static DrawableImageViewTarget from(ImageView view) {
        return new DefaultImageTarget(view);
    }
}
