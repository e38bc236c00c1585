package com.valrivio.shopping.app.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * Image view with pinch and double-tap zoom and panning of the zoomed image. The scale type set by
 * callers (FIT_CENTER or CENTER) is the unzoomed layout; zoom 1 is that layout and the zoom is
 * clamped between 1 and the max zoom. It reports horizontal scrolling only while the zoomed image
 * has more to show in that direction, so a surrounding ViewPager swipes at the image edges.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float DEFAULT_MAX_ZOOM = 3f;
    private static final float MIN_ZOOM = 1f;

    private final Matrix mImageMatrix = new Matrix();
    private final RectF mDrawableRect = new RectF();
    private final RectF mMappedRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    /**
     * Not initialised in a field initializer: the ImageView constructor may already set it.
     */
    private ScaleType mBaseScaleType;
    private float mMaxZoom = DEFAULT_MAX_ZOOM;
    private float mBaseScale = 1f;
    private float mCurrentZoom = MIN_ZOOM;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mBaseScaleType == null || mBaseScaleType == ScaleType.MATRIX) {
            mBaseScaleType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mGestureDetector = new GestureDetector(context, new GestureListener());
        resetZoom();
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = Math.max(MIN_ZOOM, maxZoom);
        if (mCurrentZoom > mMaxZoom) setZoom(mMaxZoom);
    }

    /**
     * Zooms around the view centre; 1 shows the whole image again. The value is clamped to
     * [1, max zoom].
     */
    public void setZoom(float zoom) {
        if (!hasLayoutAndDrawable()) {
            mCurrentZoom = MIN_ZOOM;
            return;
        }
        resetZoom();
        zoomBy(zoom, (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f,
                (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f);
    }

    /**
     * The given scale type is the unzoomed layout; the view itself always draws with a matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            mBaseScaleType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        if (mScaleDetector != null) resetZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the super constructor too, before this class is set up.
        if (mScaleDetector != null) resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!hasLayoutAndDrawable() || mCurrentZoom <= MIN_ZOOM) return false;
        final RectF rect = getMappedRect();
        if (direction < 0) {
            return rect.left < -0.5f;
        } else {
            return rect.right > getWidth() - getPaddingLeft() - getPaddingRight() + 0.5f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasLayoutAndDrawable()) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (mScaleDetector.isInProgress()) {
            // A pinch must not turn into a page swipe.
            final ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private boolean hasLayoutAndDrawable() {
        final Drawable drawable = getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Puts the image back to its unzoomed layout (fit centre, or centre at its own size).
     */
    private void resetZoom() {
        mCurrentZoom = MIN_ZOOM;
        mImageMatrix.reset();
        if (hasLayoutAndDrawable()) {
            final Drawable drawable = getDrawable();
            final float drawableWidth = drawable.getIntrinsicWidth();
            final float drawableHeight = drawable.getIntrinsicHeight();
            final float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            if (mBaseScaleType == ScaleType.CENTER) {
                mBaseScale = 1f;
            } else {
                mBaseScale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
            }
            mImageMatrix.setScale(mBaseScale, mBaseScale);
            mImageMatrix.postTranslate((viewWidth - drawableWidth * mBaseScale) / 2f,
                    (viewHeight - drawableHeight * mBaseScale) / 2f);
        }
        setImageMatrix(mImageMatrix);
    }

    /**
     * Multiplies the zoom by the factor around the focus point (view coordinates), within
     * [1, max zoom].
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        // The image matrix works in the content area, inside the padding.
        focusX -= getPaddingLeft();
        focusY -= getPaddingTop();
        final float targetZoom = Math.max(MIN_ZOOM, Math.min(mMaxZoom, mCurrentZoom * factor));
        final float appliedFactor = targetZoom / mCurrentZoom;
        mCurrentZoom = targetZoom;
        mImageMatrix.postScale(appliedFactor, appliedFactor, focusX, focusY);
        fixTranslation();
        setImageMatrix(mImageMatrix);
    }

    private void panBy(float dx, float dy) {
        mImageMatrix.postTranslate(dx, dy);
        fixTranslation();
        setImageMatrix(mImageMatrix);
    }

    /**
     * Centres the image on an axis where it is smaller than the view, and otherwise leaves no gap
     * at the edges.
     */
    private void fixTranslation() {
        final RectF rect = getMappedRect();
        final float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mImageMatrix.postTranslate(getFixTranslation(rect.left, rect.right, viewWidth),
                getFixTranslation(rect.top, rect.bottom, viewHeight));
    }

    private static float getFixTranslation(float start, float end, float viewSize) {
        final float contentSize = end - start;
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - start;
        }
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0f;
    }

    private RectF getMappedRect() {
        final Drawable drawable = getDrawable();
        mDrawableRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mImageMatrix.mapRect(mMappedRect, mDrawableRect);
        return mMappedRect;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mCurrentZoom > MIN_ZOOM && !mScaleDetector.isInProgress()) {
                panBy(-distanceX, -distanceY);
            }
            return true;
        }

        /**
         * Toggles between the unzoomed layout and the max zoom around the tapped point.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mCurrentZoom > MIN_ZOOM) {
                resetZoom();
            } else {
                zoomBy(mMaxZoom, e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return performClick();
        }
    }
}
