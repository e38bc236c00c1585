/*
 * Callback through which the presenter hands loaded payment and shipping details to the screen for
 * display.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.shippingandpayment;

import com.valrivio.shopping.app.api.response.models.pdp.ProductPaymentShippingDetails;

public interface PDPShippingAndPaymentView {
  void showPaymentShippingDetails(ProductPaymentShippingDetails productShippingDetails);
}
