/*
 * Receives a list of categories to display; both category fragments implement it for their
 * presenters.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e1;

import com.valrivio.shopping.app.api.response.models.category.Category;

import java.util.List;

public interface CategoryListView {
    void showData(List<Category> categories);
}
