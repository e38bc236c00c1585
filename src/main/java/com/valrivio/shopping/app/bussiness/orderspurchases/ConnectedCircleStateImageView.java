/*
 * Draws a state marker made of the image plus connector lines and an optional triangle indicator.
 * The image is kept centered horizontally, and each view draws horizontal lines at the image's
 * vertical center toward its neighbours in the same parent. onLayout computes the shifted image
 * bounds, the side gap, the triangle size and whether this view is the first or last child of its
 * parent. onDraw reads only those fields, so it depends on a layout pass having run first.
 * updateIndicator toggles a filled triangle at the bottom edge and redraws only when the flag
 * changes.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;

public class ConnectedCircleStateImageView extends AppCompatImageView {

	/**
	 * Read by onDraw; changed only through updateIndicator.
	 */
	private boolean mShouldDrawTriangleIndicator;
	Paint mLinePaint;
	Paint mTrianglePaint;
	/**
	 * Drawable bounds shifted right by mDistance in onLayout, so they sit centered within the
	 * view's width.
	 */
	private Rect mBounds = new Rect();
	private int mTriangleHeight;
	private float mTriangleWidth;
	/**
	 * Horizontal gap between the view edge and the centered image on each side.
	 */
	private float mDistance;
	private boolean mIsMostLeftView;
	private boolean mIsMostRightView;
	Path path = new Path();

	public ConnectedCircleStateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void updateIndicator(boolean shouldDrawTriangle) {
		// Skips the redraw when the state is unchanged.
		if (shouldDrawTriangle == mShouldDrawTriangleIndicator) {
			return;
		}
		mShouldDrawTriangleIndicator = shouldDrawTriangle;
		invalidate();
	}

	public void setLineColor(int color){
		mLinePaint.setColor(color);
		invalidate();
	}


	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// Giving the view a click listener also replaces its background with a translucent
		// selector, so only clickable markers get press feedback.
		setBackground(ContextCompat.getDrawable(getContext(), R.drawable.xml_translucent_selector));
	}

	private void init() {
		int draw_color = ContextCompat.getColor(getContext(), R.color.grey_300);

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setColor(draw_color);
		mLinePaint.setStyle(Paint.Style.STROKE);
		// A stroke of 1dp converted to pixels for the current screen density.
		mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));

		mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTrianglePaint.setColor(draw_color);
		mTrianglePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!mIsMostLeftView) {
			// The left connector runs from the image's left edge to x = -mDistance, a point left
			// of this view's own origin, and is skipped for the first child.
			canvas.drawLine(
				mBounds.left, mBounds.centerY(),
				-mDistance, mBounds.centerY(), mLinePaint);
		}

		if(!mIsMostRightView) {
			// The right connector runs from the image's right edge to the view's right edge, and
			// is skipped for the last child.
			canvas.drawLine(
				mBounds.right, mBounds.centerY(),
				getWidth(), mBounds.centerY(), mLinePaint);
		}

		if (mShouldDrawTriangleIndicator) {
			path.reset();
			// The triangle's base lies on the view's bottom edge and is inset a quarter of the
			// image width on each side, with its apex at the image's center raised by a quarter of
			// the image height. For example, a 40px image yields a base running from left+10 to
			// right-10.
			path.moveTo(mBounds.left + mTriangleWidth, mTriangleHeight);
			path.lineTo(mBounds.right - mTriangleWidth, mTriangleHeight);
			path.lineTo(mBounds.centerX(), mTriangleHeight - mBounds.height() / 4);
			path.lineTo(mBounds.left + mTriangleWidth, mTriangleHeight);
			canvas.drawPath(path, mTrianglePaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mBounds.set(getDrawable().getBounds());
		// For a 100px-wide view and a 40px image, mDistance = 30, so the bounds become 30..70.
		mDistance = (getMeasuredWidth() - mBounds.width()) / 2f;
		mBounds.offset((int) mDistance, 0);
		// Integer division, so for example a 42px image gives 10.
		mTriangleWidth = mBounds.width() / 4;
		mTriangleHeight = getMeasuredHeight();

		ViewGroup parent = ((ViewGroup)getParent());
		// Finds this view's index among its siblings to decide which connectors to omit.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).equals(this)) {
				mIsMostLeftView = i == 0;
				mIsMostRightView = i == parent.getChildCount() - 1;
			}
		}
	}
}
