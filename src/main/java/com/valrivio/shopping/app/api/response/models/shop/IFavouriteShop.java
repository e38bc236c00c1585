/*
 * List item exposing a favourite shop's id, pinned flag and pinning progress.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import com.valrivio.shopping.app.base.list.IListItem;

public interface IFavouriteShop extends IListItem {
    long getId();

    boolean isPinned();

    int getPinningProgressState();
}
