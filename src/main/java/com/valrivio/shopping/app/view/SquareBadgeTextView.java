/*
 * Text view drawn as a centred grey circle behind its text, measured as a square so the circle
 * fits.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.valrivio.shopping.app.R;

/**
 * Custom circular badge
 */

public class SquareBadgeTextView extends AppCompatTextView {

    private final Paint mCirclePaint = new Paint (Paint.ANTI_ALIAS_FLAG);


    public SquareBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        mCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.grey_600));
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the height, which equals half the width after onMeasure squares the view;
        // drawing before super keeps the text on top.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, mCirclePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a natural size of 40 by 24 becomes an exact 40 by 40, measured again so the
        // text lays out in the square.
        int size = Math.max(
                this.getMeasuredHeight(),
                this.getMeasuredWidth());
        int mMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(mMeasureSpec, mMeasureSpec);
    }
}
