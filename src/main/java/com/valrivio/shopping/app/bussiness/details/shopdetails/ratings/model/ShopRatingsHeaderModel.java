/*
 * List item for the header row of the ratings list. It keeps a copy of a seller's rating and
 * ratings count, reports TYPE_HEADER as its item type, and returns false from clearAble.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.model;

import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.api.response.models.shop.IShopRating;

public class ShopRatingsHeaderModel implements IShopRating {

    private int mRating;
    private int mRatingsCount;

    /**
     * Copies both values; they stay zero until this is called and don't follow later changes to
     * the seller.
     */
    public void setSeller(Seller seller) {
        mRating = seller.getRating();
        mRatingsCount = seller.getRatingsCount();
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
