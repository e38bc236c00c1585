/*
 * Runs the app's main screen, where a bottom navigation bar switches among five tab fragments
 * (feed, category tree, pinboards, conversations, profile), each in its own container, and the
 * collapsing toolbar, headers and menu items are adjusted to match. The visible tab is kept as a
 * string tag in currentFragment. setUpCurrentFragment stores it, prepareFragment styles the bars,
 * and changeContentFragment swaps the containers and invalidates the menu, which prepareMenu
 * rebuilds from the same tag. Intents built by the companion factories set one-shot flags in
 * handleIncomingIntent, and onResume consumes them to pick a tab or to show a deferred-link
 * dialog, an onboarding prompt or snackbar, or a rating suggestion. onHandleNavigationEvent routes
 * navigation events either to other activities or to tab switches.
 */
package com.valrivio.shopping.app.bussiness.homefirst

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.user.User
import com.valrivio.shopping.app.base.BaseActivity
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.base.toolbar.ToolbarPresenter
import com.valrivio.shopping.app.base.toolbar.ToolbarView
import com.valrivio.shopping.app.bussiness.cart.CartActivity
import com.valrivio.shopping.app.bussiness.categorylist.tree.CategoryTreeFragment
import com.valrivio.shopping.app.bussiness.deeplinking.DeferredLink.DeferredLinkDialog
import com.valrivio.shopping.app.bussiness.details.DetailsActivity
import com.valrivio.shopping.app.bussiness.feed.FeedFragment
import com.valrivio.shopping.app.bussiness.messages.ConversationsFragment
import com.valrivio.shopping.app.bussiness.onboarding.v2.OnboardingV2SuccessDialog
import com.valrivio.shopping.app.bussiness.pinboard.PinboardFragment
import com.valrivio.shopping.app.bussiness.profile.ProfileFragment
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity
import com.valrivio.shopping.app.bussiness.storeratings.PlayStoreRatings
import com.valrivio.shopping.app.navigation.NavigationEvent
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.events.ProductsForCategoryEvent
import com.valrivio.shopping.app.navigation.events.ShopEvent
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.remoteconfig.RemoteConfigHelper
import com.valrivio.shopping.app.utils.MenuUtils
import com.valrivio.shopping.app.utils.NetworkUtil

class FirstScreenActivity : BaseActivity(), FirstScreenView,
        ToolbarView,
        BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener {


    private val navigation: ValrivioBottomNavigationView by bind(R.id.navigation)
    private val fsCoordinator: CoordinatorLayout by bind(R.id.fsCoordinator)

    /**
     * Internal rather than private, like feedFragment below, so code outside this class in the
     * same module can reach it. Only the feed tab shows it (see toggleFragmentContainers).
     */
    internal val swipeToRefreshLayout: SwipeRefreshLayout by bind(R.id.swipeToRefresLayout)
    private val nestedContainerFeed: FrameLayout by bind(R.id.first_screen_content_nested_feed)
    private val nestedContainerProfile: FrameLayout by bind(R.id.first_screen_content_nested_profile)
    private val treeContainer: FrameLayout by bind(R.id.first_screen_content_tree)
    private val pinsContainer: FrameLayout by bind(R.id.first_screen_content_pins)
    private val chatContainer: FrameLayout by bind(R.id.first_screen_content_chat)
    private val appBarLayout: AppBarLayout by bind(R.id.fsAppBarLayout)
    private val collapsingToolbarLayout: CollapsingToolbarLayout by bind(R.id.fsCollapsingToolbarLayout)
    private val toolbar: Toolbar by bind(R.id.fsToolbar)
    private val headerFeed: FeedHeaderView by bind(R.id.feedHeader)
    private val headerProfile: ProfileHeaderView by bind(R.id.profileHeader)

    private lateinit var toolbarPresenter: ToolbarPresenter

    /**
     * Each tab fragment is created once per activity instance and reused on every tab switch, so
     * changeContentFragment keeps re-attaching these same objects rather than building new ones.
     */
    internal val feedFragment = FeedFragment.newInstance()
    private val categoryTreeFragment = CategoryTreeFragment.createInstance()
    private val pinboardFragment = PinboardFragment.createInstance()
    private val conversationsFragment = ConversationsFragment.createInstance()
    private val profileFragment = ProfileFragment.newInstance()


    /**
     * One-shot requests taken from intent extras. handleIncomingIntent sets them, and onResume or
     * the onboarding methods reset them to false, so each request acts once.
     */
    private var showPinboards: Boolean = false
    private var showShops: Boolean = false
    private var showChat: Boolean = false
    private var showFeed: Boolean = false
    private var showOnboardingV2Prompt: Boolean = false
    private var showOnboardingV2Snackbar: Boolean = false


    /**
     * Holds one of the five tag constants. It must be set (onCreate does so through
     * setUpCurrentFragment) before the menu, reselect handling or search routing read it, or the
     * lateinit access throws.
     */
    private lateinit var currentFragment: String
    private lateinit var presenter: FirstScreenPresenter


    /**
     * The order matters: listeners are registered before handleIncomingIntent sets selectedItemId,
     * and currentFragment is set to FEED before anything reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_screen)
        setSupportActionBar(toolbar)
        presenter = FirstScreenPresenter(this, BaseApplication.getDiComponent(this).userActionsPersister)
        // Passes the raw launch flags of the starting intent to the presenter.
        presenter.cleanPinboardRefreshFlags(intent.flags)
        configureNavigation()
        addNavigationActions()
        addSwipeRefreshActions()
        setUpCurrentFragment(FEED)
        toolbarPresenter = ToolbarPresenter(this, BaseApplication.getDiComponent(this).cartManager, this)
        handleIncomingIntent(intent)
        RemoteConfigHelper.update(this)
    }

    /**
     * The feed's refreshData callback hands back a boolean that becomes the spinner state, so the
     * spinner stays visible until the feed reports otherwise.
     */
    private fun addSwipeRefreshActions() {
        swipeToRefreshLayout.setOnRefreshListener {
            feedFragment.refreshData {
                swipeToRefreshLayout.isRefreshing = it
            }
        }
        swipeToRefreshLayout.setColorSchemeResources(R.color.red_300)
    }

    /**
     * Handles intents delivered to an instance that already exists, going through the same extras
     * parsing used at creation.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIncomingIntent(intent)
    }

    /**
     * Extras are checked in a fixed priority of feed, then pinboards, then shops, then chat. The
     * first three return early, so for example an intent with both SHOW_SHOPS and SHOW_CHAT only
     * opens the pinboards tab. getBoolean defaults to false, so a bundle without a key also clears
     * that pending flag. The onboarding flags and the navigation type are only read when none of
     * the early returns fires. An intent with no extras changes nothing.
     */
    private fun handleIncomingIntent(intent: Intent?) {
        intent?.let { incomingIntent ->
            val bundle = incomingIntent.extras

            bundle?.let {
                showFeed = it.getBoolean(SHOW_FEED)
                if (showFeed) {
                    if (navigation.selectedItemId != R.id.navigation_feed) {
                        navigation.selectedItemId = R.id.navigation_feed
                    }
                    return
                }

                showPinboards = it.getBoolean(SHOW_PINBOARDS)
                if (showPinboards) {
                    if (navigation.selectedItemId != R.id.navigation_pinboards) {
                        navigation.selectedItemId = R.id.navigation_pinboards
                    }
                    return
                }

                // Shops live inside the pinboards tab, so this selects that tab. onResume then
                // calls showShops on the fragment instead of showPinboards.
                showShops = it.getBoolean(SHOW_SHOPS)
                if (showShops) {
                    if (navigation.selectedItemId != R.id.navigation_pinboards) {
                        navigation.selectedItemId = R.id.navigation_pinboards
                    }
                    return
                }

                showChat = it.getBoolean(SHOW_CHAT)
                // Unlike the cases above, chat does not return, so onboarding flags and a start
                // navigation type in the same intent are still processed.
                if (showChat && navigation.selectedItemId != R.id.navigation_chats) {
                    navigation.selectedItemId = R.id.navigation_chats
                }

                showOnboardingV2Prompt = it.getBoolean(SHOW_ONBOARDING_V2_PROMPT)
                showOnboardingV2Snackbar = it.getBoolean(SHOW_ONBOARDING_V2_SNACKBAR)

                // Only intents from createStartOrComeBackIntent carry this action. Their
                // serializable extra is cast to NavigationEventType and dispatched as if it had
                // been sent from inside the app, and a value of another type makes the cast throw.
                if (incomingIntent.action != null && incomingIntent.action == ACTION_START_OR_CREATE) {
                    if (incomingIntent.hasExtra(KEY_START_NAVIGATION_TYPE)) {
                        val navigationType = incomingIntent.getSerializableExtra(KEY_START_NAVIGATION_TYPE) as NavigationEventType
                        sendNavigationEvent(SimpleNavigationEvent(navigationType))
                    }
                }
            }
        }
    }

    /**
     * Pending tab requests run in the same priority as handleIncomingIntent, and each flag is
     * cleared before it acts. After that, exactly one startup overlay is chosen, in this order:
     * the deferred-link dialog, the onboarding prompt, the onboarding snackbar, the rating
     * suggestion. When the dialog wins, the onboarding flags stay set until a
     * DEFERRED_LINK_DIALOG_NOT_SHOWN event consumes them.
     */
    override fun onResume() {
        super.onResume()
        configureAccount()
        if (showFeed) {
            showFeed = false
            navigation.selectedItemId = R.id.navigation_feed
        } else if (showPinboards) {
            showPinboards = false
            pinboardFragment.showPinboards()
        } else if (showShops) {
            showShops = false
            pinboardFragment.showShops()
        } else if (showChat) {
            showChat = false
            navigation.selectedItemId = R.id.navigation_chats
        }

        if (DeferredLinkDialog.shouldShowDialog(this)) {
            val dialog = DeferredLinkDialog.createInstance()
            dialog.show(supportFragmentManager, FIRST_APP_START_DIALOG_TAG)
        } else if (showOnboardingV2Prompt) {
            showOnboardingV2Prompt()
        } else if (showOnboardingV2Snackbar) {
            showOnboardingV2Snackbar()
        } else {
            PlayStoreRatings(BaseApplication.getDiComponent(this).userActionsPersister, this).showRatingSuggestion()
        }
    }

    /**
     * Subscribes to the current user stream on every resume, so the headers reflect the latest
     * login state each time the screen comes back.
     */
    private fun configureAccount() {
        val diComponent = BaseApplication.getDiComponent(this)
        diComponent.currentUserManager.userObservable.subscribe({ user -> onUserReceived(user) }, { error -> onUserError(error) })
    }

    /**
     * A re-login error raises SHOW_RE_LOGIN through the base navigation. Any other error leaves
     * both headers in the logged-out state, with a login click routed to the presenter.
     */
    private fun onUserError(error: Throwable) {
        if (NetworkUtil.isReloginException(error)) {
            getNavigation().sendNavigationEvent(NavigationEvent { NavigationEventType.SHOW_RE_LOGIN })
        } else {
            headerFeed.setUserNotLoggedIn()
            headerProfile.setUserNotLoggedIn(View.OnClickListener { presenter.onLoginClicked() })
        }
    }

    /**
     * A null user counts as logged out and gets the same header treatment as a non-re-login error.
     */
    private fun onUserReceived(user: User?) {
        user?.let {
            val firstName = it.firstName
            headerFeed.setUserName(firstName)
            headerProfile.setUser(it)
        } ?: run {
            headerFeed.setUserNotLoggedIn()
            headerProfile.setUserNotLoggedIn(View.OnClickListener { presenter.onLoginClicked() })
        }
    }


    override fun onStart() {
        super.onStart()
        checkMiscThingsOnStart()
    }

    private fun addNavigationActions() {
        navigation.setOnNavigationItemSelectedListener(this)
        navigation.setOnNavigationItemReselectedListener(this)
    }

    /**
     * Turns shifting mode off for the bar and its items, keeps labels visible and keeps animation
     * enabled.
     */
    private fun configureNavigation() {
        navigation.enableAnimation(true)
        navigation.enableShiftingMode(false)
        navigation.enableItemShiftingMode(false)
        navigation.setTextVisibility(true)
    }

    /**
     * Maps each menu item to its tag. Pinboards also logs a Firebase event, and an unknown item ID
     * throws. Returning true lets the bar mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val technicalName = when (item.itemId) {
            R.id.navigation_feed -> FEED
            R.id.navigation_catalog -> CATEGORY_TREE
            R.id.navigation_pinboards -> {
                trackingHandler.logFireBaseEvent("pinboard_list_click_menu", null)
                PINBOARD
            }
            R.id.navigation_chats -> CHAT
            R.id.navigation_account -> PROFILE
            else -> {
                throw IllegalStateException("Unrecognised fragment ID")
            }
        }
        setUpCurrentFragment(technicalName)
        return true
    }

    /**
     * Tapping the active tab again scrolls its fragment to the top. Feed and profile also
     * re-expand the app bar, since only those tabs use the collapsing header.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        when (currentFragment) {
            FEED -> {
                appBarLayout.setExpanded(true)
                feedFragment.scrollUp()
            }
            CATEGORY_TREE -> categoryTreeFragment.scrollUp()
            PINBOARD -> pinboardFragment.scrollUp()
            CHAT -> conversationsFragment.scrollUp()
            PROFILE -> {
                appBarLayout.setExpanded(true)
                profileFragment.scrollUp()
            }
            else -> throw IllegalStateException("Unrecognised fragment")
        }

    }

    /**
     * Sets the tag first, because both helpers and the menu invalidation inside
     * changeContentFragment read currentFragment.
     */
    private fun setUpCurrentFragment(fragment: String) {
        currentFragment = fragment
        prepareFragment()
        changeContentFragment()
    }


    /**
     * Feed and profile use the collapsing toolbar title with their own header view. The other
     * three turn that title off, put a plain title on the toolbar and hide both headers.
     */
    private fun prepareFragment() {
        when (currentFragment) {
            PROFILE -> {
                collapsingToolbarLayout.isTitleEnabled = true
                collapsingToolbarLayout.title = resources.getString(R.string.profile)
                toolbar.title = ""
                headerFeed.visibility = View.GONE
                headerProfile.visibility = View.VISIBLE
                hideToolbarShadow()
            }
            FEED -> {
                collapsingToolbarLayout.isTitleEnabled = true
                collapsingToolbarLayout.title = resources.getString(R.string.app_name)
                toolbar.title = ""
                headerFeed.visibility = View.VISIBLE
                headerProfile.visibility = View.GONE
                hideToolbarShadow()
            }
            CATEGORY_TREE -> {
                collapsingToolbarLayout.isTitleEnabled = false
                toolbar.title = resources.getString(R.string.home_catalog_title)
                headerFeed.visibility = View.GONE
                headerProfile.visibility = View.GONE
                showToolbarShadow()
            }
            PINBOARD -> {
                collapsingToolbarLayout.isTitleEnabled = false
                toolbar.title = resources.getString(R.string.menu_pinboard)
                headerFeed.visibility = View.GONE
                headerProfile.visibility = View.GONE
                // The pinboard tab hides the shadow through a 25 ms delayed post, so the elevation
                // left by the previous tab stays until that post runs on this thread's looper.
                Handler().postDelayed({ hideToolbarShadow() }, 25)
            }
            CHAT -> {
                collapsingToolbarLayout.isTitleEnabled = false
                toolbar.title = resources.getString(R.string.menu_my_conversations)
                headerFeed.visibility = View.GONE
                headerProfile.visibility = View.GONE
                showToolbarShadow()
            }
            else -> throw IllegalStateException("Unrecognised fragment ID")
        }
    }

    /**
     * Sets elevation to 0 on the app bar, the action bar and the collapsing layout together, so no
     * layer casts a shadow.
     */
    private fun hideToolbarShadow() {
        appBarLayout.elevation = 0f
        supportActionBar?.elevation = 0f
        collapsingToolbarLayout.elevation = 0f
    }

    /**
     * Uses 8 px of elevation on the same three views that hideToolbarShadow flattens.
     */
    private fun showToolbarShadow() {
        appBarLayout.elevation = 8f
        supportActionBar?.elevation = 8f
        collapsingToolbarLayout.elevation = 8f
    }

    /**
     * Returning true marks the event as handled here, and unmatched types go to BaseActivity.
     * Tab-switch events set selectedItemId, so they pass through onNavigationItemSelected.
     */
    override fun onHandleNavigationEvent(navigationEvent: NavigationEvent): Boolean {
        when (navigationEvent.type) {
            NavigationEventType.SHOW_PRODUCTS_FOR_CATEGORY -> {
                // The type check only tells which subclass to expect. An event carrying this type
                // but of another class makes the cast throw ClassCastException.
                val newNavigationEvent = navigationEvent as ProductsForCategoryEvent
                startActivity(SearchResultsActivity.createInitialCategoryIntent(this,
                        newNavigationEvent.category))
                return true
            }
            NavigationEventType.SHOW_CART -> {
                startActivity(CartActivity.createStartIntent(this))
                return true
            }

            // Example: a search started while the conversations or profile tab is current falls
            // into the else branch and gets FROM_TYPE_SEARCH.
            NavigationEventType.SHOW_SEARCH_RESULTS -> {
                // search result type depends on the tab the search was started from
                val type = when (currentFragment) {
                    FEED -> SearchResultsActivity.FROM_TYPE_HOME
                    CATEGORY_TREE -> SearchResultsActivity.FROM_TYPE_BROWSE
                    PINBOARD -> SearchResultsActivity.FROM_TYPE_PINBOARDS
                    else -> SearchResultsActivity.FROM_TYPE_SEARCH
                }
                startActivity(SearchResultsActivity.createNoConfigurationIntentWithType(this, type))
                return true
            }

            NavigationEventType.SHOW_PINBOARDS -> {
                navigation.selectedItemId = R.id.navigation_pinboards
                return true
            }

            NavigationEventType.SHOW_SHOP -> {
                val newNavigationEvent = navigationEvent as ShopEvent
                startActivity(DetailsActivity.createFromShopDomain(this, newNavigationEvent.shopDomain, DetailsActivity.FROM_HOME))
                return true
            }

            NavigationEventType.SHOW_DISCOVER -> {
                if (navigation.selectedItemId != R.id.navigation_feed) {
                    navigation.selectedItemId = R.id.navigation_feed
                }
                navigation.selectedItemId = R.id.navigation_feed
                return true
            }

            // This runs when the deferred-link dialog did not appear, so onboarding flags that
            // onResume left pending are consumed here. Both the prompt and the snackbar may show.
            NavigationEventType.DEFERRED_LINK_DIALOG_NOT_SHOWN -> {
                showOnboardingV2PromptIfNeeded()
                showOnboardingV2SnackbarIfNeeded()
                return true
            }

            else -> {
                return super.onHandleNavigationEvent(navigationEvent)
            }
        }
    }

    /**
     * The matching container is made visible before its fragment is put into it. Profile uses
     * commitAllowingStateLoss, while the other tabs use commit, which throws if called after the
     * state has been saved. Feed sections are refreshed before the feed is re-attached.
     */
    private fun changeContentFragment() {
        toggleFragmentContainers()
        if (PROFILE == currentFragment) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.first_screen_content_nested_profile, profileFragment)
                    .commitAllowingStateLoss()
        } else if (FEED == currentFragment) {
            feedFragment.refreshSectionsIfNecessary()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.first_screen_content_nested_feed, feedFragment)
                    .commit()
        } else if (CATEGORY_TREE.contains(currentFragment)) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.first_screen_content_tree, categoryTreeFragment)
                    .commit()
        } else if (PINBOARD.contains(currentFragment)) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.first_screen_content_pins, pinboardFragment)
                    .commit()
        } else if (CHAT.contains(currentFragment)) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.first_screen_content_chat, conversationsFragment)
                    .commit()
        } else {
            throw IllegalStateException("Unrecognised fragment")
        }

        // Forces onCreateOptionsMenu to run again, so the cart and search items match the new tab.
        invalidateOptionsMenu()
    }

    /**
     * Exactly one tab container ends up visible. The swipe-refresh wrapper follows the feed
     * container.
     */
    private fun toggleFragmentContainers() {
        nestedContainerFeed.visibility = if (currentFragment == FEED) View.VISIBLE else View.GONE
        swipeToRefreshLayout.visibility = if (currentFragment == FEED) View.VISIBLE else View.GONE
        nestedContainerProfile.visibility = if (currentFragment == PROFILE) View.VISIBLE else View.GONE
        treeContainer.visibility = if (currentFragment == CATEGORY_TREE) View.VISIBLE else View.GONE
        pinsContainer.visibility = if (currentFragment == PINBOARD) View.VISIBLE else View.GONE
        chatContainer.visibility = if (currentFragment == CHAT) View.VISIBLE else View.GONE

    }

    /**
     * The menu is rebuilt from scratch each time it is invalidated, so prepareMenu always sees the
     * current tab.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_main_nav, menu)
        prepareMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The cart item is hidden only on profile. Elsewhere it shows a custom view with the count
     * from toolbarPresenter, and clicks go to that presenter. The search item is hidden on chat
     * and profile.
     */
    private fun prepareMenu(menu: Menu) {
        if (!CART_INACTIVE.contains(currentFragment)) {
            val cartItem = menu.findItem(R.id.menu_main_cart)
            cartItem.isVisible = true
            val cartView = MenuUtils.configureCartActionView(cartItem, toolbarPresenter.getCartItemsCount())
            cartView.setOnClickListener { toolbarPresenter.onCartButtonClicked() }

        } else {
            val cartItem = menu.findItem(R.id.menu_main_cart)
            cartItem.isVisible = false
        }

        val item = menu.findItem(R.id.menu_nav_search)
        item.isVisible = !SEARCH_INACTIVE.contains(currentFragment)

    }

    private fun showOnboardingV2PromptIfNeeded() {
        if (showOnboardingV2Prompt) {
            showOnboardingV2Prompt()
        }
    }

    /**
     * Clears the flag before showing the dialog, so a later resume or event does not show it
     * again.
     */
    private fun showOnboardingV2Prompt() {
        showOnboardingV2Prompt = false
        val dialog = OnboardingV2SuccessDialog(this)
        dialog.show()
    }

    private fun showOnboardingV2SnackbarIfNeeded() {
        if (showOnboardingV2Snackbar) {
            showOnboardingV2Snackbar()
        }
    }

    /**
     * The flag is cleared at once, and the snackbar is posted 333 ms later on the coordinator so
     * that it can position itself against the bottom bar.
     */
    private fun showOnboardingV2Snackbar() {
        showOnboardingV2Snackbar = false
        Handler().postDelayed({
            val snackbar = Snackbar.make(fsCoordinator, R.string.onboarding_snackbar, Snackbar.LENGTH_SHORT)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.actionbutton_normal_background_color))
            snackbar.show()
        }, 333)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only search is handled here, and a null item throws on the !! before the super call.
        if (item!!.itemId == R.id.menu_nav_search) {
            toolbarPresenter.onSearchButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Redraws the menu so prepareMenu reads the new cart count.
     */
    override fun onCartItemsCountChanged(count: Int?) {
        invalidateOptionsMenu()
    }

    override fun clearSearchText() {
        //Unused for this activity
    }

    override fun setDeleteButtonVisible(visible: Boolean) {
        //Unused for this activity
    }

    /**
     * The five public tags serve as both currentFragment values and list entries. The private keys
     * name intent extras and the action read in handleIncomingIntent.
     */
    companion object {
        const val FEED: String = "feedFragment"
        const val CATEGORY_TREE: String = "categoryTreeFragment"
        const val PINBOARD: String = "pinboardFragment"
        const val CHAT: String = "conversationsFragment"
        const val PROFILE: String = "profileFragment"

        private const val FIRST_APP_START_DIALOG_TAG = "FIRST_APP_START_DIALOG_TAG"
        private const val SHOW_PINBOARDS = "SHOW_PINBOARDS"
        private const val SHOW_SHOPS = "SHOW_SHOPS"
        private const val SHOW_CHAT = "SHOW_CHAT"
        private const val SHOW_FEED = "SHOW_FEED"
        private const val SHOW_ONBOARDING_V2_PROMPT = "SHOW_ONBOARDING_V2_PROMPT"
        private const val SHOW_ONBOARDING_V2_SNACKBAR = "SHOW_ONBOARDING_V2_SNACKBAR"
        private const val KEY_START_NAVIGATION_TYPE = "KEY_START_NAVIGATION_TYPE"

        private const val ACTION_START_OR_CREATE = "actionStartOrCreate"

        /**
         * Tabs listed here hide the search or cart menu item in prepareMenu.
         */
        private val SEARCH_INACTIVE = listOf(CHAT, PROFILE)
        private val CART_INACTIVE = listOf(PROFILE)

        fun getStartIntent(context: Context): Intent {
            return Intent(context, FirstScreenActivity::class.java)
        }

        /**
         * NEW_TASK with CLEAR_TASK empties the existing task, so this screen starts fresh as its
         * new root.
         */
        fun getTotalRestartIntent(activity: Context): Intent {
            val intent = Intent(activity, FirstScreenActivity::class.java)
            //Flags to clear the current back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }

        /**
         * Each show-tab factory adds CLEAR_TOP and NEW_TASK and sets one boolean extra.
         * handleIncomingIntent reads it whether the instance is new or receives it in onNewIntent.
         */
        fun getShowFeedIntent(activity: Context): Intent {
            val intent = Intent(activity, FirstScreenActivity::class.java)
            //Flags to clear the current back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(SHOW_FEED, true)
            return intent
        }

        fun getShowPinboardsIntent(context: Context): Intent {
            val intent = Intent(context, FirstScreenActivity::class.java)
            //Flags to clear the current back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(SHOW_PINBOARDS, true)
            return intent
        }

        fun getShowShopsIntent(context: Context): Intent {
            val intent = Intent(context, FirstScreenActivity::class.java)
            //Flags to clear the current back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(SHOW_SHOPS, true)
            return intent
        }

        fun getShowChatIntent(context: Context): Intent {
            val intent = Intent(context, FirstScreenActivity::class.java)
            //Flags to clear the current back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(SHOW_CHAT, true)
            return intent
        }

        fun getShowOnboardingV2PromptIntent(context: Context): Intent {
            val intent = Intent(context, FirstScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(SHOW_ONBOARDING_V2_PROMPT, true)
            return intent
        }

        fun getShowOnboardingV2SnackbarIntent(context: Context): Intent {
            val intent = Intent(context, FirstScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(SHOW_ONBOARDING_V2_SNACKBAR, true)
            return intent
        }

        /**
         * This overload assigns flags instead of adding them, so only CLEAR_TOP and NEW_TASK
         * remain on the intent.
         */
        private fun createStartOrComeBackIntent(context: Context): Intent {
            val intent = Intent(context, FirstScreenActivity::class.java)
            intent.action = ACTION_START_OR_CREATE
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        /**
         * Adds the event type as a serializable extra. handleIncomingIntent dispatches it only
         * when no feed, pinboards or shops extra is also present.
         */
        fun createStartOrComeBackIntent(context: Context, navigationEventType: NavigationEventType): Intent {
            val intent = createStartOrComeBackIntent(context)
            intent.putExtra(KEY_START_NAVIGATION_TYPE, navigationEventType)
            return intent
        }
    }
}
