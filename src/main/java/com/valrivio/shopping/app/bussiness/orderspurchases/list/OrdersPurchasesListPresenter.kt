/*
 * Loads the user's orders or purchases page by page. showOrders picks the endpoint, and the
 * current filter supplies the status sent to it. fetchNextPage starts a request only when no
 * earlier one is still subscribed. Each result appends its items through the pagination base,
 * reads the page-count header and moves the view switcher among loading, empty, content, error and
 * not-logged-in states. setState swaps the filter, clears the loaded data and fetches again.
 * Failed HTTP responses are turned into exceptions and then share the error path with failed
 * requests.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.list

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.response.models.orders.Order
import com.valrivio.shopping.app.api.response.models.purchases.Purchase
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.base.list.BasePaginationPresenter
import com.valrivio.shopping.app.base.list.IUpdateAble
import com.valrivio.shopping.app.bussiness.orderspurchases.list.filter.OrderPurchaseFilter
import com.valrivio.shopping.app.exceptions.ValriVioAuthException
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain
import retrofit2.Response
import timber.log.Timber

class OrdersPurchasesListPresenter(
	provider: IPresenterProvider,
	private val listView: OrdersPurchasesListView<IUpdateAble>,
	private val basicViewSwitcher: IBasicViewSwitcher,
	private var filter: OrderPurchaseFilter,
	private var showOrders: Boolean
) : BasePaginationPresenter<IUpdateAble, IUpdateAble>(provider, listView),
	BasicViewSwitcherPresenter {

	private val valriVioRequester: ValriVioRequester = provider.valriVioRequester

	/**
	 * Registering first lets the switcher send its action clicks back to onViewSwitcherAction.
	 */
	init {
		basicViewSwitcher.setPresenter(this)
		setEmptyText()
		basicViewSwitcher.setLoggedOutText(if (showOrders) R.string.my_orders_logged_out else R.string.my_purchases_logged_out)
	}

	/**
	 * The orders empty view has no button (false, 0). The purchases empty view gets a button
	 * labelled empty_purchases_button.
	 */
	private fun setEmptyText() {
		if (showOrders)
			basicViewSwitcher.setEmptyViews(filter.emptyOrderText, R.drawable.empty_myorders, false, 0)
		else
			basicViewSwitcher.setEmptyViews(
				filter.emptyPurchaseText, R.drawable.empty_mypurchases, true, R.string
					.empty_purchases_button
			)
	}

	/**
	 * The empty text is updated before the fetch, so an empty result under the new filter shows
	 * that filter's text. clearData comes before fetchNextPage, so new items are not appended to
	 * the old filter's list.
	 */
	fun setState(filter: OrderPurchaseFilter) {
		this.filter = filter
		basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING)
		setEmptyText()
		clearData()
		fetchNextPage()
	}

	fun getState(): OrderPurchaseFilter = filter

	override fun fetchNextPage() {
		// A new request starts only after the previous subscription has ended, so calls made while
		// a page is loading are ignored.
		val requestSub = requestSub

		if (requestSub.isUnsubscribed) {
			if (showOrders) {
				// Both branches send thrown errors to handlePaginationRequestError and successful
				// or failed responses to their own result handler.
				this.requestSub = valriVioRequester
					.getMyOrders(filter.apiStatus, pageToGet, pageSize)
					.compose(IOToMain<Response<List<Order>>>())
					.subscribe({ this.handleOrdersResult(it) }, { this.handlePaginationRequestError(it) })
			} else {
				this.requestSub = valriVioRequester
					.getPurchases(filter.apiStatus, pageToGet, pageSize)
					.compose(IOToMain<Response<List<Purchase>>>())
					.subscribe({ this.handlePurchasesResult(it) }, { this.handlePaginationRequestError(it) })
			}
		}
	}

	override fun onViewSwitcherAction(action: Int) {
		when (action) {
			BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION -> navigation.sendNavigationEvent(SimpleNavigationEvent(
				NavigationEventType.SHOW_DISCOVER))
			// Retry shows loading again and requests the same page.
			BasicViewSwitcherPresenter.ERROR_VIEW_ACTION -> {
				basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING)
				fetchNextPage()
			}
		}
	}

	override fun onNotLoggedInTypeClicked(eventType: Int) {
		navigation.sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(eventType))
	}

	/**
	 * Base handling runs first. An auth error either shows the logged-out view or asks for
	 * re-login. Any other error shows the error view only when nothing is loaded yet, so a failed
	 * later page leaves the existing items visible.
	 */
	override fun handlePaginationRequestError(throwable: Throwable) {
		super.handlePaginationRequestError(throwable)
		if (throwable is ValriVioAuthException) {
			when (throwable.type) {
				ValriVioAuthException.TYPE_NO_ACCOUNT -> basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN)
				ValriVioAuthException.TYPE_NEED_RE_LOGIN -> navigation.sendNavigationEvent(SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN))
			}
		} else {
			if (getPaginatedList().isEmpty())
				basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
		}
	}

	/**
	 * Under the All filter the item stays in the list and is updated in place. Under any other
	 * filter it is removed.
	 */
	fun removeOrUpdate(item: IUpdateAble) {
		if (filter == OrderPurchaseFilter.All)
			listView.updateItem(item)
		else
			listView.removeItem(item)
	}

	/**
	 * body()!! assumes every successful response carries a body. A non-successful response is
	 * handled like a request error.
	 */
	private fun handlePurchasesResult(purchasesResponse: Response<List<Purchase>>) {
		if (purchasesResponse.isSuccessful) {
			Timber.d("handleResult: success with order list size %s", purchasesResponse.body()!!.size)
			setMaxPageCountHeader(purchasesResponse.headers())

			val purchases = purchasesResponse.body()!!

			handleNextPageItems(purchases)

			// Emptiness is checked after appending, so the empty view appears only when no page so
			// far has brought any items.
			if (getPaginatedList().isEmpty())
				basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY)
			else
				basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
		} else {
			val exception = NetworkUtil.createErrorExceptionForResponse(purchasesResponse)
			handlePaginationRequestError(exception)
		}
	}

	private fun handleOrdersResult(ordersResponse: Response<List<Order>>) {

		if (ordersResponse.isSuccessful) {
			Timber.d("handleResult: success with order list size %s", ordersResponse.body()!!.size)
			setMaxPageCountHeader(ordersResponse.headers())

			val orders = ordersResponse.body()!!

			handleNextPageItems(orders)

			if (getPaginatedList().isEmpty())
				basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY)
			else
				basicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)

			// Only under the All filter are this page's order ids passed, as strings, to
			// dismissNotifications.
			if (filter == OrderPurchaseFilter.All)
				listView.dismissNotifications(ArrayList(orders.map { it.id.toString() }))
		} else {
			val exception = NetworkUtil.createErrorExceptionForResponse(ordersResponse)
			handlePaginationRequestError(exception)
		}
	}

	override fun getScreenName(): String {
		return if (showOrders) "OrderList" else "PurchaseList"
	}
}
