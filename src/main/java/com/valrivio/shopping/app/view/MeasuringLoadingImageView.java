package com.valrivio.shopping.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.valrivio.shopping.app.R;

/**
 * A {@link MeasuringImageView} that draws a plain rounded grey shape as long as no image is set,
 * so an empty item reads as loading. Only inflatable from XML.
 */
public class MeasuringLoadingImageView extends MeasuringImageView {
    private final Paint mLoadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLoadingRect = new RectF();
    private final float mCornerRadius;

    public MeasuringLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingPaint.setStyle(Paint.Style.FILL);
        mLoadingPaint.setColor(ContextCompat.getColor(context, R.color.grey_200));
        mCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.corner_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            mLoadingRect.set(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.drawRoundRect(mLoadingRect, mCornerRadius, mCornerRadius, mLoadingPaint);
            return;
        }
        super.onDraw(canvas);
    }
}
