/*
 * Callback through which the toolbar presenter pushes updated cart item counts to the screen.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

interface IShopRatingsToolbarView {
    void onCartItemsCountChanged(Integer count);
}
