/*
 * Screen-name strings for tracking, plus the ScreenName interface through which a type exposes its
 * own screen name. Constant names do not always match their values: SHOP_RATINGS_LIST is
 * "SellerRatingsList" and PLATFORM_SELECTION is "RegionalSettings", so search by value when
 * matching reported screens. Values use mixed separators, including hyphens, underscores and a
 * space in UNKNOWN, and each must be copied exactly.
 */
package com.valrivio.shopping.app.tracking.values

object GAScreenName {


  const val UNKNOWN = "unknown Screen"
  const val PUSH_SCREEN = "PushScreen"
  const val DEEPLINK = "Deeplink"

  /**
   * Three catalog screen names that differ only by the trailing digit.
   */
  const val CATALOG_E1 = "CatalogE1"
  const val CATALOG_E2 = "CatalogE2"
  const val CATALOG_E3 = "CatalogE3"


  const val SELECTED_FOR_YOU = "SelectedForYou"
  const val PINBOARD = "Pinboard"
  const val SHOP_DETAIL = "ShopDetail"
  const val SHOP_RATINGS_LIST = "SellerRatingsList"
  const val PRODUCT_DETAIL = "ProductDetail"
  const val PRODUCT_SHIPPING = "ProductShipping"
  const val PRODUCT_T_AND_C = "ProductTandC"
  const val PRODUCT_DESCRIPTION = "ProductDiscription"
  const val LEGAL_PRIVACY_POLICY = "LegalPrivacyPolicy"
  const val LEGAL_FAQ = "LegalFAQ"
  const val LEGAL_TC = "LegalTandC"
  const val MY_LISTINGS = "MyListings"
  const val PROFILE_FIRST_SCREEN = "Profile"
  const val MY_LISTING_DETAILS = "MyListing_Details"
  const val SHOP_PINBOARD = "ShopPinboard"
  const val SHOP_LEGAL = "ShopLegal"
  const val SPECIALS_RESULT = "SpecialsResult"
  const val SPECIALS_LEGAL = "SpecialsInfo"

  const val ORDER_LIST = "OrderList"
  const val ORDER_DETAIL = "OrderDetail"

  const val PURCHASE_LIST = "PurchaseList"
  const val PURCHASE_DETAIL = "PurchaseDetail"

  const val REFINE_SEARCH = "RefineSearch"
  const val REFINE_CATALOG = "RefineCatalog"
  const val REFINE_SHOP = "RefineShop"

  const val CONVERSATION_LIST = "ConversationList"
  const val CONVERSATION_DETAIL_ORDER = "ConversationDetailOrder"
  const val CONVERSATION_DETAIL_USER = "ConversationDetailUser"


  const val AUTHENTICATION = "Authentication"
  const val AUTHENTICATION_REGISTER = "AuthenticationRegister"
  const val ANTHENTICATION_FACEBOOK = "AuthenticationFacebook"


  const val BROWSE_SCREEN = "BrowseScreen"
  /**
   * The discovery names use a hyphen, unlike the camel-case values elsewhere.
   */
  const val DISCOVERY_TRENDING = "Discovery-Trending"
  const val DISCOVERY_INSPIRATION = "Discovery-Inspiration"

  const val PRODUCT_LIST_SEARCH = "ProductListSearch"
  const val PRODUCT_LIST_CATEGORY = "ProductListCategory"
  const val PRODUCT_LIST_INSPIRATION = "ProductListInspiration"


  /**
   * Each onboarding screen below has a twin whose name ends in Profile or _profile, which keeps
   * the two variants separate in reports.
   */
  const val ONBOARDING_CATEGORY_SELECTION = "OnboardingCategorySelection"
  const val ONBOARDING_CATEGORY_SELECTION_PROFILE = "OnboardingCategorySelectionProfile"

  const val ONBOARDING_PAGE_1 = "Onboarding_page_1"
  const val ONBOARDING_PAGE_1_PROFILE = "Onboarding_page_1_profile"

  const val ONBOARDING_PAGE_2 = "Onboarding_page_2"
  const val ONBOARDING_PAGE_2_PROFILE = "Onboarding_page_2_profile"

  const val ONBOARDING_PAGE_3 = "Onboarding_page_3"
  const val ONBOARDING_PAGE_3_PROFILE = "Onboarding_page_3_profile"

  const val FB_DEFERRED_LINK = "FB_DeferredLink_Onboarding"


  const val HOME_SCREEN = "HomeScreen"
  const val PINBOARDS_SCREEN = "PinboardsScreen"


  const val PINBOARD_LIST_NAME = "PinboardList"
  const val PIN_ON_BOARD_SHEET = "PinOnBoardSheet"


  const val CART_LIST = "CartList"
  const val CHECKOUT = "Checkout"

  const val DIY_CATEGORY_LIST = "DIYCategoryList"
  const val DIY_LIST_BIG = "DIYListBig"


  const val NOTIFICATION_SETTINGS = "NotificationSettings"
  const val PRIVACY_SETTINGS = "PrivacySettings"
  /**
   * Same text as GALabel.REGIONAL_SETTINGS, and the profile variant only adds the Profile suffix.
   */
  const val PLATFORM_SELECTION = "RegionalSettings"
  const val PLATFORM_SELECTION_PROFILE = "RegionalSettingsProfile"

  const val DIY_DETAIL_PAGER_LIST_ADDENDUM = "Details"
  const val DIY_DETAILS_STEP_BY_STEP = "DIYDetailsStepByStep"


  /**
   * Implemented by types that report a screen. There is no default, so each implementer must
   * supply its own string.
   */
  interface ScreenName {
    val screenName: String
  }


}
