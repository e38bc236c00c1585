/*
 * Turns shop, checkout, order and onboarding actions into Adjust events. Each public method
 * creates an AdjustEvent for a fixed token and adds callback parameters for the app's own
 * callbacks. Some methods also add partner parameters in Facebook's naming. The event is then sent
 * with Adjust.trackEvent. TrackingHelper encodes lists of products, cart items or order items into
 * parameter strings. The private helpers at the bottom add the product, shop and category ids
 * shared by several events. The object keeps no state of its own, and Adjust adds the session
 * parameters set by AdjustManager to each event.
 */
package com.valrivio.shopping.app.tracking.trackers.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valrivio.shopping.app.api.response.models.cart.CartItems
import com.valrivio.shopping.app.api.response.models.category.Category
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper
import com.valrivio.shopping.app.utils.PriceUtils

object AdjustTracker {

    /**
     * Maps each order action to its event token, so trackOrderAction needs no branching.
     */
    enum class OrderActionType(val token: String) {
        MARK_AS_SENT(MARK_AS_SENT_TOKEN),
        MARK_AS_CONFIRMED(MARK_AS_CONFIRMED_TOKEN),
        MARK_AS_PAID(MARK_AS_PAID_TOKEN)
    }

    // user acquisition and engagement
    private const val REGISTRATION_TOKEN = "po413t"
    private const val LOGIN_TOKEN = "xjtsem"

    // engagement
    private const val PRODUCT_SEARCH_TOKEN = "gck8ze"
    private const val PRODUCT_VIEW_TOKEN = "h4cpig"
    private const val PRODUCT_PIN_TOKEN = "23484p"
    private const val ADD_TO_CART_TOKEN = "gqs0r4"

    // e-commerce
    private const val INITIATE_CHECKOUT_TOKEN = "xu2pjn"
    private const val COMPLETE_CHECKOUT_TOKEN = "glb5sg"

    // social networking
    private const val PRODUCT_SHARE_TOKEN = "gejkxi"

    // onboarding
    private const val ONBOARDING_COMPLETED_TOKEN = "ggigwf"
    private const val ONBOARDING_V2_SELECTED_CATEGORIES = "kxgg6c"

    // orders action
    private const val MARK_AS_SENT_TOKEN = "tkvgqm"
    private const val MARK_AS_CONFIRMED_TOKEN = "awwu8v"
    private const val MARK_AS_PAID_TOKEN = "dq0pb1"


    /*        User acquisition and engagement         */

    fun trackRegistration(viaFacebook: Boolean) {
        val event = AdjustEvent(REGISTRATION_TOKEN)
        event.addCallbackParameter("registration_type", if (viaFacebook) "facebook" else "email")
        Adjust.trackEvent(event)
    }

    fun trackLogin(viaFacebook: Boolean) {
        val event = AdjustEvent(LOGIN_TOKEN)
        event.addCallbackParameter("login_type", if (viaFacebook) "facebook" else "email")
        Adjust.trackEvent(event)
    }

    /*            Engagement              */

    fun trackSearchResults(products: List<Product>, searchTerm: String?) {
        if (products.isEmpty()) return
        val productsForFirstResultsPage =
            if (products.size > 5) products.subList(0, 5) else products.subList(0, products.size)
        // The helper returns three encoded strings in the order ids, categories, shop ids. The
        // same ids and categories are reused below as partner parameters.
        val (ids, categories, shopIds) = TrackingHelper.encodeProductsAsJsonStringArray(productsForFirstResultsPage)
        val event = AdjustEvent(PRODUCT_SEARCH_TOKEN).apply {
            addCallbackParameter("product_id", ids)
            addCallbackParameter("product_category", categories)
            addCallbackParameter("shop_id", shopIds)
            searchTerm?.run {
                addCallbackParameter("searchterm", searchTerm)
            }
            // fb specific:
            addPartnerParameter("fb_content_id", ids)
            addPartnerParameter("fb_content_type", "product")
            addPartnerParameter("product_category", categories)
        }
        Adjust.trackEvent(event)
    }

    /**
     * screen_name records where the view happened. The category id is sent both as a callback
     * parameter through addDefaultProductParamsToEvent and as a partner parameter.
     */
    fun trackProductView(product: Product, screenName: String) {
        val event = AdjustEvent(PRODUCT_VIEW_TOKEN)
        addDefaultProductParamsToEvent(event, product)
        event.addCallbackParameter("screen_name", screenName)
        addDefaultFacebookPartnerParams(event, product)
        event.addPartnerParameter("product_category", product.categoryId.toInt().toString())
        Adjust.trackEvent(event)
    }

    fun trackProductPin(product: Product) {
        val event = AdjustEvent(PRODUCT_PIN_TOKEN)
        addDefaultProductParamsToEvent(event, product)
        Adjust.trackEvent(event)
    }

    /**
     * Takes the product, shop and category ids straight from ProductDetails, in the same formats
     * as addDefaultProductParamsToEvent.
     */
    fun trackShareProduct(productDetails: ProductDetails) {
        val event = AdjustEvent(PRODUCT_SHARE_TOKEN)
        event.addCallbackParameter("product_id", productDetails.id.toString())
        event.addCallbackParameter("shop_id", productDetails.shop.id.toLong().toString())
        event.addCallbackParameter("product_category", productDetails.categoryId.toInt().toString())
        Adjust.trackEvent(event)
    }

    fun trackAddToCart(product: ProductDetails, quantity: Int) {
        // Quantity is widened to Long, so the total in cents is a Long. For example, quantity 3 at
        // 1299 cents gives 3897 cents, which is then converted by PriceUtils and turned into a
        // string.
        val atc_value = quantity.toLong() * product.price.cents
        val atc_value_formatted = PriceUtils.convertCentsToPrice(atc_value).toString()
        val event = AdjustEvent(ADD_TO_CART_TOKEN).apply {
            addDefaultProductParamsToEvent(this, product)
            addCallbackParameter("quantity", quantity.toString())
            addCallbackParameter("base_price", TrackingHelper.getPriceFormatted(product.basePrice.cents))
            addCallbackParameter("total_price", atc_value_formatted)
            addCallbackParameter("currency", product.price.currency.name)
            // The deal flag is sent as the text "true" or "false".
            addCallbackParameter("deal", product.isSpecialDiscount.toString())
            if (product.isSpecialDiscount) addCallbackParameter("deal_value", product.price.currency.toString())
            if (product.salePercentage != null) addCallbackParameter("deal_value", product.salePercentage.toInt().toString())
            // fb specific
            addDefaultFacebookPartnerParams(this, product)
            // _valueToSum repeats the same formatted total sent as total_price.
            addPartnerParameter("_valueToSum", atc_value_formatted)
            addPartnerParameter("fb_currency", product.price.currency.toString())
        }
        Adjust.trackEvent(event)
    }

    /**
     * Takes the currency from the first item of the first seller. The cart needs at least one
     * seller with one item, because first() throws on an empty list.
     */
    fun trackInitiateCheckout(cartItems: CartItems) {
        val event = AdjustEvent(INITIATE_CHECKOUT_TOKEN)
        val total = TrackingHelper.getTotal(cartItems)
        val currency = cartItems.sellers.first().cartItems.first().product.price.currency.name
        // Destructures four encoded strings in the order ids, shop ids, quantities, prices.
        val (ids, shopIds, quantities, prices) = TrackingHelper.encodeCartItemsAsJsonStringArray(cartItems)
        event.addCallbackParameter("product_id", ids)
        event.addCallbackParameter("shop_id", shopIds)
        event.addCallbackParameter("quantity", quantities)
        event.addCallbackParameter("base_price", prices)
        event.addCallbackParameter("currency", currency)
        event.addCallbackParameter("total_price", total)
        Adjust.trackEvent(event)
    }

    /**
     * Sends the same cart parameters as trackInitiateCheckout, adds Facebook partner parameters,
     * and records revenue. checkoutid goes to both callbacks and partners, and only when it is
     * non-null.
     */
    fun trackCheckoutCompleted(cartItems: CartItems, checkoutId: String?) {
        val event = AdjustEvent(COMPLETE_CHECKOUT_TOKEN)
        val total = TrackingHelper.getTotal(cartItems)
        val currency = cartItems.sellers.first().cartItems.first().product.price.currency.name
        val (ids, shopIds, quantities, prices) = TrackingHelper.encodeCartItemsAsJsonStringArray(cartItems)
        event.addCallbackParameter("product_id", ids)
        event.addCallbackParameter("shop_id", shopIds)
        event.addCallbackParameter("quantity", quantities)
        event.addCallbackParameter("base_price", prices)
        event.addCallbackParameter("currency", currency)
        event.addCallbackParameter("total_price", total)
        checkoutId?.run {
            event.addCallbackParameter("checkoutid", this)
            event.addPartnerParameter("checkoutid", this)
        }
        // fb specific
        event.addPartnerParameter("fb_content_id", ids)
        event.addPartnerParameter("fb_content_type", "product")
        event.addPartnerParameter("fb_currency", currency)
        event.addPartnerParameter("_valueToSum", total)

        event.setRevenue(total.toDouble(), currency)
        Adjust.trackEvent(event)
    }

    /**
     * The token comes from the action type. Unlike the cart events, no shop ids are sent, and
     * total_price comes from the order's totalPrice instead of a sum over its items.
     */
    fun trackOrderAction(orderDetails: OrderDetails, type: OrderActionType){
        val event = AdjustEvent(type.token)
        val (ids, quantities, prices) = TrackingHelper.encodeOrderItemsAsJsonStringArray(orderDetails)
        event.addCallbackParameter("product_id", ids)
        event.addCallbackParameter("quantity", quantities)
        event.addCallbackParameter("base_price", prices)
        event.addCallbackParameter("currency", orderDetails.totalPrice.currency.name)
        event.addCallbackParameter("total_price", TrackingHelper.getPriceFormatted(orderDetails.totalPrice.cents))
        Adjust.trackEvent(event)
    }

    /*           Onboarding           */
    fun trackOnboardingCompleted(action: String) {
        val event = AdjustEvent(ONBOARDING_COMPLETED_TOKEN)
        event.addCallbackParameter("completed_action", action)
        Adjust.trackEvent(event)
    }

    /**
     *  Helpers
     */
    private fun addDefaultFacebookPartnerParams(event: AdjustEvent, product: Product) {
        event.addPartnerParameter("fb_content_id", product.id.toString())
        event.addPartnerParameter("fb_content_type", "product")
    }

    /**
     * Shared by the product view, pin and add-to-cart events, so all three send ids in the same
     * format.
     */
    private fun addDefaultProductParamsToEvent(event: AdjustEvent, product: Product) {
        event.addCallbackParameter("product_id", product.id.toString())
        event.addCallbackParameter("shop_id", product.shop.id.toLong().toString())
        event.addCallbackParameter("product_category", product.categoryId.toInt().toString())
    }

    /**
     * Example: categories with ids 3 and 7 give ["3", "7"], using joinToString's default ", "
     * separator and the set's iteration order. An empty set gives "[]".
     */
    fun trackOnBoardingV2(categories: Set<Category>) {
        // JSON-like array of quoted category ids
        val categoriesConcat = categories.joinToString(prefix = "[", postfix = "]") { "\"${it.id}\"" }
        val event = AdjustEvent(ONBOARDING_V2_SELECTED_CATEGORIES)
        event.addCallbackParameter("favorite_categories", categoriesConcat)
        Adjust.trackEvent(event)
    }
}
