/*
 * Image view sized like MeasureRatioView: height is width multiplied by a factor that defaults to
 * 1 and changes only through setHeightFactor, which triggers a fresh layout.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MeasuringImageView extends AppCompatImageView {
    private float mHeightFactor = 1f;

    public MeasuringImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            mHeightFactor = 1f;
        }
    }

    public void setHeightFactor(float heightFactor) {
        this.mHeightFactor = heightFactor;
        layout(0, 0, 0, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec is ignored; width 200 with factor 1.5 yields an exact height of
        // 300.
        int height = (int)(width * mHeightFactor);
        int newSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newSpec);
    }

}
