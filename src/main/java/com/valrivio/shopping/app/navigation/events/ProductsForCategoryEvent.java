/*
 * Navigation event of type SHOW_PRODUCTS_FOR_CATEGORY that carries a Category; ShowCategoryEvent
 * carries the same Category type but reports SHOW_CATEGORY instead.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ProductsForCategoryEvent extends SimpleNavigationEvent {

  private final Category mCategory;

  public ProductsForCategoryEvent(Category category) {
    super(NavigationEventType.SHOW_PRODUCTS_FOR_CATEGORY);
    mCategory = category;
  }

  public Category getCategory() {
    return mCategory;
  }
}
