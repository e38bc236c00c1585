/*
 * Callback through which the presenter hands the loaded root categories to the screen.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import com.valrivio.shopping.app.api.response.models.category.Category;

import java.util.List;

public interface CategoryTreeView {

  void showData(List<Category> categories);
}
