package com.valrivio.shopping.app.bussiness.details.shopdetails;

import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;

/**
 * Overview contains small summary of shop details, like avatar, ratings, contact buttons etc.
 */
public interface ShopDetailsSummaryView {

    /**
     * Called from the presenter's constructor so clicks can reach it.
     */
    void setShopDetailsPresenter(ShopDetailsPresenter presenter);

    void displayShopDetails(ShopDetails seller);

    /**
     * Pin toggles go to this separate presenter, not ShopDetailsPresenter.
     */
    void setShopPinPresenter(ShopPinPresenter detailedShopPinPresenter);

    void showPinState(ShopDetails seller);
}
