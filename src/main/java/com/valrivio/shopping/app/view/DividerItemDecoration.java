/*
 * RecyclerView decoration that reserves mDividerHeight pixels below every item and paints a solid
 * color band there. The band spans the parent's padded width, and an optional margin rect pulls
 * its edges inward.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrivio.shopping.app.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDividerDrawable;
    private final int mDividerHeight;
    /**
     * The getter returns this same instance, so changing its fields changes later draws.
     */
    private Rect mMarginRect = new Rect();

    /**
     * Uses the app's divider color and default separator height from resources.
     */
    public DividerItemDecoration(Context context) {
        this(context, ContextCompat.getColor(context, R.color.divider_color),
                context.getResources().getDimensionPixelSize(R.dimen.default_item_separator_height));
    }

    public DividerItemDecoration(Context context, @ColorInt int dividerColor, int dividerHeight) {
        mDividerDrawable = new ColorDrawable(dividerColor);
        mDividerHeight = dividerHeight;
    }

    /**
     * Gets the margin to adjust the divider by
     * @return the margin {@link Rect}
     */
    public Rect getMarginRect() {
        return mMarginRect;
    }

    /**
     * Sets the margin to adjust the divider by
     * @param marginRect the margin {@link Rect} to use
     */
    public void setMarginRect(Rect marginRect) {
        mMarginRect = marginRect;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + mMarginRect.left;
        final int right = parent.getWidth() - parent.getPaddingRight() - mMarginRect.right;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 100, no layout margin, height 2 and top and bottom margins of
            // 1 give a band from 101 to 102, so the margins trim the band inside the reserved
            // space.
            final int top = child.getBottom() + params.bottomMargin + mMarginRect.top;
            final int bottom = top + mDividerHeight - mMarginRect.bottom;
            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The full height is reserved for every item, including the last, whatever the margins
        // are.
        outRect.set(0, 0, 0, mDividerHeight);
    }
}
