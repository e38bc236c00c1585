/*
 * Holds one row of the legal list: the header as a string resource id, and the body text as given.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.legal;

import android.support.annotation.StringRes;

public class ShopLegalItem {

    @StringRes private final int mHeaderResId;
    private final CharSequence mText;

    public ShopLegalItem(@StringRes final int headerResId, final CharSequence text) {
        mHeaderResId = headerResId;
        mText = text;
    }

    @StringRes
    public int getHeaderResId() {
        return mHeaderResId;
    }

    public CharSequence getText() {
        return mText;
    }

}
