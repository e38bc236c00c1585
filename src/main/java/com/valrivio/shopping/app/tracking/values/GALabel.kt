/*
 * String constants used as labels on tracking events, grouped loosely by feature: generic actions,
 * pinning and rating, account, listings, settings, legal pages, payment, onboarding and dialog
 * actions. Each is a const val, so its literal is inlined into callers when they compile, and
 * callers must be recompiled after a value changes. Some values repeat strings in GAScreenName,
 * such as "Pinboard" and "NotificationSettings".
 */
package com.valrivio.shopping.app.tracking.values

/**
 * Suppresses unused-symbol warnings for labels that no code references.
 */
@Suppress("UNUSED")
object GALabel {

  const val OPEN = "Open"
  const val DONE = "Done"
  const val SHOW = "Show"
  const val UNKNOWN_PUSH = "UnknownPush"


  const val PIN_SHOP = "pin_shop"
  const val UNPIN_SHOP = "unpin_shop"
  const val RATE_NOW = "rate_now"
  const val SUBMIT_RATING = "submit_rating"


  const val VIEW_SHOP_FROM_PINBOARD = "view_shop_from_pinboard"


  const val LOGIN = "Login"
  const val LOGOUT = "Logout"

  const val MY_LISTINGS = "MyListings"
  const val MY_LISTINGS_ACTIVATE = "activate"
  const val MY_LISTINGS_DEACTIVATE = "deactivate"
  const val MY_LISTINGS_END = "end"
  const val MY_LISTINGS_RELIST = "relist"
  const val MY_LISTINGS_DELETE = "delete"

  const val EDIT_PRODUCT_IN_WEB = "EditInWeb"

  const val MY_PURCHASES = "MyPurchases"
  const val MY_ORDERS = "MyOrders"

  const val PERSONALIZATION = "Personalization"
  const val REGIONAL_SETTINGS = "RegionalSettings"
  const val NOTIFICATION_SETTINGS = "NotificationSettings"
  const val PRIVACY_SETTINGS = "PrivacySettings"

  const val FAQ = "FAQ"
  const val TERMS_CONDITIONS = "TermsConditions"
  const val PRIVACY_POLICY = "PrivacyPolicy"
  const val SUPPORT = "Support"

  const val PINBOARD = "Pinboard"

  const val PAYPAL_EXPRESS = "express"
  const val PAYPAL_LEGACY = "legacy"
  const val PAYMENT_OPTION_CHOSEN = "PaymentOptionChosen"
  const val COLOR_CHOSEN = "ColorChosen"

  const val IN_SALE = "inSale"

  const val ONBOARDING_LOGIN = "login"
  const val ONBOARDING_REGISTER = "register"
  const val ONBOARDING_CONTINUE = "continue"
  const val ONBOARDING = "Onboarding"


  const val CLEAR = "Clear"
  const val CANCEL = "Cancel"
}
