package com.valrivio.shopping.app.bussiness.productlist;

import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.list.PaginationPresenter;
import com.valrivio.shopping.app.base.types.IProduct;

/**
 * Basic Presenter-Interface
 */
public interface IProductListPresenter extends PaginationPresenter {
    /**
     * Show a Pinboard.
     *
     * @param pinboard the Pinboard to show in detail
     */
    void showPinboard(Pinboard pinboard);

    /**
     * Inform the presenter that the user clicked a Product.
     *
     * @param product           clicked product to show
     */
    void onItemClicked(IProduct product, int adapterPosition, InspirationSourceDetails gaPromotion);

    /**
     * Inform the presenter that the user clicked a Product-Shop.
     *
     * @param product           clicked product to show
     */
    void onShopClicked(IProduct product, int adapterPosition);

    /**
     * Inform the presenter a Product was pinned by the user.
     *
     * @param product   product the pinning is about
     * @param pinboard      pinned to this pinboard
     * @param newState  pinned. Yes or not?
     */
    void onItemPinned(IProduct product, Pinboard pinboard, boolean newState, int adapterPosition);

    /**
     * Inform the presenter the pin of a product should be moved from one Pinboard to another.
     * @param product the product to move
     * @param toPinboard the pinboard the product should be moved to
     * @param fromPinboard the pinboard the product should be moved from
     * @param adapterPosition the current position of the product
     */
    void onMoveProductPin(Product product, Pinboard toPinboard, Pinboard fromPinboard, int adapterPosition);

    /**
     * Returns the product list's name.
     *
     * @return the Product Lists Name
     */
    String getProductListName();

    /**
     * Returns the category of the product list.
     *
     * @return the product list category
     */
    String getProductCategory();
}
