/*
 * Callbacks through which the quantity presenter closes the dialog or reports failures.
 */
package com.valrivio.shopping.app.bussiness.cart;

public interface CartChangeQuantityPopupView {

    void dismissDialog();

    void onChangeQuantityError();

    void onReloadError();
}
