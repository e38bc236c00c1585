/*
 * Navigation event of type SHOW_SHOP_RATINGS that carries a Seller; the constructor parameter is
 * named shopDetails, but its type is Seller, which getSeller returns unchanged.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShowShopRatingsEvent extends SimpleNavigationEvent {

  private final Seller mSeller;

  public ShowShopRatingsEvent(Seller shopDetails) {
    super(NavigationEventType.SHOW_SHOP_RATINGS);
    mSeller = shopDetails;
  }

  public Seller getSeller() {
    return mSeller;
  }
}
