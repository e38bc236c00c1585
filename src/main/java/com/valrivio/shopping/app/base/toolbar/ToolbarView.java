/*
 * Callbacks a presenter uses for cart count and search field updates.
 */
package com.valrivio.shopping.app.base.toolbar;

public interface ToolbarView {
    void onCartItemsCountChanged(Integer cartItemsCount);
    void setDeleteButtonVisible(boolean visible);
    void clearSearchText();
}
