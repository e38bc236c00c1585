/*
 * Extends the app bar scrolling behavior so that the scrolling view also depends on every
 * FloatingActionButton in its CoordinatorLayout, and hides or shows those buttons as the content
 * scrolls. The dependency added in layoutDependsOn is what lets onNestedScroll find the buttons
 * through getDependencies.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link android.support.design.widget.AppBarLayout.ScrollingViewBehavior} that hides/shows FABs during a nested scroll.
 */
public class FABAwareScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FABAwareScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Declaring the buttons as dependencies also makes the coordinator lay this view out after
        // them.
        return super.layoutDependsOn(parent, child, dependency) || dependency instanceof FloatingActionButton;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts any purely vertical nested scroll, even when the superclass would decline it,
        // and leaves other axes to the superclass; onNestedScroll is called only for accepted
        // scrolls.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Hide the FABs while the content scrolls down, show them again when it scrolls up
        if (dyConsumed > 0) {
            for (View v : coordinatorLayout.getDependencies(child)) {
                if (v instanceof FloatingActionButton) {
                    ((FloatingActionButton) v).hide();
                }
            }
        } else if (dyConsumed < 0) {
            for (View v : coordinatorLayout.getDependencies(child)) {
                if (v instanceof FloatingActionButton) {
                    ((FloatingActionButton) v).show();
                }
            }
        }
    }
}
