/*
 * Paginated list view that can also remove or update single items and dismiss notifications by id.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list

import com.valrivio.shopping.app.base.list.PaginatedView

interface OrdersPurchasesListView<T> : PaginatedView<T> {
	fun removeItem(item: T)

	fun updateItem(item: T)

	fun dismissNotifications(notificationIds: List<String>)
}
