/*
 * Top-level helpers that load images with Glide into image views or targets. Each public function
 * starts from one of the private builders at the bottom: a Drawable request for a URL or a
 * resource, or a Bitmap request for a URL. It then adds a cross-fade, crop or blur transforms, an
 * error drawable or a cache signature, and finally starts the load. getBitmap is the only
 * synchronous path.
 */
package com.valrivio.shopping.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.bussiness.productgallery.ProductGalleryAdapter
import com.valrivio.shopping.app.utils.glide.CircleCropBorder
import com.valrivio.shopping.app.utils.glide.DefaultImageTarget
import java.util.concurrent.ExecutionException
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Show default image
 */
fun showImage(context: Context, imageView: ImageView, url: String) {
    getGlide(context, url)
            .transition(withCrossFade())
            .into(DefaultImageTarget.from(imageView))
}

/**
 * Show default image
 */
fun showImage(context: Context, imageView: ImageView, url: String, @DrawableRes errorImage: Int) {
    // centerCropTransform applies to the whole request, so the loaded image is cropped too, not
    // only the error drawable.
    getGlide(context, url)
            .apply(RequestOptions.centerCropTransform().error(errorImage)) // Error has center crop
            .transition(withCrossFade())
            .into(DefaultImageTarget.from(imageView))
}

/**
 * Loads a drawable resource instead of a URL, centre-cropped to the view.
 */
fun showImage(context: Context, imageView: ImageView, @DrawableRes image: Int) {
    getGlide(context, image)
            .apply(RequestOptions().centerCrop())
            .transition(withCrossFade())
            .into(DefaultImageTarget.from(imageView))
}

fun showImageTouch(context: Context, touchImageViewTarget: ProductGalleryAdapter.TouchImageViewTarget, url: String, @DrawableRes errorImage: Int) {
    // A Bitmap request, so the gallery target receives a decoded Bitmap rather than a Drawable.
    getGlideBitmap(context, url)
            .transition(BitmapTransitionOptions().crossFade())
            .apply(RequestOptions().error(errorImage))
            .into(touchImageViewTarget)
}

fun showImageWithBlur(context: Context, imageView: ImageView, url: String) {
    // Transforms run in order, so the image is cropped to the view first and then blurred with
    // radius 10. DATA caches only the original download, so the blur is reapplied from the cached
    // source.
    getGlide(context, url)
            .transition(withCrossFade())
            .apply(RequestOptions()
                    .transforms(CenterCrop(), BlurTransformation(10))
                    .diskCacheStrategy(DiskCacheStrategy.DATA))
            .into(imageView)
}

fun showImageWithRoundedCorners(context: Context, imageView: ImageView, url: String) {
    getGlide(context, url)
            .transition(withCrossFade())
            .apply(RequestOptions()
                    .transforms(CenterCrop(),
                            RoundedCornersTransformation(context.resources.getDimensionPixelSize(R.dimen.corner_radius), 0)))
            .into(DefaultImageTarget.from(imageView))
}

fun showImageWithRoundedCorners(context: Context, imageView: ImageView, url: String, @DrawableRes errorImage: Int) {
    // Glide merges each apply call into the request. The error drawable from the first call
    // survives, because the second call sets only transforms.
    getGlide(context, url)
            .transition(withCrossFade())
            .apply(RequestOptions().error(errorImage))
            .apply(RequestOptions()
                    .transforms(CenterCrop(),
                            RoundedCornersTransformation(context.resources.getDimensionPixelSize(R.dimen.corner_radius), 0)))
            .into(DefaultImageTarget.from(imageView))
}

fun showImageRounded(context: Context, imageView: ImageView, url: String, @DrawableRes errorImage: Int) {
    getGlideBitmap(context, url)
            .transition(BitmapTransitionOptions().crossFade())
            .apply(RequestOptions()
                    .error(errorImage)
                    .transform(CircleCrop()))
            .into(imageView)
}

/**
 * The signature is part of Glide's cache key. When the injected signature changes, images already
 * cached for the same URL are loaded again.
 */
fun showImageRoundedWithSignature(context: Context, imageView: ImageView, url: String, @DrawableRes errorImage: Int) {
    getGlideBitmap(context, url)
            .transition(BitmapTransitionOptions().crossFade())
            .apply(RequestOptions()
                    .signature(BaseApplication.getDiComponent(context).glideSignature)
                    .error(errorImage)
                    .transform(CircleCrop()))
            .into(imageView)
}

fun showImageRoundedWithBorder(context: Context, imageView: ImageView, url: String) {
    getGlideBitmap(context, url)
            .apply(RequestOptions()
                    .transform(CircleCropBorder(ContextCompat.getColor(context, R.color.white),
                            (4 * context.resources.displayMetrics.density).toInt())))
            .into(imageView)
}

/**
 * Blocks the calling thread until the full-size bitmap is decoded, so it must run off the main
 * thread. Load failures come out as ExecutionException.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun getBitmap(context: Context, url: String): Bitmap = getGlideBitmap(context, url)
        .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
        .get()

/**
 * Glide.with(context) ties the request to the lifecycle of that context.
 */
private fun getGlide(context: Context, url: String): RequestBuilder<Drawable> = Glide.with(context)
        .load(url)

private fun getGlide(context: Context, @DrawableRes image: Int): RequestBuilder<Drawable> = Glide.with(context)
        .load(image)

private fun getGlideBitmap(context: Context, url: String): RequestBuilder<Bitmap> = Glide.with(context)
        .asBitmap()
        .load(url)
