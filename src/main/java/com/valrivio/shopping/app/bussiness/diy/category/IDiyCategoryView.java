/*
 * Lets the presenter hand a loaded category list to its view without knowing the fragment type.
 */
package com.valrivio.shopping.app.bussiness.diy.category;

import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;

import java.util.List;

public interface IDiyCategoryView {
    void showDiyCategories(List<DiyCategory> diyCategories);
}
