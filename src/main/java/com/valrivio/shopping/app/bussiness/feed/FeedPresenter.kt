/*
 * Runs the home feed. A fetch first checks that the view is attached and the device is online,
 * then asks the current-user manager for the user. It then starts separate requests for specials,
 * pins, interests, inspirations, trending and DIY categories, and sends each result or error to
 * the matching IFeedView method. Each section has its own Subscription field, which blocks a
 * second request for that section while one is running. Every request, whether it succeeds or
 * fails, ends by calling dismissRefresh. onViewAttached must be called before any fetch, or the
 * fetch returns without doing anything. Pins are only loaded once a user has been received.
 */
package com.valrivio.shopping.app.bussiness.feed

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.request.models.search.SearchParams
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.api.response.models.specials.Special
import com.valrivio.shopping.app.api.response.models.user.User
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration
import com.valrivio.shopping.app.bussiness.inspirations.InspirationsActivity
import com.valrivio.shopping.app.navigation.events.InspirationSourceDetailsEvent
import com.valrivio.shopping.app.navigation.events.NewRefineConfigurationEvent
import com.valrivio.shopping.app.persister.FavoriteCategoriesPersister
import com.valrivio.shopping.app.persister.UserActionsPersister
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain
import retrofit2.Response
import rx.Subscription
import rx.subscriptions.Subscriptions

/**
 * Besides loading, it handles the feed's click events (tracking, navigation, view calls) and
 * reloads the pinboard and interest sections when the persisters report changes.
 */
class FeedPresenter(private val presenterProvider: IPresenterProvider,
                    private val feedView: IFeedView,
                    private val userActionsPersister: UserActionsPersister,
                    private val favoriteCategoriesPersister: FavoriteCategoriesPersister) : BasePresenterMVP(presenterProvider, true) {
    /**
     * Stays null until the user observable emits. onUserError never clears it, so a user from an
     * earlier fetch is kept.
     */
    private var user: User? = null
    /**
     * Checked at the top of every public fetch method. While it is false, those calls return with
     * no view updates and no requests.
     */
    private var viewAttached: Boolean = false

    /**
     * Starts in the unsubscribed state so that the first isUnsubscribed check lets the first
     * request through. Each section's callbacks set its field back to unsubscribed when they
     * finish, which lets the next fetch run.
     */
    private var specialSubscription: Subscription = Subscriptions.unsubscribed()
    private var pinboardSubscription: Subscription = Subscriptions.unsubscribed()
    private var interestsSubscription: Subscription = Subscriptions.unsubscribed()
    private var inspirationsSubscription: Subscription = Subscriptions.unsubscribed()
    private var trendingSubscription: Subscription = Subscriptions.unsubscribed()
    private var diySubscription: Subscription = Subscriptions.unsubscribed()

    private var valrivioRequester: ValriVioRequester = presenterProvider.valriVioRequester

    override fun getScreenName(): String {
        return "HomeScreen"
    }

    fun onViewAttached() {
        viewAttached = true
    }

    fun onViewDetached() {
        viewAttached = false
    }

    fun manualRefresh() {
        fetchAccountAndStart()
    }

    /**
     * Offline, this shows only the whole-feed network error and starts no section requests. The
     * subscription to the user observable is not kept in any field, so isRequestChainDone does not
     * cover it.
     */
    fun fetchAccountAndStart() {
        if (viewAttached == false) {
            return
        }

        val connectionInfo = presenterProvider.connectionInfo
        if (connectionInfo.isConnected) {
            val diComponent = BaseApplication.getDiComponent(feedView.context())
            val currentUserManager = diComponent.currentUserManager
            currentUserManager.userObservable.subscribe({
                onUserReceived(it)
            }, {
                onUserError()
            })
        } else {
            feedView.showAllNetworkError()
        }
    }

    /**
     * Does something only while no user is known. Once a user is set, calling this again does
     * nothing, even if the pins are stale.
     */
    fun refreshAuthRequiredElements() {
        if (viewAttached == false) {
            return
        }

        if (user == null) {
            val diComponent = BaseApplication.getDiComponent(feedView.context())
            val currentUserManager = diComponent.currentUserManager
            currentUserManager.userObservable.subscribe({
                onUserAuthRefreshed(it)
            }, {
                onUserAuthRefreshedError()
            })
        }
    }

    private fun onUserAuthRefreshed(user: User) {
        this.user = user
        fetchAuthRequiredData()
    }

    private fun onUserAuthRefreshedError() {
        feedView.hideAuthRequired()
    }

    /**
     * Sections that need a user are hidden, but the public sections still load. If a user was
     * stored by an earlier call, continueLoading still fetches pins.
     */
    private fun onUserError() {
        feedView.hideAuthRequired()
        continueLoading()

    }

    /**
     * The user is stored before continueLoading runs, so the null check there always passes on
     * this path and pins are requested.
     */
    private fun onUserReceived(user: User) {
        this.user = user
        feedView.displayAuthRequired()
        continueLoading()
    }

    /**
     * Requests for the pins and for the public sections start one after another without waiting
     * for each other. Their results can reach the view in any order.
     */
    private fun continueLoading() {
        if (this.user != null) {
            fetchAuthRequiredData()
        }
        fetchAuthNonRequiredData()
    }

    private fun fetchAuthNonRequiredData() {
        fetchSpecials()
        fetchInterests()
        fetchInspirations()
        fetchTrending()
        fetchDiyCategories()
    }

    private fun fetchAuthRequiredData() {
        fetchPins()
    }

    /**
     * Unlike the other section fetches, this one does not check connectivity. When offline, the
     * request's error callback hides the specials.
     */
    private fun fetchSpecials() {
        if (viewAttached == false) {
            return
        }

        // A call made while a specials request is still running is ignored. That call produces no
        // dismissRefresh of its own.
        if (specialSubscription.isUnsubscribed) {
            specialSubscription = valrivioRequester.getSpecials()
                    .compose(IOToMain())
                    .subscribe({
                        onSpecialsFetched(it)
                        // Unsubscribing after handling the result makes isUnsubscribed true again.
                        // That reopens the guard above and counts toward isRequestChainDone.
                        specialSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    }, {
                        onSpecialsError()
                        specialSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    })
            addSubscription(specialSubscription)
        }
    }

    fun fetchPins() {
        if (viewAttached == false) {
            return
        }

        // Offline, only the pinboard section shows an error. The refresh indicator is still
        // dismissed so that a pull-to-refresh does not hang.
        val connectionInfo = presenterProvider.connectionInfo
        if (connectionInfo.isConnected == false) {
            feedView.showPinboardNetworkError()
            feedView.dismissRefresh()
            return
        }

        if (pinboardSubscription.isUnsubscribed) {
            // Requests the first page with PINS_TO_DISPLAY (10) items.
            pinboardSubscription = valrivioRequester.getPinboardList(1, PINS_TO_DISPLAY, null)
                    .compose(IOToMain())
                    .subscribe({
                        onPinnedProductsFetched(it)
                        pinboardSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    }, {
                        onPinnedProductsError()
                        pinboardSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    })
            addSubscription(pinboardSubscription)
        }
    }

    fun fetchInterests() {
        if (viewAttached == false) {
            return
        }

        val connectionInfo = presenterProvider.connectionInfo
        if (connectionInfo.isConnected == false) {
            feedView.showInterestsNetworkError()
            feedView.dismissRefresh()
            return
        }

        if (interestsSubscription.isUnsubscribed) {
            val favoriteCategoryIds = favoriteCategoriesPersister.favoriteCategoryIds
            // With no favourite categories, the section is filled with an empty list and no
            // request is sent. For example, zero favourite ids leads straight to
            // populateInterests(empty) and then dismissRefresh.
            if (favoriteCategoryIds.isEmpty()) {
                onInterestsFetched(ArrayList())
                feedView.dismissRefresh()
                return
            }

            val searchParams = SearchParams.fromCategories(1, INTERESTS_TO_DISPLAY, favoriteCategoryIds)
            interestsSubscription = valrivioRequester.searchProducts(searchParams)
                    .compose(IOToMain())
                    .subscribe({
                        // A response without a body (for example an unsuccessful HTTP status) is
                        // shown as an empty list, not as an error.
                        onInterestsFetched(it.body()?.productList ?: ArrayList())
                        interestsSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    }, {
                        onInterestsError()
                        interestsSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    })
            addSubscription(interestsSubscription)
        }
    }

    fun fetchInspirations() {
        if (viewAttached == false) {
            return
        }

        val connectionInfo = presenterProvider.connectionInfo
        if (connectionInfo.isConnected == false) {
            // Offline, both the regular and the sticky inspirations areas show a network error.
            feedView.showInspirationsNetworkError()
            feedView.showInspirationsStickyNetworkError()
            feedView.dismissRefresh()
            return
        }

        if (inspirationsSubscription.isUnsubscribed) {
            // Asks for PINS_TO_DISPLAY * 100 = 1000 sources, ordered by the "updated_at" key. The
            // favourite ids are spread into the vararg, so an empty favourites list sends no ids
            // but still makes the request.
            inspirationsSubscription = valrivioRequester.getInspirationSources(PINS_TO_DISPLAY * 100,
                    "updated_at",
                    *favoriteCategoriesPersister.favoriteCategoryIds.toIntArray())
                    .compose(IOToMain())
                    .subscribe({
                        onInspirationsFetched(it)
                        inspirationsSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    }, {
                        onInspirationsError()
                        inspirationsSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    })
            addSubscription(inspirationsSubscription)
        }
    }

    fun fetchTrending() {
        if (viewAttached == false) {
            return
        }

        val connectionInfo = presenterProvider.connectionInfo
        if (connectionInfo.isConnected == false) {
            feedView.showTrendingNetworkError()
            feedView.dismissRefresh()
            return
        }

        if (trendingSubscription.isUnsubscribed) {
            // Requests the first page with TRENDING_TO_DISPLAY (10) items.
            trendingSubscription = valrivioRequester.getTrending(1, TRENDING_TO_DISPLAY)
                    .compose(IOToMain())
                    .subscribe({
                        onTrendingFetched(it)
                        trendingSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    }, {
                        onTrendingError()
                        trendingSubscription.unsubscribe()
                        feedView.dismissRefresh()
                    })
            addSubscription(trendingSubscription)
        }
    }

    fun fetchDiyCategories() {
        if (viewAttached == false) {
            return
        }

        val connectionInfo = presenterProvider.connectionInfo
        if (connectionInfo.isConnected == false) {
            feedView.showDiyNetworkError()
            feedView.dismissRefresh()
            return
        }

        if (diySubscription.isUnsubscribed) {
            diySubscription = valrivioRequester.getDiyCategories()
                    .compose(IOToMain())
                    .subscribe({
                        onDiyCategoriesFetched(it)
                        diySubscription.unsubscribe()
                        feedView.dismissRefresh()
                    }, {
                        onDiyCategoriesError()
                        diySubscription.unsubscribe()
                        feedView.dismissRefresh()
                    })
            addSubscription(diySubscription)
        }
    }

    /**
     * Specials are shown only when the body exists, ongoingSpecial is true and isValid() passes.
     * For example, a body with ongoingSpecial=true but isValid()=false is hidden, and so is a null
     * body.
     */
    private fun onSpecialsFetched(specialsResponse: Response<Special>) {
        val special = specialsResponse.body()
        if (special == null) {
            feedView.hideSpecials()
        } else if (special.ongoingSpecial && special.isValid()) {
            feedView.populateSpecials(special)
        } else {
            feedView.hideSpecials()
        }
    }

    private fun onSpecialsError() {
        feedView.hideSpecials()
    }

    private fun onPinnedProductsFetched(pinsResponse: Response<List<Product>>) {
        // body() can be null for an unsuccessful response. It is passed to the view as it is, not
        // turned into an error.
        feedView.populatePins(pinsResponse.body())
    }

    private fun onPinnedProductsError() {
        feedView.showPinsError()
    }

    /**
     * One list feeds both the What's New section and the inspirations section, so a null body puts
     * both into their error state.
     */
    private fun onInspirationsFetched(inspirationsResponse: Response<List<InspirationSourceDetails>>) {
        val inspirationSources = inspirationsResponse.body()
        if (inspirationSources != null) {
            feedView.populateWhatsNew(inspirationSources)
            feedView.populateInspirations(inspirationSources)
        } else {
            feedView.showInspirationsError()
            feedView.showWhatsNewError()
        }
    }

    private fun onInspirationsError() {
        feedView.showWhatsNewError()
        feedView.showInspirationsError()
    }

    private fun onTrendingFetched(trendingResponse: Response<List<Product>>) {
        // Like pins, the body goes to the view without a null check.
        feedView.populateTrending(trendingResponse.body())
    }

    private fun onTrendingError() {
        feedView.showTrendingError()
    }

    private fun onInterestsFetched(interestsResponse: List<Product>) {
        feedView.populateInterests(interestsResponse)
    }

    private fun onInterestsError() {
        feedView.showInterestsError()
    }

    private fun onDiyCategoriesFetched(diyCategoriesResponse: Response<List<DiyCategory>>) {
        // The body is forwarded without a null check. Only a failed request leads to showDiyError.
        feedView.populateDiyCategories(diyCategoriesResponse.body())
    }

    private fun onDiyCategoriesError() {
        feedView.showDiyError()
    }

    /**
     * The screen-tracking call runs even when the special has no information and no dialog is
     * shown.
     */
    fun onSpecialLegalClick(special: Special) {
        val information = special.information

        if (information != null) {
            feedView.showSpecialDialog(information)
        }
        trackingHandler.trackScreen("SpecialsInfo")
    }

    /**
     * Navigates to a search that is limited to products in the special, using a fresh refine
     * configuration.
     */
    fun onSpecialViewClick() {
        val refineConfiguration = SearchRefineConfiguration()
        refineConfiguration.setInSpecial()

        navigation.sendNavigationEvent(NewRefineConfigurationEvent(refineConfiguration))
    }

    /**
     * Starts the activity directly from the view's context instead of sending a navigation event
     * like the other clicks. The list passed in is handed to the new activity.
     */
    fun onInspirationsViewMoreClicked(inspirationSources: List<InspirationSourceDetails>) {
        feedView.context().startActivity(InspirationsActivity.createInstance(feedView.context(),
                inspirationSources))
    }

    fun onInspirationClicked(inspiration: InspirationSourceDetails, position: Int) {
        navigation.sendNavigationEvent(InspirationSourceDetailsEvent(inspiration))

        // Inside with(trackingHandler), plain this would refer to the tracking handler, so the
        // presenter's screenName is read through this@FeedPresenter.
        with(trackingHandler) {
            promotionClickEvent(this@FeedPresenter.screenName, "DiscoveryInspiration", "InspirationItem",
                    TrackingHelper.getPromotion(inspiration, position), inspiration.id,
                    inspiration.name,
                    inspiration.isSticky)
        }
    }

    /**
     * The click is tracked before the product is shown. listName is used both for tracking and for
     * the view.
     */
    fun onPinClick(product: Product, position: Int, listName: String) {
        trackingHandler.trackProductClick(screenName, "Home", listName, "ProductClick", product,
                position, null)
        feedView.showProduct(product, listName)
    }

    /**
     * Logs the event with no extra parameters before opening the pinboards.
     */
    fun onSeeMorePinsClick() {
        trackingHandler.logFireBaseEvent("pinboard_list_click_home", null)
        feedView.showPinboards()
    }

    fun onSeeMoreInterestsClick() {
        feedView.showInterests()
    }

    fun onSeeMoreTrendingClick() {
        feedView.showTrending()
    }

    fun onDiyCategoryClick(diyCategory: DiyCategory) {
        feedView.showDiyCategory(diyCategory)
    }

    fun onDiyBannerClick() {
        feedView.showDiyCategories()
    }

    /**
     * Lets the caller decide whether to call refreshChangedPinboards, usually when the feed
     * becomes visible again.
     */
    fun havePinboardsChanged(): Boolean {
        return userActionsPersister.hasAnyPinboardChanged()
    }

    fun refreshChangedPinboards() {
        // The flag is cleared before fetching. If fetchPins then returns early (view detached,
        // offline, or a request still running), the change is marked as handled anyway.
        userActionsPersister.markFeedPinboardsUnchanged()
        fetchPins()
    }

    fun haveInterestsChanged(): Boolean {
        return favoriteCategoriesPersister.haveInterestsChanged()
    }

    /**
     * Both interests and inspirations are built from the favourite category ids, so both are
     * reloaded after a change.
     */
    fun refreshChangedInterests() {
        favoriteCategoriesPersister.markInterestsUnchanged()
        fetchInterests()
        fetchInspirations()
    }

    /**
     * Returns true only when all six section subscriptions are idle. Before any fetch it is
     * already true, because every field starts unsubscribed.
     */
    fun isRequestChainDone(): Boolean {
        return specialSubscription.isUnsubscribed &&
                pinboardSubscription.isUnsubscribed &&
                interestsSubscription.isUnsubscribed &&
                inspirationsSubscription.isUnsubscribed &&
                trendingSubscription.isUnsubscribed &&
                diySubscription.isUnsubscribed
    }

    /**
     * Reads connectivity fresh on each call, the same way the fetch methods check it.
     */
    fun isConnected(): Boolean {
        val connectionInfo = presenterProvider.connectionInfo
        return connectionInfo.isConnected
    }

    /**
     * The section limits are all 10. Inspirations reuses PINS_TO_DISPLAY, multiplied by 100.
     */
    companion object {
        const val PINS_TO_DISPLAY: Int = 10
        const val INTERESTS_TO_DISPLAY: Int = 10
        const val TRENDING_TO_DISPLAY: Int = 10
    }
}
