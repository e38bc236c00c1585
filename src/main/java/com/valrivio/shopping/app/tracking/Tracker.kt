/*
 * Sends the app's analytics events to several backends: Google Analytics (a marketing tracker and
 * an app tracker), Firebase Analytics, Adjust, Emarsys Mobile Engage and Predict, and Firebase app
 * indexing. Most public methods wrap their work in track, which starts a new thread, checks the
 * persisted tracking flag there, runs the block and logs any throwable instead of rethrowing it.
 * onResume and onPause go through trackSync instead, which does the same check on the caller's
 * thread. Product and cart models are turned into GA products and EUR totals by TrackingHelper
 * using the shared CurrencyConverter. Collaborators come lazily from the application's DI
 * component, so the first event pays their lookup cost.
 */
package com.valrivio.shopping.app.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.crashlytics.android.Crashlytics
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.api.response.models.cart.CartItems
import com.valrivio.shopping.app.api.response.models.category.Category
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails
import com.valrivio.shopping.app.persister.TrackingIdPersister
import com.valrivio.shopping.app.persister.database.cart.CartPersister
import com.valrivio.shopping.app.persister.database.cart.SimpleCart
import com.valrivio.shopping.app.push.fcm.payload.PushBasics
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper
import com.valrivio.shopping.app.tracking.trackers.adjust.AdjustTracker
import com.valrivio.shopping.app.tracking.trackers.emarsys.EmarsysMobileEngageTracker
import com.valrivio.shopping.app.tracking.trackers.emarsys.EmarsysPredictTracker
import com.valrivio.shopping.app.tracking.trackers.firebase.AppIndexHandler
import com.valrivio.shopping.app.tracking.trackers.firebase.FireBaseUserProperties
import com.valrivio.shopping.app.tracking.trackers.firebase.FirebaseBundleHelper
import com.valrivio.shopping.app.tracking.trackers.firebase.FirebaseTracker
import com.valrivio.shopping.app.tracking.trackers.google.GoogleImpressionsTracker
import com.valrivio.shopping.app.tracking.trackers.google.GoogleTracker
import com.valrivio.shopping.app.tracking.values.GAProductListName
import com.valrivio.shopping.app.tracking.values.GaOwnPromotion
import com.valrivio.shopping.app.utils.CurrencyConverter
import com.google.android.gms.analytics.ecommerce.Promotion
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.concurrent.thread
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * Holds only the Context; every other dependency is a lazy property, so building a Tracker does no
 * DI lookups. Kotlin's default lazy is synchronized, which matters here because blocks from
 * different track calls run on separate threads and may touch the same property at once, yet each
 * still gets one instance.
 */
class Tracker(private val context: Context) {

    /**
     * Resolved on first use, which is normally inside a track block and so on a background thread;
     * used for every price-related GA product and Firebase bundle.
     */
    private val currencyConverter: CurrencyConverter by lazy { BaseApplication.getDiComponent(context).currencyConverter }
    private val appIndexHandler: AppIndexHandler by lazy { AppIndexHandler(context) }
    /**
     * One GoogleImpressionsTracker bound to the marketing GA tracker, shared so that
     * trackImpression and flushImpressions act on the same instance.
     */
    private val impressionsTracker: GoogleImpressionsTracker by lazy { GoogleImpressionsTracker(getTrackerByType(Type.MARKETING_TRACKER)) }
    private val firebaseTracker: FirebaseTracker by lazy { FirebaseTracker(context) }
    /**
     * Read by track and trackSync before every block, so turning tracking off stops later events
     * without recreating the Tracker.
     */
    private val trackingIdPersister: TrackingIdPersister by lazy { BaseApplication.getDiComponent(context).trackingIdPersister }

    /**
     * Reads the "&cid" field from the marketing GA tracker. Unlike the event methods it is not
     * wrapped in track, so it runs on the caller's thread and is read even while tracking is
     * disabled.
     */
    val cid: String
        get() = getTrackerByType(Type.MARKETING_TRACKER)[CID]


    // Runs the block on a background thread, only when tracking is enabled
    private fun <T> track(block: () -> T) {
        // Each call starts its own thread, so events from separate calls have no guaranteed order
        // and the enabled check reflects the flag at run time, not at call time.
        thread {
            if (trackingIdPersister.isTrackingEnabled())
                // Catching Throwable keeps a failing backend from crashing the app, but the first
                // failure also skips every later backend call in the same block.
                try {
                    block()
                } catch (e: Throwable) {
                    Timber.e(e, "Something went wrong with tracking")
                }
        }
    }

    /**
     * Same flag check and error logging as track, without a thread: the block finishes before the
     * method returns.
     */
    private fun <T> trackSync(block: () -> T) {
        if (trackingIdPersister.isTrackingEnabled())
            try {
                block()
            } catch (e: Throwable) {
                Timber.e(e, "Something went wrong with tracking")
            }
    }

    /**
     * The Firebase bundle is built inside the background thread, so its timestamp is taken when
     * the block runs, slightly after the call.
     */
    fun logEventWithTimestamp(event: String) = track {
        firebaseTracker.logFireBaseEvent(event, FirebaseBundleHelper.createTimestampBundle())
    }

    fun logFireBaseEvent(event: String, bundle: Bundle?) = track {
        firebaseTracker.logFireBaseEvent(event, bundle)
    }

    fun campaign(screenName: String, url: String) = track {
        GoogleTracker.campaign(getTrackerByType(Type.MARKETING_TRACKER), screenName, url)
    }

    fun timing(category: String, label: String?, value: Long, variable: String) = track {
        GoogleTracker.timing(getTrackerByType(Type.APP_TRACKER), category, label, value, variable)
    }

    /**
     * GA gets a "click" promotion event with null label and value; Firebase separately gets
     * "inspiration_click" with the inspiration id, name and sticky flag, which GA does not
     * receive.
     */
    fun promotionClickEvent(screenName: String, category: String, action: String, promotion: Promotion, inspirationId: Long, inspirationName: String, inspirationSticky: Boolean) = track {
        GoogleTracker.promotionEvent(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, action, null, null, "click", promotion)
        firebaseTracker.logFireBaseEvent("inspiration_click", FirebaseBundleHelper.createInspirationsBundle(inspirationId, inspirationName, inspirationSticky))
    }

    fun promotionImpression(screenName: String, category: String, promotion: Promotion) = track {
        // The category is passed three times, filling the category, action and label arguments,
        // with "view" as the promotion action.
        GoogleTracker.promotionEvent(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, category, category, null, "view", promotion)
    }

    fun trackScreen(screenName: String) = track {
        GoogleTracker.screen(getTrackerByType(Type.MARKETING_TRACKER), screenName)
    }

    fun trackProductClick(screenName: String,
                          category: String,
                          productActionList: String, action: String,
                          product: Product,
                          positionInAdapter: Int,
                          promotion: Promotion?) = track {
        // A click always counts as quantity 1 at the adapter position; whether the GA product is
        // marked campaignable depends only on the list name.
        val gaProduct = TrackingHelper.convertProductToGaProduct(product, currencyConverter, positionInAdapter,   1,  GAProductListName.isCampaignable(productActionList))
        GoogleTracker.productClick(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, productActionList, action, gaProduct, "click", product.title, product.id, promotion)
    }

    fun trackProductRemove(screenName: String, category: String, productActionList: String, action: String, product: Product, label: String, quantity: Int) = track {
        // Removal uses position 0, the removed quantity and never marks the product campaignable;
        // the label argument is sent to GA in place of the product title.
        val gaProduct = TrackingHelper.convertProductToGaProduct(product, currencyConverter, 0, quantity, false)
        GoogleTracker.productClick(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, productActionList, action, gaProduct, "remove", label, product.id, null)
        firebaseTracker.logFireBaseEvent("remove_from_cart", FirebaseBundleHelper.getProductPromoQuantityBundle(currencyConverter, product, null, quantity))
    }

    fun trackProductAddToCart(screenName: String, category: String, productActionList: String, action: String, product: ProductDetails, quantity: Int, promotion: GaOwnPromotion?) = track {
        val gaProduct = TrackingHelper.convertProductToGaProduct(product, currencyConverter, 0, quantity, GAProductListName.isCampaignable(productActionList))
        // The own-promotion is converted to a GA Promotion without its position before being
        // attached to the add action; Firebase still receives the original GaOwnPromotion.
        val promotionWithoutPosition: Promotion? = TrackingHelper.getPromotionWithoutPosition(promotion)
        GoogleTracker.productClick(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, productActionList, action, gaProduct, "add", product.title, product.id, promotionWithoutPosition)
        firebaseTracker.logFireBaseEvent("add_to_cart", FirebaseBundleHelper.getProductPromoQuantityBundle(currencyConverter, product, promotion, quantity))
        AdjustTracker.trackAddToCart(product, quantity)
        EmarsysMobileEngageTracker.trackAddToCart(product, quantity)
    }

    /**
     * TrackerTrackCartAction is passed directly as the block, so it has to be a function type with no
     * parameters.
     */
    fun trackCart(cartPersister: CartPersister, simplifiedCart: List<SimpleCart>) = track(TrackerTrackCartAction(cartPersister, simplifiedCart))

    /**
     * A detail view fans out to five backends; Emarsys Predict receives the product id as a string
     * together with the cart persister.
     */
    fun trackProductDetailShow(screenName: String, productListSource: String, product: Product, cartPersister: CartPersister, promotion: GaOwnPromotion?) = track {
        val gaProduct = TrackingHelper.convertProductToGaProduct(product, currencyConverter, 0, 1, GAProductListName.isCampaignable(productListSource))
        val promotionWithoutPosition: Promotion? = TrackingHelper.getPromotionWithoutPosition(promotion)
        GoogleTracker.productScreenView(getTrackerByType(Type.MARKETING_TRACKER), screenName, "detail", productListSource, gaProduct, promotionWithoutPosition)
        firebaseTracker.logFireBaseEvent("view_item", FirebaseBundleHelper.getProductPromoQuantityBundle(currencyConverter, product, promotion, 1))
        AdjustTracker.trackProductView(product, productListSource)
        EmarsysMobileEngageTracker.trackProductView(product, productListSource)
        EmarsysPredictTracker.trackProductView(cartPersister, product.id.toString())
    }

    /**
     * All cart items become GA products spread into the varargs call; Firebase gets the EUR total
     * and the seller count, not the item count.
     */
    fun trackProductCheckout(screenName: String, category: String, productActionList: String, action: String, cartItems: CartItems) = track {
        val gaProducts = TrackingHelper.getGaProductsFromCartItems(cartItems, currencyConverter)
        val totalPriceAsNumberInEUR = TrackingHelper.getTotalPriceAsNumberInEUR(cartItems, currencyConverter)
        GoogleTracker.productListClick(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, productActionList, action, "checkout", *gaProducts)
        firebaseTracker.logFireBaseEvent("begin_checkout", FirebaseBundleHelper.getCheckoutStartBundle(totalPriceAsNumberInEUR, cartItems.sellers.size))
        AdjustTracker.trackInitiateCheckout(cartItems)
        EmarsysMobileEngageTracker.trackInitiateCheckout(cartItems)
    }

    fun trackProductPin(screenName: String,
                        category: String,
                        pin: Boolean,
                        product: Product,
                        positionInAdapter: Int) = track {
        val gaProduct = TrackingHelper.convertProductToGaProduct(product, currencyConverter, positionInAdapter, 1, false)
        // The GA action is "ProductPin" or "ProductUnPin"; only pinning also reaches Firebase
        // ("add_to_wishlist"), Adjust and Emarsys.
        GoogleTracker.productEvent(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, if (pin) "ProductPin" else "ProductUnPin", gaProduct, product.title, product.id)
        if (pin) {
            firebaseTracker.logFireBaseEvent("add_to_wishlist", FirebaseBundleHelper.getProductPromoQuantityBundle(currencyConverter, product, null, 1))
            AdjustTracker.trackProductPin(product)
            EmarsysMobileEngageTracker.trackProductPin(product)
        }
    }

    fun trackShopPin(screenName: String, category: String, id: Long, pin: Boolean) = track {
        // trackEvent is itself wrapped in track, so calling it here spawns a second thread with
        // its own flag check; the GA and Firebase events of one call are therefore not ordered.
        trackEvent(screenName, category, "buttonclick", if (pin) "pin_shop" else "unpin_shop", id)
        firebaseTracker.logFireBaseEvent(if (pin) "pin_shop" else "unpin_shop", FirebaseBundleHelper.createItemIdBundle(id))
    }

    fun trackShowShop(screenName: String, shopId: Long) = track {
        // GA gets a fixed label and value 0, so the shop id reaches only Firebase.
        trackEvent(screenName, "ShopPinboard", "buttonclick", "view_shop_from_pinboard", 0L)
        firebaseTracker.logFireBaseEvent("view_shop_from_pinboard", FirebaseBundleHelper.createItemIdBundle(shopId))
    }

    fun trackTransaction(screenName: String,
                         category: String,
                         action: String,
                         productActionList: String,
                         cartItems: CartItems,
                         checkoutId: String?) = track {
        val totalPriceAsNumberInEUR = TrackingHelper.getTotalPriceAsNumberInEUR(cartItems, currencyConverter)
        val totalShippingAsNumberInEUR = TrackingHelper.getTotalShippingAsNumberInEUR(cartItems, currencyConverter)
        // With no checkout id, an id is built from the user id, a hyphen and the current zoned
        // time in ISO_DATE_TIME format; the leading empty string makes a null user id appear as
        // the text "null".
        var id = checkoutId
        if (id == null) {
            id = ("" + BaseApplication.getDiComponent(context).authManager.userId
                    + "-" + ZonedDateTime.now().format(DateTimeFormatter.ISO_DATE_TIME))
        }

        val gaProducts = TrackingHelper.getGaProductsFromCartItems(cartItems, currencyConverter)
        // GA receives the EUR revenue and shipping, the chosen id and every cart item as a GA
        // product.
        GoogleTracker.transactionTracking(getTrackerByType(Type.MARKETING_TRACKER),
                screenName, category, action, productActionList, "purchase", totalPriceAsNumberInEUR,
                totalShippingAsNumberInEUR, id, *gaProducts)
        firebaseTracker.logFireBaseEvent("ecommerce_purchase", FirebaseBundleHelper.getCheckoutFinishedBundle(cartItems.sellers.size.toLong(), totalPriceAsNumberInEUR, totalShippingAsNumberInEUR, id))
        // Adjust gets the original checkoutId, which may be null, while GA, Firebase and Emarsys
        // Predict get the possibly generated id.
        AdjustTracker.trackCheckoutCompleted(cartItems, checkoutId)
        EmarsysMobileEngageTracker.trackCheckoutCompleted(cartItems)
        // Emarsys Predict uses a separate predictCartPersister from the DI component and the
        // simplified cart of the order.
        EmarsysPredictTracker.trackCheckoutCompleted(BaseApplication.getDiComponent(context).predictCartPersister, cartItems.simplifiedCart,  id)
    }

    fun trackEventWithSimpleCustomEvent(screenName: String, category: String, action: String, label: String?, id: Long?, customFirebaseEventName: String) = track {
        // Sends the GA event and a Firebase event under the caller-given name with no parameters.
        trackEvent(screenName, category, action, label, id)
        firebaseTracker.logFireBaseEvent(customFirebaseEventName, null)
    }

    fun trackEvent(screenName: String, category: String, action: String, label: String?, id: Long?) = track {
        // Generic GA event on the marketing tracker; the extra argument is null and the final flag
        // false, unlike the app-tracker events below.
        GoogleTracker.event(getTrackerByType(Type.MARKETING_TRACKER), screenName, category, action, label, id, null, false)
    }

    fun trackEventWithoutInteraction(screenName: String, category: String, action: String, label: String) = track {
        // Goes to the app tracker with value 0 and the final flag true.
        GoogleTracker.event(getTrackerByType(Type.APP_TRACKER), screenName, category, action, label, 0L, null, true)
    }

    fun trackPush(action: String, basics: PushBasics) = track {
        // The push's campaign is passed only when the action is exactly "PushOpened"; the Firebase
        // event is named after the action itself.
        GoogleTracker.event(getTrackerByType(Type.APP_TRACKER), "PushScreen", basics.gaCategory, action, basics.gaLabel, 0L, if ("PushOpened" == action) basics.gaCampaign else null, true)
        firebaseTracker.logFireBaseEvent(action, FirebaseBundleHelper.createPushBundle(basics))
    }

    fun setFireBaseScreen(activity: Activity, screenName: String, classOverride: String?) = track {
        firebaseTracker.setFireBaseScreen(activity, screenName, classOverride)
    }

    fun trackShareProduct(screenName: String, category: String, productDetails: ProductDetails) = track {
        trackEvent(screenName, category, "ShareProduct", null, null)
        firebaseTracker.logFireBaseEvent("share", FirebaseBundleHelper.getShareBundle("product", productDetails.id.toString()))
        AdjustTracker.trackShareProduct(productDetails)
        EmarsysMobileEngageTracker.trackShareProduct(productDetails)
    }

    fun trackShareDiy(screenName: String, diyId: Long) = track {
        trackEvent(screenName, "DiyDetails", "ShareDiyStepByStep", null, null)
        firebaseTracker.logFireBaseEvent("share", FirebaseBundleHelper.getShareBundle("diy", diyId.toString()))
    }

    fun trackShareShop(screenName: String, category: String, shopId: String) = track {
        trackEvent(screenName, category, "ShareShop", null, null)
        firebaseTracker.logFireBaseEvent("share", FirebaseBundleHelper.getShareBundle("shop", shopId))
    }

    fun trackRegistration(screenName: String, viaFacebook: Boolean) = track {
        trackEvent(screenName, (if (viaFacebook) "FaceBookAccount" else "Account"), "Registered", null, null)
        firebaseTracker.logFireBaseEvent("sign_up", FirebaseBundleHelper.getRegisterBundle(viaFacebook))
        AdjustTracker.trackRegistration(viaFacebook)
        EmarsysMobileEngageTracker.trackRegistration(viaFacebook)
    }

    fun trackLogin(screenName: String, reLogin: Boolean, viaFacebook: Boolean) = track {
        trackEvent(screenName, "Account", if (reLogin) "ReLoggedIn" else "LoggedIn", null, null)
        firebaseTracker.logFireBaseEvent("login", FirebaseBundleHelper.getLoginBundle(reLogin))
        AdjustTracker.trackLogin(viaFacebook)
    }

    fun trackLoginAction() = track {
        val authManager = BaseApplication.getDiComponent(context).authManager
        // Emarsys login runs only with a user id; userId is read again through a fresh DI lookup
        // for the call.
        if (authManager != null && authManager.userId != null) {
            EmarsysMobileEngageTracker.login(BaseApplication.getDiComponent(context).authManager.userId)
        } else {
            if (authManager != null) {
                // Before reporting, the account name and user id are stored as Crashlytics keys,
                // written as the text "null" when absent, so the report carries that context.
                Crashlytics.setString("accountName", if (authManager.getAccountName() == null) "null" else authManager.getAccountName())
                Crashlytics.setString("userId", if (authManager.userId == null) "null" else authManager.userId)
            }
            // A NullPointerException is created but not thrown; Crashlytics.logException records
            // it as a non-fatal report.
            Crashlytics.logException(NullPointerException("TrackLogin in Emarsys: User id is null after login"))
        }
    }

    fun trackLoginEmarsys() = track {
        // Without an account or user id Emarsys is logged in anonymously through the overload with
        // no arguments; otherwise it is given the user id.
        if (!BaseApplication.getDiComponent(context).authManager.hasAccount() || BaseApplication.getDiComponent(context).authManager.userId == null) {
            EmarsysMobileEngageTracker.login()
        } else {
            EmarsysMobileEngageTracker.login(BaseApplication.getDiComponent(context).authManager.userId)
        }
    }

    /**
     * Logout goes through the same background thread and tracking flag as the other events, so
     * nothing is sent while tracking is disabled.
     */
    fun logout() {
        // TrackerLogoutAction is passed as the block, so it has to be a function type with no parameters.
        track(TrackerLogoutAction)
    }

    fun trackOnboardingFinished(screenName: String, action: String) = track {
        trackEvent(screenName, "Onboarding", "OnboardingCompleted", action, null)
        firebaseTracker.logFireBaseEvent("onboarding_completed", FirebaseBundleHelper.createOnboardingCompletedBundle(action))
        AdjustTracker.trackOnboardingCompleted(action)
    }

    /**
     * Adjust and Emarsys always receive the results and search term; the GA "Search" event and
     * Firebase event are sent only when screen name, category and event name are all non-null.
     */
    fun trackSearchResults(productList: List<Product>, searchTerm: String?, mCartPersister: CartPersister, screenName: String?, category: String?, firebaseEvent: String?) = track {
        AdjustTracker.trackSearchResults(productList, searchTerm)
        EmarsysMobileEngageTracker.trackSearchResults(productList, searchTerm)
        EmarsysPredictTracker.trackSearchTerm(mCartPersister, searchTerm)

        if (screenName != null && category != null && firebaseEvent != null) {
            trackEvent(screenName, category, "Search", null, null)
            firebaseTracker.logFireBaseEvent(firebaseEvent, null)
        }
    }

    /**
     * TrackerTrackSelectedCategoriesAction is built from the set and then used as the block.
     */
    fun trackSelectedCategories(selectedCategories: Set<Category>) = track(TrackerTrackSelectedCategoriesAction(selectedCategories.toMutableSet()))

    fun trackOnPayButtonClicked(screenName: String, orderDetails: OrderDetails) = track {
        trackEvent(screenName, "MyOrder", "MarkAsPaid", null, null)
        // Each order action sends a GA event under "MyOrder" plus the matching
        // AdjustTracker.OrderActionType; these three methods differ only in the action string and
        // type.
        AdjustTracker.trackOrderAction(orderDetails, AdjustTracker.OrderActionType.MARK_AS_PAID)
    }

    fun trackOnConfirmButtonClicked(screenName: String, orderDetails: OrderDetails) = track {
        trackEvent(screenName, "MyOrder", "MarkAsConfirmed", null, null)
        AdjustTracker.trackOrderAction(orderDetails, AdjustTracker.OrderActionType.MARK_AS_CONFIRMED)
    }

    fun trackOnShipButtonClicked(screenName: String, orderDetails: OrderDetails) = track {
        trackEvent(screenName, "MyOrder", "MarkAsSent", null, null)
        AdjustTracker.trackOrderAction(orderDetails, AdjustTracker.OrderActionType.MARK_AS_SENT)
    }

    fun trackSendRating(screenName: String, ratingAsDouble: Double, category: String) = track {
        // Both conversions truncate toward zero: a rating of 4.7 becomes 4 in the GA value
        // (toLong) and in the Firebase bundle (toInt).
        trackEvent(screenName, category, "buttonclick", "submit_rating", ratingAsDouble.toLong())
        firebaseTracker.logFireBaseEvent("submit_rating", FirebaseBundleHelper.getSubmitRatingBundle(ratingAsDouble.toInt()))
    }

    fun trackProfileItemClick(screenName: String, label: String) = track {
        trackEvent(screenName, "Menu", "MenuItem", label, null)
        firebaseTracker.logFireBaseEvent("menu_item_click", FirebaseBundleHelper.createProfileBundle(label))
    }

    fun trackLoginClick() = track {
        // Uses a fixed screen name "Profile" and sends the same Firebase event as
        // trackProfileItemClick with label "Login".
        trackEvent("Profile", "Menu", "MenuHeader", "Login", null)
        firebaseTracker.logFireBaseEvent("menu_item_click", FirebaseBundleHelper.createProfileBundle("Login"))
    }

    fun trackPlatformChange(screenName: String, platformChoice: String) = track {
        trackEvent(screenName, "RegionalSettings", "PlatformChanged", platformChoice, null)
    }

    fun trackPinboardCreated(screenName: String, pinboardName: String, pinboardId: Long) = track {
        trackEvent(screenName, "PinBoard", "PinboardCreated", pinboardName, pinboardId)
        // The Firebase bundle carries only the action and pinboard id, while GA also gets the
        // pinboard name as label.
        firebaseTracker.logFireBaseEvent("pinboard_management", FirebaseBundleHelper.createPinboardBundle("PinboardCreated", pinboardId))
    }

    fun trackPinboardDeleted(screenName: String, pinboardName: String, pinboardId: Long) = track {
        trackEvent(screenName, "PinBoard", "PinboardDeleted", pinboardName, pinboardId)
        firebaseTracker.logFireBaseEvent("pinboard_management", FirebaseBundleHelper.createPinboardBundle("PinboardDeleted", pinboardId))
    }

    fun trackPinboardUpdated(screenName: String, pinboardName: String, pinboardId: Long) = track {
        trackEvent(screenName, "PinBoard", "PinboardUpdated", pinboardName, pinboardId)
        firebaseTracker.logFireBaseEvent("pinboard_management", FirebaseBundleHelper.createPinboardBundle("PinboardUpdated", pinboardId))
    }

    fun trackPinboardProductMoved(screenName: String) = track {
        trackEvent(screenName, "PinBoard", "ProductMoved", null, null)
        // No pinboard id is known for a moved product, so null is passed to the bundle and no
        // label or value to GA.
        firebaseTracker.logFireBaseEvent("pinboard_management", FirebaseBundleHelper.createPinboardBundle("ProductMoved", null))
    }

    fun setMarketingNotificationSetting(active: Boolean) = track {
        // Sets a Firebase user property instead of logging an event, using the FirebaseAnalytics
        // instance for the context.
        FireBaseUserProperties.setMarketingNotificationSetting(FirebaseAnalytics.getInstance(context), active)
    }

    /**
     * App indexing is gated by the same tracking flag, so with tracking disabled no indexing
     * starts or ends.
     */
    fun startProductIndexing(productDetails: ProductDetails) = track {
        appIndexHandler.startWithProductDetails(productDetails)
    }

    fun startShopIndexing(shopDetails: ShopDetails) = track {
        appIndexHandler.startWithShopDetails(shopDetails)
    }

    fun endIndexing() = track {
        appIndexHandler.end()
    }

    fun trackImpression(screenName: String, productActionList: String, product: Product, positionInAdapter: Int, promotion: Promotion?) = track {
        // Impressions are converted like clicks, with quantity 1 and the adapter position, and
        // passed to the shared impressions tracker.
        val gaProduct = TrackingHelper.convertProductToGaProduct(product, currencyConverter, positionInAdapter, 1, GAProductListName.isCampaignable(productActionList))
        impressionsTracker.trackImpression(screenName, productActionList, gaProduct, promotion)
    }

    fun flushImpressions() = track {
        // Runs on its own thread like every track call, so an impression recorded just before may
        // still be on another thread when this block runs.
        impressionsTracker.flushImpressions()
    }

    /**
     * Lifecycle hooks use trackSync so their actions complete on the calling thread before the
     * lifecycle callback returns.
     */
    fun onResume() = trackSync(TrackerOnResumeAction)

    fun onPause() = trackSync(TrackerOnPauseAction)

    /**
     * Each call looks the GA tracker up in the DI component again; the when covers every Type with
     * no else branch, so a new Type constant will not compile until a branch is added here.
     */
    private fun getTrackerByType(type: Type): com.google.android.gms.analytics.Tracker {
        return when (type) {
            Type.MARKETING_TRACKER -> BaseApplication.getDiComponent(context).marketingTracker
            Type.APP_TRACKER -> BaseApplication.getDiComponent(context).applicationTracker
        }
    }

    /**
     * Selects which GA tracker an event is sent to; most event methods use MARKETING_TRACKER,
     * while timing, trackEventWithoutInteraction and trackPush use APP_TRACKER.
     */
    enum class Type {
        MARKETING_TRACKER,
        APP_TRACKER
    }

    companion object {
        /**
         * Field key handed to the GA tracker's get in cid.
         */
        private const val CID = "&cid"
    }
}
