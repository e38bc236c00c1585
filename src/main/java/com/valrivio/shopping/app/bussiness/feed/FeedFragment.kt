/*
 * Fragment that shows a feed screen built from sections (specials, pinboard, selected-for-you
 * interests, sticky and regular inspirations, trending, DIY categories) and drives it through a
 * FeedPresenter. The presenter is created in onViewCreated and calls back into the IFeedView
 * methods here to fill a section, hide it or put it into an error state. The fragment forwards
 * taps on section items, "more" links and retry buttons back to the presenter. Two pieces of state
 * are shared across methods: the lateinit presenter, and the refresh callback that refreshData
 * stores and that activateRefresh and dismissRefresh invoke.
 */
package com.valrivio.shopping.app.bussiness.feed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.api.response.models.specials.Special
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.details.DetailsActivity
import com.valrivio.shopping.app.bussiness.diy.DiyActivity
import com.valrivio.shopping.app.bussiness.feed.diy.DiyView
import com.valrivio.shopping.app.bussiness.feed.inspirations.InspirationsContainerView
import com.valrivio.shopping.app.bussiness.feed.special.SpecialsView
import com.valrivio.shopping.app.bussiness.inspirationsourcesdetails.InspirationSourceDetailActivity
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity
import com.valrivio.shopping.app.bussiness.selectedforyou.SelectedForYouActivity
import com.valrivio.shopping.app.bussiness.trending.TrendingActivity
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.InspirationSourceDetailsEvent
import com.valrivio.shopping.app.navigation.events.NewRefineConfigurationEvent
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.tracking.values.GaProductProperties
import com.valrivio.shopping.app.view.products.ProductsView

class FeedFragment : BaseFragment(), IFeedView {

    private val content: NestedScrollView by bind(R.id.content)
    private val specialsView: SpecialsView by bind(R.id.feed_special)
    private val pinboard: ProductsView by bind(R.id.pinboard)
    private val interests: ProductsView by bind(R.id.interests)
    private val inspirations: InspirationsContainerView by bind(R.id.inspirations)
    private val inspirationsSticky: InspirationsContainerView by bind(R.id.inspirations_sticky)
    private val trending: ProductsView by bind(R.id.trending)
    private val diy: DiyView by bind(R.id.diy)

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onResume;
     * refreshSectionsIfNecessary checks isInitialized because it is public and can be reached
     * before that.
     */
    lateinit var presenter: FeedPresenter

    /**
     * One handler is shared by both inspiration containers, so taps on sticky and regular entries
     * reach the same presenter method with the tapped item and its position.
     */
    private val inspirationsAction = object : InspirationsContainerView.InspirationClickAction {
        override fun onInspirationClick(inspiration: InspirationSourceDetails, position: Int) {
            presenter.onInspirationClicked(inspiration, position)
        }
    }

    /**
     * Set only by refreshData. activateRefresh and dismissRefresh check isInitialized, so
     * presenter calls made before any manual refresh do not touch a callback.
     */
    private lateinit var isRefreshingCallback: (Boolean) -> Unit

    companion object {
        fun newInstance() = FeedFragment()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = FeedPresenter(this,
            this,
            BaseApplication.getDiComponent(context).userActionsPersister,
            BaseApplication.getDiComponent(context).favoriteCategoriesPersister)
        // The view is attached to the presenter before fetchAccountAndStart begins loading.
        presenter.onViewAttached()
        presenter.fetchAccountAndStart()

        // "See more" taps on the three product sections are passed straight to the presenter;
        // these subscriptions are made once for each view creation.
        pinboard.moreClickObservable.subscribe { presenter.onSeeMorePinsClick() }
        interests.moreClickObservable.subscribe { presenter.onSeeMoreInterestsClick() }
        trending.moreClickObservable.subscribe { presenter.onSeeMoreTrendingClick() }
    }

    override fun onResume() {
        super.onResume()
        // A GONE pinboard is the signal for auth-hidden content. hideAuthRequired sets it, and so
        // does populatePins when the list is null or empty, so an empty pinboard also triggers the
        // re-check on every resume.
        if (hasHiddenByAuthElements()) {
            presenter.refreshAuthRequiredElements()
        }
        refreshSectionsIfNecessary()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.onViewDetached()
    }

    /**
     * The presenter starts the refresh; when there is no connection the callback gets false at
     * once, so a pull-to-refresh indicator stops instead of waiting for a request chain that will
     * not finish.
     */
    fun refreshData(isRefreshingCallback: (Boolean) -> Unit) {
        this.isRefreshingCallback = isRefreshingCallback
        presenter.manualRefresh()
        if (!presenter.isConnected()) {
            isRefreshingCallback.invoke(false)
        }
    }

    fun refreshSectionsIfNecessary() {
        if (::presenter.isInitialized) {
            // Each section is reloaded only when the presenter reports a change, so returning to
            // the screen does not refetch unchanged pinboards or interests.
            if (presenter.havePinboardsChanged()) {
                presenter.refreshChangedPinboards()
            }
            if (presenter.haveInterestsChanged()) {
                presenter.refreshChangedInterests()
            }
        }
    }

    private fun hasHiddenByAuthElements(): Boolean {
        return pinboard.visibility == View.GONE
    }

    override fun hideAuthRequired() {
        pinboard.visibility = View.GONE
    }

    override fun populateSpecials(special: Special) {
        // Visibility is read before it is changed so the feed scrolls to the top only when the
        // section newly appears. GONE to VISIBLE scrolls to (0,0); repopulating a visible section
        // keeps the scroll position.
        val wasHidden = specialsView.visibility == View.GONE
        specialsView.visibility = View.VISIBLE
        specialsView.showData(special)
        specialsView.viewClickObservable.subscribe { presenter.onSpecialViewClick() }
        // The legal-terms handler captures this particular special, so the presenter receives the
        // one currently shown.
        specialsView.legalClickObservable.subscribe { presenter.onSpecialLegalClick(special) }
        if (wasHidden) scrollUp()
    }

    override fun hideSpecials() {
        specialsView.visibility = View.GONE
    }

    override fun populatePins(pinsData: List<Product>?) {
        // Null and empty are handled alike: the section is hidden and its items are cleared, not
        // shown as an error.
        if (pinsData.isNullOrEmpty()) {
            pinboard.visibility = View.GONE
            pinboard.emptyData()
        } else {
            val wasHidden = pinboard.visibility == View.GONE
            pinboard.visibility = View.VISIBLE
            pinboard.showData(pinsData)
            pinboard.delegate = object : ProductsView.Delegate {
                override fun onProductClick(product: Product, position: Int) {
                    // The string constant tags clicks from this list; pinboard, selected-for-you
                    // and trending each pass their own constant to onPinClick.
                    presenter.onPinClick(product, position, "EecHome_EecPinBoard")
                }
            }
            if (wasHidden) scrollUp()
        }
    }

    /**
     * An error makes the section visible even if it was hidden, and arms a retry tap that shows
     * the loader and refetches only the pins.
     */
    override fun showPinsError() {
        pinboard.visibility = View.VISIBLE
        pinboard.showError()
        addPinboardRefreshListener()
    }

    private fun addPinboardRefreshListener() {
        pinboard.refreshClickObservable.subscribe {
            pinboard.showLoader()
            presenter.fetchPins()
        }
    }

    override fun populateInterests(interestsData: List<Product>?) {
        if (interestsData.isNullOrEmpty()) {
            interests.visibility = View.GONE
            interests.emptyData()
        } else {
            val wasHidden = interests.visibility == View.GONE
            interests.visibility = View.VISIBLE
            interests.showData(interestsData)
            interests.delegate = object : ProductsView.Delegate {
                override fun onProductClick(product: Product, position: Int) {
                    presenter.onPinClick(product, position, "EecHome_EecSelectedForYou")
                }
            }
            if (wasHidden) scrollUp()
        }
    }

    override fun showInterestsError() {
        interests.visibility = View.VISIBLE
        interests.showError()
        addInterestsRefreshListener()
    }

    private fun addInterestsRefreshListener() {
        interests.refreshClickObservable.subscribe {
            interests.showLoader()
            presenter.fetchInterests()
        }
    }

    override fun populateWhatsNew(whatsNewData: List<InspirationSourceDetails>) {
        // At most two sticky entries are shown, while "view more" receives every sticky entry. For
        // example, five sticky items show two and pass all five; zero sticky items hide the
        // container.
        whatsNewData.filter { it.isSticky }.take(2).also {
            if (it.isNotEmpty()) {
                inspirationsSticky.visibility = View.VISIBLE
                inspirationsSticky.setSticky(true)
                inspirationsSticky.showData(it, inspirationsAction)
                inspirationsSticky.viewMoreClickObservable.subscribe {
                    presenter.onInspirationsViewMoreClicked(whatsNewData.filter { x -> x.isSticky })
                }
            } else {
                inspirationsSticky.visibility = View.GONE
            }
        }
    }

    /**
     * Retrying here calls fetchInspirations, the same fetch the regular inspirations retry uses,
     * so one retry reloads data for both containers.
     */
    override fun showWhatsNewError() {
        inspirationsSticky.visibility = View.VISIBLE
        inspirationsSticky.showError()
        addWhatsNewRefreshListener()
    }

    private fun addWhatsNewRefreshListener() {
        inspirationsSticky.refreshClickObservable.subscribe {
            inspirationsSticky.showLoader()
            presenter.fetchInspirations()
        }
    }

    override fun populateInspirations(inspirationsData: List<InspirationSourceDetails>) {
        // At most four non-sticky entries are shown, while "view more" receives the full
        // non-sticky list.
        inspirationsData.filter { !it.isSticky }.take(4).also { inspirationsDataFiltered ->
            if (inspirationsDataFiltered.isNotEmpty()) {
                // Same pattern as the sticky container, but with the non-sticky subset and no
                // setSticky call. For example, six non-sticky items show four and pass six to
                // "view more".
                inspirations.visibility = View.VISIBLE
                inspirations.showData(inspirationsDataFiltered, inspirationsAction)
                inspirations.viewMoreClickObservable.subscribe {
                    presenter.onInspirationsViewMoreClicked(inspirationsData.filter { x -> !x.isSticky })
                }
            } else {
                inspirations.visibility = View.GONE
            }
        }
    }

    override fun showInspirationsError() {
        inspirations.visibility = View.VISIBLE
        inspirations.showError()
        addInspirationsRefreshListener()
    }

    private fun addInspirationsRefreshListener() {
        inspirations.refreshClickObservable.subscribe {
            inspirations.showLoader()
            presenter.fetchInspirations()
        }
    }

    /**
     * Unlike pins and interests, an empty or null trending list is shown as an error with a retry
     * button rather than being hidden.
     */
    override fun populateTrending(trendingData: List<Product>?) {
        if (trendingData.isNullOrEmpty()) {
            showTrendingError()
        } else {
            trending.visibility = View.VISIBLE
            trending.showData(trendingData)
            trending.delegate = object : ProductsView.Delegate {
                override fun onProductClick(product: Product, position: Int) {
                    presenter.onPinClick(product, position, "EecHome_EecTrendingDiscovery")
                }
            }
        }
    }

    override fun showTrendingError() {
        trending.visibility = View.VISIBLE
        trending.showError()
        addTrendingRefreshListener()
    }

    private fun addTrendingRefreshListener() {
        trending.refreshClickObservable.subscribe {
            trending.showLoader()
            presenter.fetchTrending()
        }
    }

    override fun populateDiyCategories(diyCategoriesData: List<DiyCategory>?) {
        // Empty DIY data only hides the section; showDiyError is the sole path to its retry state.
        if (diyCategoriesData.isNullOrEmpty()) {
            diy.visibility = View.GONE
        } else {
            diy.visibility = View.VISIBLE
            diy.showData(diyCategoriesData)
            diy.delegate = object : DiyView.Delegate {
                override fun onDiyCategoryClick(diyCategory: DiyCategory) {
                    presenter.onDiyCategoryClick(diyCategory)
                }
            }
            // The banner tap opens the full DIY category list through the presenter, while the
            // delegate handles a tap on a single category.
            diy.bannerClickObservable.subscribe {
                presenter.onDiyBannerClick()
            }
        }
    }

    override fun showDiyError() {
        diy.visibility = View.VISIBLE
        diy.showError()
        addDiyRefreshListener()
    }

    private fun addDiyRefreshListener() {
        diy.refreshClickObservable.subscribe {
            diy.showLoader()
            presenter.fetchDiyCategories()
        }
    }

    /**
     * The legal text arrives as HTML. API 24 and later use the overload that takes a mode flag,
     * and older versions fall back to the single-argument form; the OK button only dismisses the
     * dialog.
     */
    override fun showSpecialDialog(information: String) {
        val builder = AlertDialog.Builder(requireContext(), R.style.DWAlertDialog)
        builder.setTitle(resources.getText(R.string.specials_legal_terms))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(information, Html.FROM_HTML_MODE_LEGACY))
        } else {
            @Suppress("DEPRECATION")
            builder.setMessage(Html.fromHtml(information))
        }
        builder.setPositiveButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }
        val dialog = builder.create()
        @Suppress("MagicNumber")
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    override fun showProduct(product: Product, listName: String) {
        // The product detail screen is always opened with position 0; only the list name changes,
        // wrapped in GaProductProperties.
        startActivity(DetailsActivity.createFromProduct(requireContext(),
            product, 0, GaProductProperties(listName)))
    }

    override fun showPinboards() {
        // The pinboards section is reached through a navigation event handled elsewhere, whereas
        // interests, trending and DIY start their activities directly.
        navigation.sendNavigationEvent(SimpleNavigationEvent(NavigationEventType.SHOW_PINBOARDS))
    }

    override fun showInterests() {
        startActivity(SelectedForYouActivity.createInstance(requireContext()))
    }

    override fun showTrending() {
        startActivity(TrendingActivity.createInstance(requireContext()))
    }

    override fun showDiyCategory(diyCategory: DiyCategory) {
        startActivity(DiyActivity.createInstance(requireContext(), diyCategory))
    }

    override fun showDiyCategories() {
        startActivity(DiyActivity.createInstance(requireContext()))
    }

    fun scrollUp() {
        content.scrollTo(0, 0)
    }

    /**
     * Gives the presenter a non-null context. requireContext throws when the fragment is not
     * attached.
     */
    override fun context(): Context = requireContext()

    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent?): Boolean {
        // Two event types are consumed here by starting an activity and returning true. Each cast
        // relies on that event type being carried by the matching event class. Every other type,
        // including a null event, goes to the base handler.
        when(navigationEvent?.type) {
            NavigationEventType.SHOW_INSPIRATION_DETAILS -> {
                startActivity(InspirationSourceDetailActivity.createStartIntent(requireContext(), (navigationEvent as InspirationSourceDetailsEvent).inspiration.id))
                return true
            }
            NavigationEventType.NEW_REFINE_CONFIGURATION -> {
                startActivity(SearchResultsActivity.createSearchForSpecials(requireContext(),
                                    (navigationEvent as NewRefineConfigurationEvent).searchRefineConfiguration,
                                    SearchResultsActivity.FROM_TYPE_SPECIAL))
                return true
            }
            else -> {}
        }
        return super.onHandleNavigationEvent(navigationEvent)
    }

    override fun dismissRefresh() {
        // The indicator is stopped only when the presenter reports the whole request chain done,
        // so an early-finishing section does not end the refresh while others are still loading.
        if (::isRefreshingCallback.isInitialized && presenter.isRequestChainDone()) {
            isRefreshingCallback.invoke(false)
        }
    }

    override fun activateRefresh() {
        // Reports true to the stored callback, if refreshData has set one, so the refresh
        // indicator shows while the presenter loads.
        if(::isRefreshingCallback.isInitialized) {
            isRefreshingCallback.invoke(true)
        }
    }

    /**
     * The network-error variants leave visibility unchanged, unlike the show*Error methods, so a
     * section that was GONE stays hidden while its retry handler is still armed.
     */
    override fun showPinboardNetworkError() {
        pinboard.showError(FeedErrorType.NETWORK)
        addPinboardRefreshListener()
    }

    override fun showInterestsNetworkError() {
        interests.showError(FeedErrorType.NETWORK)
        addInterestsRefreshListener()
    }

    override fun showInspirationsNetworkError() {
        inspirations.showError(FeedErrorType.NETWORK)
        addInspirationsRefreshListener()
    }

    override fun showInspirationsStickyNetworkError() {
        inspirationsSticky.showError(FeedErrorType.NETWORK)
        addWhatsNewRefreshListener()
    }

    override fun showTrendingNetworkError() {
        trending.showError(FeedErrorType.NETWORK)
        addTrendingRefreshListener()
    }

    override fun showDiyNetworkError() {
        diy.showError(FeedErrorType.NETWORK)
        addDiyRefreshListener()
    }

    /**
     * Puts all six sections into the network-error state, each with its own retry handler. The
     * specials section is not included.
     */
    override fun showAllNetworkError() {
        showPinboardNetworkError()
        showInterestsNetworkError()
        showInspirationsNetworkError()
        showInspirationsStickyNetworkError()
        showTrendingNetworkError()
        showDiyNetworkError()
    }

    /**
     * Intentionally empty. Auth-required content comes back through onResume, which calls
     * refreshAuthRequiredElements when the pinboard is hidden.
     */
    override fun displayAuthRequired() { }

    override fun getScreenName() = "HomeScreen"
}
