/*
 * Callbacks the checkout presenter uses to end checkout or open a purchase.
 */
package com.valrivio.shopping.app.bussiness.checkout;

import com.valrivio.shopping.app.base.web.BaseWebView;

public interface CheckoutView extends BaseWebView {

    void checkoutDone();

    void checkoutPurchase(long purchaseId);
}
