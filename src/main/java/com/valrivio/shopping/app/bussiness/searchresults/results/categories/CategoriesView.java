/*
 * Display operations that CategoriesFragment implements; showCategoryName receives null when no
 * category is selected.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.categories;

import com.valrivio.shopping.app.api.response.models.category.Category;

public interface CategoriesView {

    void showInitialCategoriesFragment();

    void showCategoryName(Category category);
}
