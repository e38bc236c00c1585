/*
 * Navigation event of type NEW_SHOP_CATEGORY_SELECTED that carries the selected shop category.
 */
package com.valrivio.shopping.app.navigation.events;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class NewShopCategorySelectedEvent extends SimpleNavigationEvent{

  /**
   * Despite its name, this field holds a whole ShopCategory object, not an id. It may be null, so
   * readers of getShopCategoryId must null-check it.
   */
  @Nullable
  private final ShopCategory mShopCategoryId;

  public NewShopCategorySelectedEvent(@Nullable ShopCategory shopCategoryId) {
    super(NavigationEventType.NEW_SHOP_CATEGORY_SELECTED);
    mShopCategoryId = shopCategoryId;
  }

  @Nullable
  public ShopCategory getShopCategoryId() {
    return mShopCategoryId;
  }
}
