/*
 * Navigation event of type SHOW_SHOP that identifies the shop by its domain string rather than by
 * the numeric id that ShopByIdEvent uses.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShopEvent extends SimpleNavigationEvent {

  private final String mShopDomain;

  public ShopEvent(String shopDomain) {
    super(NavigationEventType.SHOW_SHOP);
    this.mShopDomain = shopDomain;
  }

  public String getShopDomain() {
    return mShopDomain;
  }
}
