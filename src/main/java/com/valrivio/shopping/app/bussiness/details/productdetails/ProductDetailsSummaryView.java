/*
 * Contract for the summary part of the product detail screen: the presenter registers with it and
 * pushes mode, product data, quantity, login state and list totals, and polls its visibility while
 * scrolling.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;

public interface ProductDetailsSummaryView {

    boolean isSummaryViewVisible();

    void applyMode(@DetailsFragmentViewMode int viewMode);

    void setProductDetailPresenter(ProductDetailsPresenter productDetailsPresenter);

    void displayProductDetails(ProductDetails productDetail, boolean hasAccount);

    void updateQuantity(int quantity);

    void onEditClicked(long id);

    void onImageSelected(int position);

    void updateUserLoginState(boolean hasAccount);

    void showAmount(boolean hasMoreItems, int items);
}
