/*
 * Loads a pinboard's first pinned products and hands them to a row view.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

interface IPinboardListItemPesenter {
    fun fetchPinnedProducts(id: Long, itemView: IPinboardListItemView, itemsToFetch: Int)

}
