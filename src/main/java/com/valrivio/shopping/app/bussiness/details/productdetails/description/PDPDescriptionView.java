/*
 * Receives a loaded product description for display; PDPDescriptionFragment implements it for its
 * presenter.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.description;

import com.valrivio.shopping.app.api.response.models.pdp.ProductDescription;

public interface PDPDescriptionView {
    void showProductDescription(ProductDescription productDescription);
}
