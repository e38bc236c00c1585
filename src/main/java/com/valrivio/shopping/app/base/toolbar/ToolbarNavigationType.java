/*
 * Navigation-button styles for the toolbar, each with a drawable id; NONE holds 0, equal to
 * ToolbarInfo.NO_RES, so updateToolbar removes the navigation icon.
 */
package com.valrivio.shopping.app.base.toolbar;

import android.support.annotation.DrawableRes;

import com.valrivio.shopping.app.R;

public enum  ToolbarNavigationType {
    BACK(R.drawable.btn_back),
    MENU(R.drawable.ic_navdrawer),
    NONE(0),
    BACK_TO_CART(R.drawable.btn_backtocart);

    @DrawableRes
    private final int mIconRes;

     ToolbarNavigationType(@DrawableRes int iconRes) {
        mIconRes = iconRes;
    }

    ToolbarNavigationType() {
        mIconRes = 0;
    }

    @DrawableRes
    public int getIconRes() {
        return mIconRes;
    }
}
