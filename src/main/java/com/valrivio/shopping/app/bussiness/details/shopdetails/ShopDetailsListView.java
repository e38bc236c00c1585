/*
 * Product list view for IProduct items that declares showTotalAmount, taking the amount as an int.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.bussiness.productlist.IProductListView;

public interface ShopDetailsListView extends IProductListView<IProduct> {
  @Override
  public void showTotalAmount(int amount);
}
