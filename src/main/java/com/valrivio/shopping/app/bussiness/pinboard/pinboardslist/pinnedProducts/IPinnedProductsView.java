/*
 * Lets a presenter stop the refresh spinner and set the screen's activity result.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

public interface IPinnedProductsView {

    void hideRefreshIndicator();

    void setActivityResult(boolean isPinboardDeleted, Long otherPinboardId);
}
