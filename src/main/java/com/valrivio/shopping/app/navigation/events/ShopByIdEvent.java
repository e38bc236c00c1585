/*
 * Navigation event of type SHOW_SHOP_BY_ID that carries a numeric shop id; ShopEvent identifies a
 * shop by a domain string instead.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShopByIdEvent extends SimpleNavigationEvent {

  private final long mShopId;

  public ShopByIdEvent(long shopId) {
    super(NavigationEventType.SHOW_SHOP_BY_ID);
    this.mShopId = shopId;
  }

  public long getShopId() {
    return mShopId;
  }
}
