/*
 * Centers text horizontally and draws a line on each side of it at mid-height, running from the
 * padded edges to a gap around the text. The gap rect is recomputed whenever the text or the size
 * changes, from the widest line of the current layout. onDraw draws the lines only once that rect
 * has width.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.valrivio.shopping.app.R;

import timber.log.Timber;

/**
 * A custom textview that draws decorating dividers to the left and right of the text.
 */
public class DividerTextView extends AppCompatTextView {

    private final Rect mTextLayoutRect = new Rect();

    /**
     * Extra space in pixels kept between each line and the text.
     */
    private float mDividerPadding;

    /**
     * Takes the text color at construction, so later text color changes do not reach the lines.
     */
    Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Init line paint
        mLinePaint.setColor(getCurrentTextColor());
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        mDividerPadding = getResources().getDimensionPixelSize(R.dimen.divider_text_padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero width means the gap has not been computed from a layout yet, so no lines are drawn.
        if (mTextLayoutRect.width() > 0) {
            // Draw the line to the beginning of the text
            canvas.drawLine(getPaddingLeft(), mTextLayoutRect.centerY(), mTextLayoutRect.left, mTextLayoutRect.centerY(), mLinePaint);

            // Draw the line to the end of the text
            canvas.drawLine(mTextLayoutRect.right, mTextLayoutRect.centerY(), getWidth() - getPaddingRight(), mTextLayoutRect.centerY(), mLinePaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        measureTextWidthForDivider();
    }

    private void measureTextWidthForDivider() {
        Timber.d("measureTextWidthForDivider: %s", getLayout());
        // The layout can be null before the first layout pass; the rect then keeps its previous
        // value until onSizeChanged runs again.
        if (getLayout() != null) {
            int maxLineWidth = 0;

            for (int i = 0; i < getLayout().getLineCount(); i++) {
                // The widest line sets the gap, so every line of multi-line text stays clear of
                // the dividers.
                maxLineWidth = (int) Math.max(getLayout().getLineWidth(i), maxLineWidth);
            }

            mTextLayoutRect.set(
                    (int) (getWidth() / 2 - maxLineWidth / 2 - mDividerPadding),
                    0,
                    (int) (getWidth() / 2 + maxLineWidth / 2 + mDividerPadding),
                    getHeight());

            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureTextWidthForDivider();
    }
}
