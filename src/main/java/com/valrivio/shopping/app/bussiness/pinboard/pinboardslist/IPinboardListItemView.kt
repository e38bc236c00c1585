/*
 * Receives the pinned products for one list row; the list may be null.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import com.valrivio.shopping.app.api.response.models.product.Product

interface IPinboardListItemView {

    fun showPinnedProducts(products: List<Product>?)

}
