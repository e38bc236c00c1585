/*
 * Holds action names for analytics hits as compile-time string constants that are inlined at each
 * use. The values are case-sensitive and vary in form: most are PascalCase, some are lowercase,
 * and some contain spaces or underscores. Several values differ from their constant's name, so any
 * match by text must use the value exactly.
 */
package com.valrivio.shopping.app.tracking.values

object GAAction {
    const val SEARCH = "Search"
    const val REFINE = "Refine"
    const val PRODUCT_CLICK = "ProductClick"
    const val PRODUCT_PIN = "ProductPin"
    const val PRODUCT_UNPIN = "ProductUnPin"
    const val SHOP_CLICK = "ShopClick"
    const val SHOW_MORE_PRODUCTS_CLICK = "ShowMoreProductsClick"
    const val CLICK_ACTION_BUTTON = "ClickActionButton"
    const val CONTACT_A_SHOP = "ContactAShop"
    const val ADD_TO_CART = "AddToCart"
    const val DELETE_FROM_CART = "DeleteFromCart"
    const val CHECKOUT_BUTTON = "CheckoutButton"
    const val CLOSE_MODAL = "CloseModal"
    const val COLOR_OPTION = "ColorOption"
    const val PAYMENT_OPTION = "PaymentOption"
    const val MARK_AS_PAID = "MarkAsPaid"
    const val MARK_AS_SENT = "MarkAsSent"
    const val MARK_AS_SENT_MESSAGE = "MarkAsSentMessage"
    const val CONVERSATION_WITH_SELLER = "ConversationWithSeller"
    const val CONVERSATION_WITH_BUYER = "ConversationWithBuyer"
    const val DIY_CLICK = "DiyClick"
    const val DIY_CATEGORY_FILTER = "DiyCategoryFilter"
    const val SEARCH_EXECUTED = "SearchExecuted"
    const val REFINE_EXECUTED = "RefineExecuted"
    const val REFINE_RESET = "RefineReset"
    const val SUGGESTION_DELETE = "SuggestionDelete"
    const val SUGGESTION_SELECTED = "SuggestionSelected"
    const val SUGGESTION_EXECUTED = "SuggestionExecuted"
    const val DIY_ATTACHMENT_DOWNLOAD = "DiyAttachementDownload"
    const val DIY_ATTACHMENT_SHOW_DOWNLOADS = "DiyAttachementShowDownloads"
    /**
     * TYPE and REFERRER are lowercase single words, unlike the PascalCase values around them.
     */
    const val TYPE = "type"
    const val LOGGED_IN = "LoggedIn"
    const val RELOGGED_IN = "ReLoggedIn"
    const val REGISTERED = "Registered"
    const val UPDATE_NEGATIVE = "UpdateNegative"
    const val UPDATE_POSITIVE = "UpdatePositive"
    const val EDIT_PRODUCT_DIALOG = "EditProductDialog"
    const val ACTIVATED = "Activated"
    /**
     * The all-capitals "SEARCH" is a different string from SEARCH's "Search", so the two actions
     * stay distinct.
     */
    const val MY_LISTINGS_SEARCH_TAPPED = "SEARCH"
    const val MY_LISTINGS_FILTER_TAPPED = "Filter"
    /**
     * Both RefreshSid values contain a space: REFRESH_SID_FALSE ends in the word Fail and
     * REFRESH_SID_TRUE in Success.
     */
    const val REFRESH_SID_FALSE = "RefreshSid Fail"
    const val REFRESH_SID_TRUE = "RefreshSid Success"
    const val PAYMENT = "Payment"
    const val MENU_ITEM = "MenuItem"
    const val MENU_HEADER = "MenuHeader"
    const val SHARE_SHOP = "ShareShop"
    const val SHARE_DIY_STEP_BY_STEP = "ShareDiyStepByStep"
    const val SHARE_PRODUCT = "ShareProduct"
    const val FACEBOOK = "Facebook"
    /**
     * Mixes capitals and underscores, as CLICK_STATE_ICON and PAY_WITH_PAYPAL also do.
     */
    const val MY_LISTINGS_STATUS_CHANGE = "Status_change"
    /**
     * The value is "ProductStatistics", not a form of the constant's name.
     */
    const val MY_LISTINGS_STATISTICS = "ProductStatistics"
    const val CLICK_STATE_ICON = "Click_state_icon"
    const val PLATFORM_CHANGED = "PlatformChanged"
    const val REFERRER = "referrer"
    const val INSPIRATION_ITEM = "InspirationItem"
    const val MARK_AS_CONFIRMED = "MarkAsConfirmed"
    const val PAY_WITH_PAYPAL = "Pay_With_PayPal"
    const val COLOR = "Color"
    const val PRICE = "Price"
    const val CATEGORY = "Category"
    const val CATEGORY_ITEM = "CategoryItem"
    const val CATEGORY_ALL = "CategoryAll"
    /**
     * All lowercase with no separator.
     */
    const val BUTTON_CLICK = "buttonclick"
    const val PRODUCT_MOVED = "ProductMoved"
    /**
     * Differs in form from FirebaseEvent.ONBOARDING_COMPLETED ("onboarding_completed") even though
     * the constant names match.
     */
    const val ONBOARDING_COMPLETED = "OnboardingCompleted"
    const val PURCHASE_COMPLETED = "PurchaseCompleted"
    /**
     * All push actions share the "Push" prefix, which lets them be grouped by that prefix.
     */
    const val PUSH_DISMISSED = "PushDismissed"
    const val PUSH_FOREGROUND_HANDLED = "PushForegroundHandled"
    const val PUSH_BLACKLISTED = "PushBlacklisted"
    const val PUSH_SHOWN = "PushShown"
    const val PUSH_OPENED = "PushOpened"
    const val PUSH_RECEIVED = "PushReceived"
    const val PUSH_FORBIDDEN_SHOW = "PushForbiddenShow"
    const val PINBOARD_CREATED = "PinboardCreated"
    const val PINBOARD_UPDATED = "PinboardUpdated"
    const val PINBOARD_DELETED = "PinboardDeleted"
}
