/*
 * Receives the loaded terms-and-conditions model from PDPTcPresenter for display.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.tc;

import com.valrivio.shopping.app.api.response.models.pdp.ProductTC;

public interface PDPTcView {
    void showTerms(ProductTC productTC);
}
