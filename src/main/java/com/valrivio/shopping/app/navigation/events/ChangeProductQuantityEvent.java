/*
 * Navigation event of type CHANGE_PRODUCT_QUANTITY that pairs a product id with an int quantity
 * difference; both values are fixed at construction, and neither is range-checked.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ChangeProductQuantityEvent extends SimpleNavigationEvent {

  private final long mProductId;

  private final int mQuantityDifference;

  public ChangeProductQuantityEvent(long productId, int quantityDifference) {
    super(NavigationEventType.CHANGE_PRODUCT_QUANTITY);
    mProductId = productId;
    mQuantityDifference = quantityDifference;
  }

  public long getProductId() {
    return mProductId;
  }

  public int getQuantityDifference() {
    return mQuantityDifference;
  }
}
