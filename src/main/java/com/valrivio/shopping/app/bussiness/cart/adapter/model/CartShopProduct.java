/*
 * Wraps one CartItem as a cart list row of the simple-product kind, and always reports itself as
 * clearable.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter.model;

import com.valrivio.shopping.app.api.response.models.cart.CartItem;

public class CartShopProduct implements ICartItem {
  private final CartItem mCartItem;

  public CartShopProduct(CartItem cartItem) {
    mCartItem = cartItem;
  }

  public CartItem getCartItem() {
    return mCartItem;
  }

  @Override
  public boolean clearAble() {
    return true;
  }

  @Override
  public int getItemType() {
    return ICartItem.TYPE_SIMPLE_PRODUCT;
  }
}
