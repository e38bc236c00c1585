/*
 * Fetches the first products pinned to a pinboard for one list row and passes them to that row's
 * view. Each call starts its own request and registers it through addSubscription, so several rows
 * can load at the same time. The requester comes from the presenter provider once, at
 * construction.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain

import retrofit2.Response

import timber.log.Timber

class PinboardListItemPresenter(presenterProvider: IPresenterProvider)
    : BasePresenterMVP(presenterProvider), IPinboardListItemPesenter {

    var valriVioRequester: ValriVioRequester? = presenterProvider.getValriVioRequester()

    override fun fetchPinnedProducts(id: Long, itemView: IPinboardListItemView, itemsToFetch: Int) {
        // Requests page 1 with a page size of itemsToFetch, filtered by the pinboard id; when the
        // requester is null, no request is made.
        val getPinboardListSubscription = valriVioRequester?.getPinboardList(
                1,
                itemsToFetch,
                "pinboard_id=" + id)
                ?.compose(IOToMain())
                ?.subscribe({
                    onPinnedProductsFetched(it, itemView)
                }, {
                    // Failures are only logged, so the row keeps the images it already shows.
                    Timber.e(it, "onPinnedProductsFetchError")
                })

        getPinboardListSubscription?.let { addSubscription(it) }
    }

    private fun onPinnedProductsFetched(response: Response<List<Product>>, itemView: IPinboardListItemView) {
        // Unsuccessful responses are dropped, and a successful body can still be null, which the
        // view handles.
        if (response.isSuccessful) {
            itemView.showPinnedProducts(response.body())
        }
    }
}
