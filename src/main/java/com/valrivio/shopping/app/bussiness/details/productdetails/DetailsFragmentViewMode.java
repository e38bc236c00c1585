/*
 * Integer constants for the display modes a product details fragment accepts. @IntDef lets lint
 * flag any int outside these four values.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.support.annotation.IntDef;

@IntDef({DetailsFragmentViewMode.NORMAL,
        DetailsFragmentViewMode.UP_TO_CART,
        DetailsFragmentViewMode.WITHOUT_SEARCH,
        DetailsFragmentViewMode.WITH_EDIT})
public @interface DetailsFragmentViewMode {
    int NORMAL = 0;
    int UP_TO_CART = 1;
    int WITHOUT_SEARCH = 2;
    int WITH_EDIT = 3;
}
