/*
 * Wraps a CartSeller as a cart list row of the shop-footer kind, and always reports itself as
 * clearable.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter.model;

import com.valrivio.shopping.app.api.response.models.cart.CartSeller;

public class CartShopFooter implements ICartItem {
  private final CartSeller mCartSeller;

  public CartShopFooter(CartSeller cartSeller) {
    mCartSeller = cartSeller;
  }

  public CartSeller getCartSeller() {
    return mCartSeller;
  }

  @Override
  public boolean clearAble() {
    return true;
  }

  @Override
  public int getItemType() {
    return ICartItem.TYPE_SHOP_FOOTER;
  }
}
