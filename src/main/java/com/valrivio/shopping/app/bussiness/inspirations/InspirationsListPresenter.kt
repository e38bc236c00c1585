/*
 * Drives an inspiration list screen: it loads inspiration sources for the user's favorite
 * categories through the requester, or takes a list handed in through showData, and passes either
 * one to the view. Both paths record the first entry's isSticky flag, which isSticky() exposes.
 * Clicks navigate to the source's details and then log a promotion click. The constructor logs a
 * timestamped view event, so each new presenter counts as one list view.
 */
package com.valrivio.shopping.app.bussiness.inspirations

import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.navigation.events.InspirationSourceDetailsEvent
import com.valrivio.shopping.app.persister.FavoriteCategoriesPersister
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain
import retrofit2.Response
import rx.Subscription
import rx.subscriptions.Subscriptions
import timber.log.Timber

@Suppress("MemberVisibilityCanPrivate")
class InspirationsListPresenter(
    presenterProvider: IPresenterProvider,
    private val view: InspirationsListView,
    internal val viewSwitcher: IBasicViewSwitcher,
    private val favoriteCategoriesPersister: FavoriteCategoriesPersister
) : BasePresenterMVP(presenterProvider) {
    private val valrivioRequester: ValriVioRequester = presenterProvider.getValriVioRequester()

    /**
     * Holds the flag of the first entry last shown; it stays false until a non-empty list arrives.
     */
    private var isSticky: Boolean = false

    /**
     * Starts unsubscribed so that the first fetchAllInspirations call goes ahead.
     */
    private var inspirationsSubscription: Subscription = Subscriptions.unsubscribed()

    init {
        getTrackingHandler().logEventWithTimestamp("view_inspiration_list")
    }

    /**
     * Sends the details navigation event first, then logs a promotion click built from the item
     * and its adapter position, tagged with this screen's name.
     */
    fun onInspirationSourceClicked(inspirationSourceDetails: InspirationSourceDetails, adapterPosition: Int) {
        Timber.d("onInspirationSourceClicked: inspirationSourceDetailsId %s, adapterPosition %s", inspirationSourceDetails.id, adapterPosition)
        navigation.sendNavigationEvent(InspirationSourceDetailsEvent(inspirationSourceDetails))
        // promotion click
        getTrackingHandler().promotionClickEvent(
            getScreenName(),
            "DiscoveryInspiration",
            "InspirationItem",
            TrackingHelper.getPromotion(inspirationSourceDetails, adapterPosition),
            inspirationSourceDetails.getId(),
            inspirationSourceDetails.name,
            inspirationSourceDetails.isSticky
        )
    }

    fun isSticky() = isSticky

    /**
     * Shows a list supplied by the caller; an empty list leaves the view and isSticky unchanged
     * after the switch to loading.
     */
    fun showData(inspirations: List<InspirationSourceDetails>) {
        viewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING)
        if (inspirations.isNotEmpty()) {
            isSticky = inspirations.first().isSticky
            view.showNewData(inspirations)
        }
    }

    fun fetchAllInspirations() {
        viewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING)
        // While a request is still subscribed, a repeat call only resets the loading state and
        // starts no second request.
        if (inspirationsSubscription.isUnsubscribed) {
            // Favorite category ids are spread as varargs, so with no favorites no ids are passed.
            inspirationsSubscription = valrivioRequester.getInspirationSources(
                1000,
                "updated_at",
                *favoriteCategoriesPersister.favoriteCategoryIds.toIntArray()
            )
                .compose(IOToMain())
                .subscribe({ inspirationsResponse -> onInspirationsFetched(inspirationsResponse) }, { e -> onInspirationsError() })
            // Registered with the base presenter alongside its other subscriptions.
            addSubscription(inspirationsSubscription)
        }
    }

    private fun onInspirationsFetched(inspirationsResponse: Response<List<InspirationSourceDetails>>) {
        val inspirationsToShow = inspirationsResponse.body()
        // Retrofit returns a null body for unsuccessful responses. Such a response shows the
        // error state.
        if (inspirationsToShow != null) {
            // The first entry decides the title, as in showData; an empty list throws and ends in
            // the error state.
            isSticky = inspirationsToShow.first().isSticky
            // Fetched lists go to populateInspirations, while showData uses showNewData.
            view.populateInspirations(inspirationsToShow)
        } else {
            onInspirationsError()
        }
    }

    /**
     * The throwable from a failed request is not passed on; the view only learns that loading
     * failed.
     */
    private fun onInspirationsError() {
        view.showInspirationsError()
    }

    override fun getScreenName() = "Discovery-Inspiration"

}
