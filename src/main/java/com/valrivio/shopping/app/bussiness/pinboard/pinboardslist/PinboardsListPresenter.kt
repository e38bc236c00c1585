/*
 * Loads the user's pinboards through the inherited valrivioRequester and moves the view switcher
 * between loading, content, empty, error and not-logged-in states. It also creates new pinboards.
 * Fetching and creating each keep one Rx subscription, and a new request starts only when the
 * previous one is no longer subscribed. A successful creation marks pinboards as changed in
 * UserActionsPersister, and havePinboardsChanged and refreshChangedPinboards later read and reset
 * that flag.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.exceptions.ValriVioAuthException
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.persister.UserActionsPersister
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain
import retrofit2.Response
import rx.subscriptions.Subscriptions
import timber.log.Timber

class PinboardsListPresenter(
    presenterProvider: IPresenterProvider?,
    internal val viewSwitcher: IBasicViewSwitcher,
    private val pinboardsListView: IPinboardsListView,
    pinboardManagementView: IPinboardManagementView,
    private val userActionsPersister: UserActionsPersister
) : PinboardManagementPresenter(presenterProvider, pinboardManagementView, userActionsPersister), BasicViewSwitcherPresenter {

    private lateinit var pinboards: List<Pinboard>
    /**
     * Starting both subscriptions as already unsubscribed lets the first fetchPinboards or
     * createPinboard call pass its isUnsubscribed guard.
     */
    private var requestSub = Subscriptions.unsubscribed()
    private var createSub = Subscriptions.unsubscribed()

    /**
     * Registering this presenter routes the switcher's empty-view and error-view buttons back to
     * onViewSwitcherAction, and the empty view is configured to offer the create-pinboard action.
     */
    init {
        viewSwitcher.setEmptyViews(R.string.empty_pinboards_list_message, R.drawable.empty_pinboards_list, true, R.string.create_pinboard_title)
        viewSwitcher.setPresenter(this)
    }

    /**
     * The loading state is shown only here, so refreshData reloads without replacing what is
     * currently displayed.
     */
    fun getPinboards() {
        viewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING)
        fetchPinboards()
    }

    fun refreshData() {
        fetchPinboards()
    }

    private fun fetchPinboards() {
        // While a fetch is still in flight, further calls are ignored rather than queued.
        if (requestSub.isUnsubscribed) {
            requestSub = valrivioRequester?.getPinboards("recent_pins")
                    ?.compose(IOToMain())
                    ?.subscribe({ response -> onPinboardsFetched(response) }, { e -> onPinboardsFetchError(e) })
            addSubscription(requestSub)
        }
    }

    private fun onPinboardsFetched(response: Response<List<Pinboard>>) {
        if (response.isSuccessful) {
            // A successful response with a null body changes nothing, so the switcher stays in
            // whatever state it was in, for example loading.
            response.body()?.let {
                pinboards = it
                // Both branches hand the list to the view, so an empty result still reaches
                // showPinboards alongside the empty state.
                if (pinboards.isNotEmpty()) {
                    viewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
                    pinboardsListView.showPinboards(pinboards)
                } else {
                    viewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY)
                    pinboardsListView.showPinboards(pinboards)
                }
            }
        } else {
            Timber.e(NetworkUtil.createErrorExceptionForResponse(response), "NotificationFetchFailure")
            viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
        }
    }

    private fun onPinboardsFetchError(throwable: Throwable) {
        // The error state is set first and may then be overridden. A missing account switches to
        // not-logged-in, while a re-login requirement leaves the error state showing and sends the
        // re-login navigation event.
        viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
        Timber.e(throwable, "PinboardsFetchError")
        when (throwable) {
            is ValriVioAuthException -> {
                when (throwable.type) {
                    ValriVioAuthException.TYPE_NO_ACCOUNT -> viewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN)
                    ValriVioAuthException.TYPE_NEED_RE_LOGIN -> navigation.sendNavigationEvent(SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN))
                    else -> viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
                }
            }
            else -> viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
        }
    }

    /**
     * The empty-view button opens the create dialog and the error-view button retries with the
     * loading state; any other action value is ignored.
     */
    override fun onViewSwitcherAction(action: Int) {
        when (action) {
            BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION -> pinboardsListView.showCreatePinboardDialog()
            BasicViewSwitcherPresenter.ERROR_VIEW_ACTION -> getPinboards()
        }
    }

    override fun onNotLoggedInTypeClicked(eventType: Int) {
        navigation.sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(eventType))
    }

    fun createPinboard(name: String) {
        // The same in-flight guard as fetching applies: repeated taps while a create request runs
        // are dropped.
        if (createSub.isUnsubscribed) {
            createSub = valrivioRequester?.createPinboard(CreatePinboardParams(name))
                    ?.compose(IOToMain())
                    ?.subscribe({ response -> onPinboardCreated(response) }, { e -> onPinboardCreationErr(e) })
            addSubscription(createSub)
        }
    }

    private fun onPinboardCreationErr(throwable: Throwable) {
        Timber.e(throwable, "OnPinboardCreateError")
        pinboardsListView.showCreatePinboardError(null)
    }

    /**
     * Only a successful response with a body counts as created. A body-less success, a
     * non-success, or a null response all parse the error body via handlePinboardError and show
     * its validation error, which is null when nothing could be parsed.
     */
    private fun onPinboardCreated(response: Response<Pinboard>?) {
        if (response != null) {
            if (response.isSuccessful) {
                response.body()?.let {
                    userActionsPersister.markPinboardsChanged()
                    pinboardsListView.onPinboardCreated(it)
                    trackingHandler.trackPinboardCreated(screenName, it.name, it.id)
                } ?: run {
                    val errors = handlePinboardError(response.errorBody())
                    pinboardsListView.showCreatePinboardError(errors?.validationError)
                }
            } else {
                val errors = handlePinboardError(response.errorBody())
                pinboardsListView.showCreatePinboardError(errors?.validationError)
            }
        } else {
            val errors = handlePinboardError(response?.errorBody())
            pinboardsListView.showCreatePinboardError(errors?.validationError)
        }
    }

    fun havePinboardsChanged(): Boolean {
        return userActionsPersister.hasAnyPinboardChanged()
    }

    /**
     * The changed flag is cleared before reloading, so a later havePinboardsChanged check reflects
     * only changes made after this refresh.
     */
    fun refreshChangedPinboards() {
        userActionsPersister.markPinsPinboardsUnchanged()
        getPinboards()
    }

    override fun getScreenName(): String {
        return "PinboardList"
    }
}
