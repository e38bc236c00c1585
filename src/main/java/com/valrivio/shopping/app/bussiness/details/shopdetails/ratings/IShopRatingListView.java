/*
 * Paginated list view contract that can also show a header built from the shop's Seller.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.base.list.PaginatedView;

public interface IShopRatingListView<T> extends PaginatedView<T> {
    void showHeader(Seller s);
}
