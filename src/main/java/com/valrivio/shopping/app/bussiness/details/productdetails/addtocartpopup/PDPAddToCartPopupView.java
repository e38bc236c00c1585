/*
 * Callbacks the add-to-cart presenter uses to close the popup and show a toast from a string
 * resource.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.addtocartpopup;

import android.support.annotation.StringRes;

public interface PDPAddToCartPopupView {
	void dismissDialog();
	void showMessage(@StringRes int message);
}
