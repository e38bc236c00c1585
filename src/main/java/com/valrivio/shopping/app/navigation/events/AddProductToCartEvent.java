/*
 * Navigation event of type ADD_PRODUCT_TO_CART that carries the AddToCartParams for the add; the
 * params reference is stored as given, without copying.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class AddProductToCartEvent extends SimpleNavigationEvent{

  private final AddToCartParams mParams;

  public AddProductToCartEvent(AddToCartParams params) {
    super(NavigationEventType.ADD_PRODUCT_TO_CART);
    mParams = params;
  }

  public AddToCartParams getParams() {
    return mParams;
  }
}
