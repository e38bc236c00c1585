/*
 * Adapter-backed paginated list view for shop ratings; the presenter's showHeader call goes
 * straight to the adapter, which refreshes its first row.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.api.response.models.shop.IShopRating;
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView;

public class ShopRatingsListViewImpl extends BasePaginationAdapterView<IShopRating, ShopRatingsAdapter> implements IShopRatingListView<IShopRating> {

    public ShopRatingsListViewImpl(ShopRatingsAdapter adapter) {
        super(adapter);
    }

    @Override
    public void showHeader(Seller seller) {
        getAdapter().showHeader(seller);
    }
}
