/*
 * Navigation event of type SHOW_PRODUCT_LIST that pairs a ProductList with a name string for that
 * list.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.request.models.product.ProductList;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ProductListEvent extends SimpleNavigationEvent {

  private final ProductList mProductList;
  /**
   * Not final, but only the constructor assigns it, so both values stay fixed after construction;
   * neither is null-checked.
   */
  private String mProductListName;

  public ProductListEvent(ProductList products, String productListName) {
    super(NavigationEventType.SHOW_PRODUCT_LIST);
    mProductList = products;
    mProductListName = productListName;
  }

  public ProductList getProducts() {
    return mProductList;
  }

  public String getProductListName() {
    return mProductListName;
  }
}
