/*
 * Navigation event of type SHOW_PURCHASE_DETAILS that carries a purchase id as a long, set once by
 * the constructor and never changed.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShowPurchaseDetailsEvent extends SimpleNavigationEvent {

  private long mPurchaseId;

  public ShowPurchaseDetailsEvent(long purchaseId) {
    super(NavigationEventType.SHOW_PURCHASE_DETAILS);
    mPurchaseId = purchaseId;
  }

  public long getPurchaseId() {
    return mPurchaseId;
  }
}
