/*
 * The display side of the category screen: it receives the category list and the selected
 * category's title, or null when nothing is selected.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.categories;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;

import java.util.List;

public interface ShopCategoriesView {
    void showCategoryList(List<ShopCategory> shopCategoryList);
    void showSelectedCategory(@Nullable String shopCategoryId);
}
