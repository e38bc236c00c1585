/*
 * Navigation event of type SHOW_PRODUCT_DETAILS that carries the IProduct to display together with
 * a GaProductProperties value.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;

public class ProductDetailsEvent extends SimpleNavigationEvent {

  private final IProduct mProduct;

  /**
   * Despite the name, this is a GaProductProperties value, not a string; it is stored and returned
   * unchanged.
   */
  private final GaProductProperties mGaFromName;

  public ProductDetailsEvent(IProduct product, GaProductProperties gaFromName) {
    super(NavigationEventType.SHOW_PRODUCT_DETAILS);
    mProduct = product;
    mGaFromName = gaFromName;
  }

  public IProduct getProduct() {
    return mProduct;
  }

  public GaProductProperties getGaFromName() {
    return mGaFromName;
  }
}
