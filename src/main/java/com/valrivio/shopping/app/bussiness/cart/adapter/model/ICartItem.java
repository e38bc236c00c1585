/*
 * Declares the three cart row kinds as the int constants 1, 2 and 3, one of which each row model
 * returns from getItemType.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter.model;

import com.valrivio.shopping.app.base.list.IListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICartItem extends IListItem {
  int TYPE_SIMPLE_PRODUCT = 1;
  int TYPE_SHOP_HEADER = 2;
  int TYPE_SHOP_FOOTER = 3;

  @Retention(RetentionPolicy.SOURCE)
  @interface CartItemType {
  }

}
