/*
 * Holds event names as compile-time string constants that are inlined where used. Most values are
 * lowercase snake case, and the case-sensitive value, not the constant name, is the event name.
 */
package com.valrivio.shopping.app.tracking.values

/**
 * Combination of all firebase events that we track
 */
object FirebaseEvent {
    const val ONBOARDING_COMPLETED = "onboarding_completed"
    const val RATE_NOW = "rate_now"
    const val SUBMIT_RATING = "submit_rating"
    const val PINBOARD_MANAGEMENT = "pinboard_management"
    /**
     * The value is "ViewFavoriteShops", which differs in form from the constant name and from the
     * snake-case values around it.
     */
    const val SHOP_PINBOARD_VIEW = "ViewFavoriteShops"
    const val PINBOARD_LIST_CLICK_HOME = "pinboard_list_click_home"
    const val PINBOARD_LIST_CLICK_MENU = "pinboard_list_click_menu"
    const val SHOP_CONTACT = "shop_contact"
    const val VIEW_SHOP_FROM_PINBOARD = "view_shop_from_pinboard"
    const val PIN_SHOP = "pin_shop"
    const val UNPIN_SHOP = "unpin_shop"
    const val BROWSE_SEARCH_RESULT = "browse_search_result"
    const val HOME_SEARCH_RESULT = "home_search_result"
    const val PINBOARDS_SEARCH_RESULT = "pinboards_search_result"
    /**
     * The value starts with "view_" although the constant ends in _SHOW, and
     * INSPIRATIONS_LIST_SHOW follows the same pattern.
     */
    const val DIY_LIST_SHOW = "view_diy_list"
    const val DIY_TDP_SHOW = "diy_tdp_show"
    const val INSPIRATIONS_LIST_SHOW = "view_inspiration_list"
    const val INSPIRATION_CLICK = "inspiration_click"
    const val SHOP_CLICK = "shop_click"
    const val MENU_ITEM_CLICK = "menu_item_click"
    const val SELLER_RATINGS_SHOW = "seller_ratings_show"
    const val USES_EDIT_PRODUCT = "uses_edit_product"
    const val USE_STATUS_CHANGE = "use_status_change"
    const val USE_SELLER_STATS = "use_seller_stats"
}
