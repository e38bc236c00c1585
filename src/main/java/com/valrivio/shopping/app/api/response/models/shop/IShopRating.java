/*
 * List item contract for shop ratings with item type constants; Rating reports TYPE_RATING, and
 * TYPE_UNKNOWN is -1.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import com.valrivio.shopping.app.base.list.IListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IShopRating extends IListItem {

    int TYPE_HEADER = 0;
    int TYPE_RATING = 1;
    int TYPE_UNKNOWN = -1;
    @Retention(RetentionPolicy.SOURCE)
    @interface ConversationType {
    }
}
