/*
 * Navigation event of type SHOW_SHOP_LEGAL that carries the full ShopDetails object rather than an
 * id; the object is stored as given, without copying.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShopLegalEvent extends SimpleNavigationEvent {

  private final ShopDetails mShopDetails;

  public ShopLegalEvent(ShopDetails shopDetails) {
    super(NavigationEventType.SHOW_SHOP_LEGAL);
    mShopDetails = shopDetails;
  }

  public ShopDetails getShopDetails() {
    return mShopDetails;
  }
}
