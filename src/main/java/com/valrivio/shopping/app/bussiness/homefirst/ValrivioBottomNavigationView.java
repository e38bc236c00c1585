package com.valrivio.shopping.app.bussiness.homefirst;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * Bottom navigation bar with switches for shifting and label visibility, done with the support
 * library's own label-visibility and item-translation settings.
 */
public class ValrivioBottomNavigationView extends BottomNavigationView {
    private boolean mShiftingMode = true;
    private boolean mTextVisible = true;

    public ValrivioBottomNavigationView(Context context) {
        super(context);
    }

    public ValrivioBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValrivioBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The support library always animates the selection change, so this is accepted and has no
     * further effect.
     */
    public void enableAnimation(boolean enable) {
        // No public switch for the item animation exists in the support library.
    }

    /**
     * Without shifting mode every item keeps the same width and shows its label; with it the
     * library decides (shifting from four items on).
     */
    public void enableShiftingMode(boolean enable) {
        mShiftingMode = enable;
        applyLabelVisibility();
    }

    /**
     * Whether the items move sideways when selected.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        applyLabelVisibility();
    }

    private void applyLabelVisibility() {
        if (!mTextVisible) {
            setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
        } else if (mShiftingMode) {
            setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_AUTO);
        } else {
            setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        }
    }
}
