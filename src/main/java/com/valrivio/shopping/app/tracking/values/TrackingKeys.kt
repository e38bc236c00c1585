/*
 * Shared string and number constants for tracking. Each one is an event parameter name or a fixed
 * value sent with it. The nested Key object groups the values that tell which kind of content was
 * shared.
 */
package com.valrivio.shopping.app.tracking.values

object TrackingKeys {
    /**
     * Marks a tracked event that has no list position.
     */
    const val NO_POSITION = -1
    const val TYPE_EMAIL = "email"
    const val TYPE_FACEBOOK = "facebook"
    const val REGISTRATION_KEY = "registration_type"
    const val SCREENNAME_KEY = "screen_name"
    const val PRODUCT_ID_KEY = "product_id"
    const val PRODUCT_CATEGORY_KEY = "product_category"
    const val FB_CONTENT_ID_KEY = "fb_content_id"
    const val FB_CONTENT_TYPE_KEY = "fb_content_type"
    /**
     * Despite the KEY suffix this is a value, not a parameter name. It is the same string as
     * Key.SHARE_PRODUCT.
     */
    const val FB_CONTENT_TYPE_PRODUCT_KEY = "product"
    const val FB_CURRENCY_KEY = "fb_currency"
    const val FB_PRODUCT_VALUE_KEY = "_valueToSum"
    const val CURRENCY_KEY = "currency"
    const val TOTAL_PRICE_KEY = "total_price"
    const val BASE_PRICE_KEY = "base_price"
    const val SEARCH_TERM_KEY = "searchterm"
    const val KEY_REVENUE = "revenue"
    const val LOGIN_KEY = "login_type"
    const val SHOP_ID_KEY = "shop_id"
    const val COMPLETED_ACTION = "completed_action"
    const val DEAL_KEY = "deal"
    const val QUANTITY_KEY = "quantity"
    const val FAVORITE_CATEGORIES = "favorite_categories"
    const val DEAL_VALUE_KEY = "deal_value"
    /**
     * A Long zero, so it fits numeric fields where a String constant would not.
     */
    const val EMPTY_VALUE = 0L
    const val CHECKOUT_ID = "checkoutid"
    const val EMARSYS_MARKETING_PUSH_ID = "6003"
    /**
     * The enabled and disabled states are sent as the strings "1" and "0", not as booleans.
     */
    const val EMARSYS_MARKETING_PUSH_ENABLED = "1"
    const val EMARSYS_MARKETING_PUSH_DISABLED = "0"
    object Key {
        const val SHARE_PRODUCT = "product"
        const val SHARE_DIY = "diy"
        const val SHARE_SHOP = "shop"
    }
}
