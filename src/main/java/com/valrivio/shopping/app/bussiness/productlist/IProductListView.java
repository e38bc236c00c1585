package com.valrivio.shopping.app.bussiness.productlist;

import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.base.list.PaginatedView;

/**
 * Basic ProductList-View-Interface
 */
public interface IProductListView<T> extends PaginatedView<T> {
    /**
     * Set the user's IProductList-Presenter.
     *
     * @param productListPresenter the user's IProductList-Presenter
     */
    void setProductListPresenter(IProductListPresenter productListPresenter);

    /**
     * Updates the UI state of a product to match the new pin state.
     *
     * @param productId      the product id
     * @param pinState      new user state
     * @param pinningInProgress flag, which indicates if pinning is in progress
     */
    void updateProductPinState(long productId, boolean pinState, boolean pinningInProgress);

    /**
     * Sets the Promotion on the Adapter.
     *
     * @param promotion the Promotion to set
     */
    void setPromotionOnAdapter(InspirationSourceDetails promotion);

    /**
     * Show some Feedback for the user - probably a SnackBar.
     *
     * @param pinboard the Pinboard we successfully pinned to
     */
    void showPinningSuccessFeedback(Pinboard pinboard);

    /**
     * Shows the total amount of active items.
     *
     * @param amount The total amount of items.
     */
    void showTotalAmount(int amount);
}
