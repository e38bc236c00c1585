/*
 * Loads pinboards requested with "recent_pins" and creates new pinboards through the requester.
 * Along the way it moves the view switcher between loading, content, error and not-logged-in
 * states. Each request runs through IOToMain, and its subscription is kept in requestSub or
 * createSub, so a repeat call made while one is still running is ignored. Results and creation
 * errors reach the screen through IPinOnbBoardView. On resume, the list is fetched again if no
 * non-empty list has been loaded.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinonboard

import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams
import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.exceptions.ValriVioAuthException
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.persister.UserActionsPersister
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.events.LifeCycle
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import rx.subscriptions.Subscriptions
import timber.log.Timber

class PinOnBoardPresenter(presenterProvider: IPresenterProvider,
                          internal val viewSwitcher: IBasicViewSwitcher,
                          val pinOnBoardView: IPinOnbBoardView,
                          private val userActionsPersister: UserActionsPersister) : BasePresenterMVP(presenterProvider, true), BasicViewSwitcherPresenter {

    /**
     * These start unsubscribed so that the first fetchPinboards and createPinboard calls pass
     * their isUnsubscribed guard. Each is then replaced by the live subscription, which reads as
     * unsubscribed again after it completes or errors.
     */
    private var requestSub = Subscriptions.unsubscribed()
    private var createSub = Subscriptions.unsubscribed()
    private var valrivioRequester: ValriVioRequester? = null
    /**
     * Stays null until a successful response with a body arrives; onEvent treats null or empty as
     * a reason to refetch.
     */
    private var pinboards: List<Pinboard>? = null

    init {
        valrivioRequester = presenterProvider.valriVioRequester
        viewSwitcher.setPresenter(this)
    }

    fun fetchPinboards() {
        if (requestSub.isUnsubscribed) {
            requestSub = valrivioRequester?.getPinboards("recent_pins")
                    ?.compose(IOToMain<Response<List<Pinboard>>>())
                    ?.subscribe(
                            { onPinboardsFetched(it) },
                            { onPinboardsFetchError(it) })
            addSubscription(requestSub)
        }
    }

    private fun onPinboardsFetched(response: Response<List<Pinboard>>) {
        if (response.isSuccessful) {
            // A successful response with no body returns before the state is switched, so the
            // switcher stays where it was.
            pinboards = response.body() ?: return
            // An empty list skips showPinboards but still switches to the content state.
            if (pinboards!!.isNotEmpty()) {
                pinOnBoardView.showPinboards(pinboards!!.toMutableList())
            }
            // content state
            viewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
        } else {
            Timber.e(NetworkUtil.createErrorExceptionForResponse(response), "NotificationFetchFailure")
            // error state
            viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
        }
    }

    private fun onPinboardsFetchError(throwable: Throwable) {
        Timber.e(throwable, "PinboardsFetchError")
        // Only auth failures are split by type. The re-login case sends a navigation event and
        // leaves the switcher state unchanged.
        if (throwable is ValriVioAuthException) {
            when (throwable.type) {
                // not logged in
                ValriVioAuthException.TYPE_NO_ACCOUNT -> viewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN)
                // session needs a new login
                ValriVioAuthException.TYPE_NEED_RE_LOGIN -> navigation.sendNavigationEvent(SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN))
                else -> viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
            }
        } else {
            viewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR)
        }
    }

    override fun onViewSwitcherAction(action: Int) {
        // reload action
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            fetchPinboards()
        }
    }

    override fun onNotLoggedInTypeClicked(eventType: Int) {
        navigation.sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(eventType))
    }

    fun createPinboard(name: String) {
        if (createSub.isUnsubscribed) {
            // loading state
            viewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING)
            createSub = valrivioRequester?.createPinboard(CreatePinboardParams(name))
                    ?.compose(IOToMain<Response<Pinboard>>())
                    ?.subscribe(
                            { onPinboardCreated(it) },
                            { onPinboardCreationErr(it) })
            addSubscription(createSub)
        }
    }

    private fun onPinboardCreationErr(it: Throwable) {
        // Switches back to content before reporting, so the loading state set in createPinboard
        // does not stay up after a failure. A null error tells the view that no validation detail
        // is known.
        viewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
        Timber.e(it, "OnPinboardCreateError")
        pinOnBoardView.showCreatePinboardError(null)
    }


    private fun onPinboardCreated(response: Response<Pinboard>?) {
        viewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT)
        if (response != null && response.isSuccessful) {
            val pinboard = response.body()
            if (pinboard != null) {
                // Only a successful response with a body counts as a created pinboard: it is
                // recorded with userActionsPersister, passed to the view and tracked.
                userActionsPersister.markPinboardsChanged()
                pinOnBoardView.onPinboardCreated(pinboard)
                trackingHandler.trackPinboardCreated(screenName, pinboard.name, pinboard.id)
            } else {
                // A successful response without a body goes through the same error-body parsing as
                // a failed response. The view receives the parsed validation error, or null if
                // parsing fails.
                val errors = handlePinboardError(response.errorBody())
                pinOnBoardView.showCreatePinboardError(errors?.validationError)
            }
        } else {

            val errors = handlePinboardError(response?.errorBody())
            pinOnBoardView.showCreatePinboardError(errors?.validationError)
        }
    }

    /**
     * Parses the error body as JSON into ValriVioResponseErrors. A null body, an unreadable stream
     * or malformed JSON is caught and logged, and null is returned. Calling string() consumes an
     * OkHttp body, so each body can be parsed only once.
     */
    fun handlePinboardError(responseBody: ResponseBody?): ValriVioResponseErrors? {
        var errors : ValriVioResponseErrors? = null
        try {
            val gson = Gson()
            errors = gson.fromJson(responseBody!!.string(), ValriVioResponseErrors::class.java)

        } catch (e: Exception) {
            Timber.e(e, "handlePinboardError")
        }
        return errors
    }

    override fun onEvent(event: LifeCycle?) {
        super.onEvent(event)

        if (event?.event == LifeCycle.Event.ON_RESUME) {
            // If no non-empty list has been loaded, 1 is passed to onViewSwitcherAction, which
            // calls fetchPinboards only when the value equals ERROR_VIEW_ACTION. fetchPinboards
            // itself skips the call if a fetch is already running.
            if (pinboards == null || pinboards!!.isEmpty())
                onViewSwitcherAction(1)
        }
    }

    override fun getScreenName() = "PinOnBoardSheet"
}
