/*
 * Holds category names for analytics hits as compile-time string constants, most in PascalCase.
 * The case-sensitive value, not the constant name, is what gets sent when one is used.
 */
package com.valrivio.shopping.app.tracking.values

object GACategory {
    const val HOME = "Home"
    const val PRODUCT_LIST_SEARCH = "ProductListSearch"
    const val PRODUCT_LIST_CATEGORY = "ProductListCategory"
    const val PRODUCT_LIST_INSPIRATION = "ProductListInspiration"
    const val PRODUCT_DETAIL = "ProductDetail"
    const val SHOP_DETAIL = "ShopDetail"
    const val SHOP_PINBOARD = "ShopPinboard"
    const val MENU = "Menu"
    /**
     * "PinBoard" has a capital B, while PINBOARDS below is "Pinboards", so the two differ in case
     * as well as in the final s.
     */
    const val PINBOARD = "PinBoard"
    const val PURCHASE_DETAIL = "PurchaseDetail"
    const val SEARCH_FIELD = "SearchField"
    const val ACCOUNT = "Account"
    /**
     * The value spells out "FaceBookAccount" rather than the FB_ abbreviation.
     */
    const val FB_ACCOUNT = "FaceBookAccount"
    const val BROWSE = "Browse"
    const val SEARCH_REFINEMENT = "SearchRefinement"
    const val CATEGORY_REFINE = "CategoryRefine"
    const val REFINEMENT_OPTIONS = "RefinementOptions"
    const val CATALOG = "Catalog"
    const val REGIONAL_SETTINGS = "RegionalSettings"
    const val MY_LISTING = "MyListing"
    const val MY_ORDER = "MyOrder"
    const val MY_PURCHASE = "MyPurchase"
    const val CART_LIST = "CartList"
    const val DIY_DETAILS = "DiyDetails"
    const val DIY_LIST = "DiyList"
    const val DIY_CATEGORY_LIST = "DiyCategoryList"
    /**
     * A plain value like the rest; nothing here treats it specially.
     */
    const val UNKNOWN = "Unknown"
    const val UPDATE_DIALOG = "UpdateDialog"
    const val DISCOVERY_INSPIRATION = "DiscoveryInspiration"
    const val DISCOVERY_TRENDING = "DiscoveryTrending"
    const val SELECTED_FOR_YOU = "SelectedForYou"
    const val SPECIALS = "Specials"
    const val ONBOARDING = "Onboarding"
    /**
     * The same text begins GAAction.REFRESH_SID_FALSE and REFRESH_SID_TRUE.
     */
    const val REFRESH_SID = "RefreshSid"
    const val PUSH_NOTIFICATION = "PushNotification"
    const val INSPIRATION_IMPRESSION = "InspirationImpression"
    const val DEFERRED_LINK = "DeferredLink"
    const val DEEPLINK = "Deeplink"
    const val PINBOARDS = "Pinboards"
}
