/*
 * Circle-crops an image for Glide to the requested size, then puts it on a slightly larger canvas
 * and strokes a coloured ring of the given width around it. Glide calls transform, which runs
 * TransformationUtils.circleCrop and passes the result to addBorderToCircularBitmap. equals,
 * hashCode and the disk cache key depend only on the type and the constant ID, not on the border
 * colour or width.
 */
package com.valrivio.shopping.app.utils.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.charset.Charset
import java.security.MessageDigest

class CircleCropBorder(
        private val borderColour: Int,
        private val borderWidthPx: Int)
    : BitmapTransformation() {

    companion object {
        private const val VERSION = 1
        /**
         * Built from the class path and VERSION, and used as the input for both hashCode and
         * updateDiskCacheKey.
         */
        private val ID = "com.bumptech.glide.load.resource.bitmap.CircleCropBorder$VERSION"
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val resultBitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        return addBorderToCircularBitmap(resultBitmap, borderWidthPx, borderColour)
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleCropBorder
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charset.defaultCharset()))
    }

    /**
     * Example: a 100 px wide source with a 4 px border gives a 108x108 bitmap with the source
     * drawn at (4,4). The ring is centred at 54 with radius 52, so the 4 px stroke spans radius 50
     * to 54 and fills the border band. Height is also taken from the width, so the output is
     * square.
     */
    private fun addBorderToCircularBitmap(srcBitmap: Bitmap, borderWidth: Int, borderColor: Int): Bitmap {
        // Initialize a new Bitmap to make it bordered bitmap
        val dstBitmap = Bitmap.createBitmap(
                srcBitmap.width + borderWidth * 2, // Width
                srcBitmap.width + borderWidth * 2, // Height
                Bitmap.Config.ARGB_8888 // Config
        )

        // Initialize a new Canvas instance
        val canvas = Canvas(dstBitmap)

        // Draw source bitmap to canvas
        canvas.drawBitmap(srcBitmap, borderWidth.toFloat(), borderWidth.toFloat(), null)

        // Initialize a new Paint instance to draw border
        val paint = Paint()
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()
        paint.isAntiAlias = true

        // Draw a circle for border
        canvas.drawCircle(
                canvas.width / 2f,
                canvas.width / 2f,
                canvas.width / 2f - borderWidth / 2f,
                paint
        )

        // The cropped input is recycled here rather than returned to the pool, so callers must not
        // touch it after this call.
        srcBitmap.recycle()

        // Return the bordered circular bitmap
        return dstBitmap
    }
}
