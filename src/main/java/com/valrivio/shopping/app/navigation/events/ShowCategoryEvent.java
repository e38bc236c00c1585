/*
 * Navigation event of type SHOW_CATEGORY that carries a Category; it differs from
 * ProductsForCategoryEvent only in the event type it reports.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ShowCategoryEvent extends SimpleNavigationEvent {

  private final Category mCategory;

  public ShowCategoryEvent(Category category) {
    super(NavigationEventType.SHOW_CATEGORY);
    this.mCategory = category;
  }

  public Category getCategory() {
    return mCategory;
  }
}
