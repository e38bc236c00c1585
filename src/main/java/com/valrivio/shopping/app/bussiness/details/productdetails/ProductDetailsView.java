/*
 * Host contract for the product-details screen: it places the summary view, takes its presenter,
 * and stores a product list name.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.view.View;

import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;

public interface ProductDetailsView {
    void addSummaryView(View summaryView, ProductDetails productDetails);
    void setPresenter(ProductDetailsPresenter productDetailsPresenter);
    void setGaProductListName(String paramValue);
}
