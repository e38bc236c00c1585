/*
 * Lists the calls a shop-details presenter uses to drive its screen: the category and refine
 * drawers, the category list, the title, refine and sort state, and pin feedback.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;
import com.valrivio.shopping.app.base.refine.SortOrderObject;

import java.util.List;

public interface IShopDetailsView {
  void showCategoriesView(boolean shouldShow);

  void showRefineView(boolean shouldShow);

  void showShopCategories(List<ShopCategory> categories);

  void showShopTitle(String title);

  void setRefineActive(boolean shouldShow);

  void updateSortOrder(SortOrderObject.Value sortOrderValue);

  void showShopPinnedSnackBar(boolean show);
}
