/*
 * Navigation event that carries a product id, with its NavigationEventType chosen by the caller
 * instead of fixed, so the same class can back more than one type.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ProductDetailInformationEvent extends SimpleNavigationEvent {

  private final long mProductId;

  public ProductDetailInformationEvent(NavigationEventType type, long productId) {
    super(type);
    mProductId = productId;
  }

  public long getProductId() {
    return mProductId;
  }
}
