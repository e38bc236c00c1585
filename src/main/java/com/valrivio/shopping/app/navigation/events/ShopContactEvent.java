/*
 * Navigation event of type SHOW_SHOP_CONTACT that carries a required shop id and an optional
 * product id.
 */
package com.valrivio.shopping.app.navigation.events;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShopContactEvent extends SimpleNavigationEvent {

  private final long mShopId;
  /**
   * A boxed Long, so that null can mean no product; unboxing a null getProductId() into a long
   * throws NullPointerException.
   */
  private final Long mProductId;

  public ShopContactEvent(long shopId, @Nullable Long productId) {
    super(NavigationEventType.SHOW_SHOP_CONTACT);
    this.mShopId = shopId;
    this.mProductId = productId;
  }

  public long getShopId() {
    return mShopId;
  }

  public Long getProductId() {
    return mProductId;
  }
}
