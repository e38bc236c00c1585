/*
 * Header entry for the ratings list that carries a seller's rating and ratings count, reports the
 * header item type and is not clearable.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.api.response.models.shop.IShopRating;

/**
 * Default Item used to create header for RecyclerView
 */

public class ShopRatingsHeaderModel implements IShopRating {

    private int mRating;
    private int mRatingsCount;

    /**
     * Both values are copied as ints at creation, so later changes to the Seller do not show here.
     */
    public static ShopRatingsHeaderModel fromSeller(Seller seller) {
        ShopRatingsHeaderModel model = new ShopRatingsHeaderModel();
        model.mRating = seller.getRating();
        model.mRatingsCount = seller.getRatingsCount();
        return model;
    }

    public int getRating() {
        return mRating;
    }

    public int getRatingsCount() {
        return mRatingsCount;
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }
}
