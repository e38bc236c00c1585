// Stand-in for LoaderView (not served here): only the members this app calls.
package com.elyeproj.loaderviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows a plain grey shape in place of its image until it has one. */
public class LoaderImageView extends ImageView {

    private static final int LOADING_COLOR = 0xFFE0E0E0;

    private final Paint loadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoaderImageView(Context context) {
        this(context, null);
    }

    public LoaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingPaint.setStyle(Paint.Style.FILL);
        loadingPaint.setColor(LOADING_COLOR);
    }

    /** True while there is no image, so the grey loading shape is drawn. */
    public boolean isLoading() {
        return getDrawable() == null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isLoading()) {
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), loadingPaint);
        } else {
            super.onDraw(canvas);
        }
    }
}
