/*
 * Callbacks the PayPal presenter uses to end the web flow, one for success and one for
 * cancellation.
 */
package com.valrivio.shopping.app.bussiness.paypal;

import com.valrivio.shopping.app.base.web.BaseWebView;

public interface PayPalLegacyView extends BaseWebView {

    void payPalDone();

    void payPalCancel();
}
