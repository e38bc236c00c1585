/*
 * Adapts an OrdersPurchasesAdapter to OrdersPurchasesListView. Item updates and removals go
 * straight to the adapter, and notification dismissal goes to NotificationProvider with the stored
 * context.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list

import android.content.Context
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView
import com.valrivio.shopping.app.base.list.IUpdateAble
import com.valrivio.shopping.app.push.fcm.NotificationProvider

class OrdersPurchasesAdapterViewImpl(adapter: OrdersPurchasesAdapter,
                                      private val context: Context) :
        BasePaginationAdapterView<IUpdateAble, OrdersPurchasesAdapter>(adapter),
        OrdersPurchasesListView<IUpdateAble> {

    override fun updateItem(item: IUpdateAble) {
        adapter.updateItemInList(item)
    }

    override fun removeItem(item: IUpdateAble) {
        adapter.removeItem(item)
    }

    override fun dismissNotifications(notificationIds: List<String>) {
        // The notification ids and the context are passed on unchanged.
        NotificationProvider.dismissNotifications(context, notificationIds, 4)
    }

}
