/*
 * View whose height comes from its measured width times a factor, read from the mrv_heightFactor
 * attribute or set in code. onMeasure discards the parent's height constraint and forces an exact
 * height of width times factor.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.valrivio.shopping.app.R;

/**
 * Sets a height of view according to width of this view
 */
public class MeasureRatioView extends View {
    private float mHeightFactor = 1f;

    /**
     * Built from code, the factor stays at 1, giving a square view.
     */
    public MeasureRatioView(Context context) {
        super(context);
    }

    public MeasureRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MeasureRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MeasureRatioView, 0, 0);
        try {
            // 1 when the attribute is absent.
            mHeightFactor = array.getFloat(R.styleable.MeasureRatioView_mrv_heightFactor, 1);
        } finally {
            array.recycle();
        }
    }

    public void setHeightFactor(float heightFactor) {
        this.mHeightFactor = heightFactor;
        // Collapses the current bounds before requesting a new layout pass with the new factor.
        layout(0, 0, 0, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Truncates toward zero, e.g. width 300 and factor 0.5 give 150; width 0 under an
        // unspecified spec gives height 0.
        int height = (int)(width * mHeightFactor);
        int newSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newSpec);
    }
}
