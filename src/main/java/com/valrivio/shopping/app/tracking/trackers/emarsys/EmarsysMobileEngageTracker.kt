/*
 * Reports shopper actions to Emarsys Mobile Engage as custom events and keeps the Predict customer
 * id in step with the Mobile Engage login. Each public track method turns a product, cart or flag
 * into a flat map of string attributes. It then hands that map to trackEvent with one of the fixed
 * event names. Login and logout call EmarsysPredictTracker first and MobileEngage second, so both
 * SDKs see the same user. Cart-based events rely on TrackingHelper to total the cart and encode
 * its items.
 */
package com.valrivio.shopping.app.tracking.trackers.emarsys

import com.valrivio.shopping.app.api.response.models.cart.CartItems
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper
import com.valrivio.shopping.app.utils.PriceUtils
import com.emarsys.mobileengage.MobileEngage

object EmarsysMobileEngageTracker {

    /**
     * Sent as the contact field id in appLogin, paired with the user id as its value.
     */
    private const val CONTACT_FIELD = 1533

    // Mobile Engage event names
    private const val REGISTRATION = "registration"
    private const val PRODUCT_VIEW = "product_view"
    private const val PRODUCT_SEARCH = "product_search"
    private const val PRODUCT_SHARE = "product_share"
    private const val PRODUCT_PIN = "product_pin"
    private const val INITIATE_CHECKOUT = "initiate_checkout"
    private const val COMPLETE_CHECKOUT = "complete_checkout"
    private const val ADD_TO_CART = "add_to_cart"

    @JvmOverloads
    fun login(userId: String = "") {
        if (userId.isEmpty()) {
            EmarsysPredictTracker.unsetCustomerId()
            MobileEngage.appLogin()
        } else {
            EmarsysPredictTracker.setCustomerId(userId)
            MobileEngage.appLogin(CONTACT_FIELD, userId)
        }
    }

    /**
     * Clears the Predict customer id before the Mobile Engage logout, so later Predict
     * transactions are not tied to the old user.
     */
    fun logout() {
        EmarsysPredictTracker.unsetCustomerId()
        MobileEngage.appLogout()

    }

    /**
     * Every event goes through here, so attribute values must already be strings.
     */
    private fun trackEvent(name: String, attributes: Map<String, String>) {
        MobileEngage.trackCustomEvent(name, attributes)
    }


    // Track adding a product to cart.
    fun trackAddToCart(product: ProductDetails, quantity: Int) {
        // Multiplies in Long so a large quantity times the price in cents cannot overflow Int;
        // e.g. 3 × 1299 cents = 3897 cents before conversion to a price.
        val totalPrice = PriceUtils.convertCentsToPrice(quantity.toLong() * product.price.cents).toString()
        // listOfNotNull drops the null pairs, and toMap keeps the last value for a repeated key;
        // both optional entries use deal_value, so when salePercentage is set it replaces the
        // currency written for a special discount.
        val eventAttributes = listOfNotNull(
                "product_id" to product.id.toString(),
                "shop_id" to product.shop.id.toLong().toString(),
                "product_category" to product.categoryId.toInt().toString(),
                "quantity" to quantity.toString(),
                "base_price" to TrackingHelper.getPriceFormatted(product.basePrice.cents),
                "total_price" to totalPrice,
                "currency" to product.price.currency.name,
                "deal" to product.isSpecialDiscount.toString(),
                "fb_content_id" to product.id.toString(),
                "fb_content_type" to "product",
                "_valueToSum" to totalPrice,
                "fb_currency" to product.price.currency.toString(),
                (if (product.isSpecialDiscount) "deal_value" to product.price.currency.toString() else null),
                product.salePercentage?.let { "deal_value" to it.toString() }
        ).toMap()
        trackEvent(ADD_TO_CART, eventAttributes)
    }

    // Track the start of a checkout.
    fun trackInitiateCheckout(cartItems: CartItems) {
        val totalPrice = TrackingHelper.getTotal(cartItems)
        // first() throws NoSuchElementException if there are no sellers or if the first seller has
        // no items; the currency of this one item stands for the whole cart.
        val cartItem = cartItems.sellers.first().cartItems.first()
        val currency = cartItem.product.price.currency.name
        val (productIds, shopIds, quantities, basePrices) = TrackingHelper.encodeCartItemsAsJsonStringArray(cartItems)
        trackEvent(INITIATE_CHECKOUT, mapOf(
                "product_id" to productIds,
                "shop_id" to shopIds,
                "quantity" to quantities,
                "base_price" to basePrices,
                "currency" to currency,
                "total_price" to totalPrice
        ))
    }

    // Track when a checkout is completed.
    fun trackCheckoutCompleted(cartItems: CartItems) {
        val totalPrice = TrackingHelper.getTotal(cartItems)
        // As in trackInitiateCheckout, this throws on an empty cart and takes the currency from
        // the first item only.
        val cartItem = cartItems.sellers.first().cartItems.first()
        val currency = cartItem.product.price.currency.name
        val (productIds, shopIds, quantities, basePrices) = TrackingHelper.encodeCartItemsAsJsonStringArray(cartItems)
        // revenue parses totalPrice back to Double, which throws NumberFormatException if it is
        // not numeric; e.g. "12.50" with EUR gives "12.5 EUR".
        trackEvent(COMPLETE_CHECKOUT, mapOf(
                "product_id" to productIds,
                "shop_id" to shopIds,
                "quantity" to quantities,
                "base_price" to basePrices,
                "currency" to currency,
                "total_price" to totalPrice,
                "fb_content_id" to productIds,
                "fb_content_type" to "product",
                "fb_currency" to currency,
                "_valueToSum" to totalPrice,
                "revenue" to "${totalPrice.toDouble()} $currency"
        ))
    }

    // Track pinning a product.
    fun trackProductPin(product: Product) {
        val eventAttributes = mapOf(
                "product_id" to product.id.toString(),
                "shop_id" to product.shop.id.toLong().toString(),
                "product_category" to product.categoryId.toInt().toString()
        )
        trackEvent(PRODUCT_PIN, eventAttributes)
    }

    // Track a product search event.
    fun trackSearchResults(products: List<Product>, searchTerm: String?) {
        // An empty result list sends no event.
        if (products.isEmpty()) return
        // At most the first five products are tracked; e.g. 8 results send items 0 to 4, while 3
        // results send all 3.
        val totalTracked = if (products.size > 5) 5 else products.size
        val productList = products.subList(0, totalTracked)
        val (productIds, categoryIds, shopIds) = TrackingHelper.encodeProductsAsJsonStringArray(productList)
        // A null search term drops the searchterm pair; product_category is listed twice with the
        // same value, and toMap keeps one entry.
        val eventAttributes = listOfNotNull(
                "product_id" to productIds,
                "product_category" to categoryIds,
                "shop_id" to shopIds,
                searchTerm?.let { "searchterm" to it },
                "fb_content_id" to productIds,
                "fb_content_type" to "product",
                "product_category" to categoryIds
        ).toMap()
        trackEvent(PRODUCT_SEARCH, eventAttributes)
    }

    // Track a product view.
    fun trackProductView(product: Product, screenName: String) {
        // mapOf keeps a single product_category entry, since both pairs carry the same value.
        val eventAttributes = mapOf(
                "product_id" to product.id.toString(),
                "shop_id" to product.shop.id.toLong().toString(),
                "product_category" to product.categoryId.toInt().toString(),
                "screen_name" to screenName,
                "fb_content_id" to product.id.toString(),
                "fb_content_type" to "product",
                "product_category" to product.categoryId.toInt().toString()
        )
        trackEvent(PRODUCT_VIEW, eventAttributes)
    }

    // Track a new registration.
    fun trackRegistration(viaFacebook: Boolean) {
        // Any registration not made via Facebook is reported as email.
        val eventAttributes = mapOf("registration_type" to (if (viaFacebook) "facebook" else "email"))
        trackEvent(REGISTRATION, eventAttributes)
    }

    // Track sharing a product.
    fun trackShareProduct(productDetails: ProductDetails) {
        val eventAttributes = mapOf(
                "product_id" to productDetails.id.toString(),
                "shop_id" to productDetails.shop.id.toLong().toString(),
                "product_category" to productDetails.categoryId.toInt().toString()
        )
        trackEvent(PRODUCT_SHARE, eventAttributes)
    }

}
