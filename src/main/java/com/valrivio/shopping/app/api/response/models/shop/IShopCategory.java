/*
 * List item contract for shop categories; ShopCategory reports VIEW_TYPE_SIMPLE as its item type.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import com.valrivio.shopping.app.base.list.IListItem;

public interface IShopCategory extends IListItem {

    int VIEW_TYPE_SIMPLE = 1;

    @interface ViewType {
    }
}
