/*
 * Defines product list names, all prefixed "Eec", and decides through isCampaignable which lists
 * count as campaignable.
 */
package com.valrivio.shopping.app.tracking.values

import com.valrivio.shopping.app.remoteconfig.RemoteConfigOracle

object GAProductListName {

  const val BROWSE = "EecBrowse"
  const val DEEPLINK = "EecDeeplink"
  const val SEARCH = "EecSearch"
  const val SEARCH_SPECIAL = "EecSpecialsResult"
  const val CATALOG = "EecCatalog"
  const val INSPIRATION = "EecInspiration"
  const val DISCOVERY_TRENDING = "EecTrendingDiscovery"
  const val SHOP_DETAILS = "EecShopDetails"
  const val HOME_PINBOARD = "EecHome_EecPinBoard"
  const val HOME_TRENDING = "EecHome_EecTrendingDiscovery"
  const val PINBOARD = "EecPinBoard"
  const val CART_LIST = "EecCartList"

  const val HOME_SELECTED_FOR_YOU = "EecHome_EecSelectedForYou"
  const val SELECTED_FOR_YOU = "EecSelectedForYou"

  const val PRODUCT_LIST_BY_ID = "EecProductListById"
  const val PURCHASE_DETAIL = "EecPurchaseDetail"

  const val PDP_RECOMMENDATIONS = "EecPDPRecommendations"

  const val PDP_SHOP_RECOMMENDATIONS = "EecPDPShopRecommendations"
  const val UNKNOWN = "EecUnknown"


  const val MY_LISTING = "EecMyListing"

  const val CONVERSATION = "EecConversation"
  const val ORDER_DETAIL = "EecOrderDetail"




  private const val EEC = "Eec"


  /**
   * Returns true only when the remote flag is on and listName exactly equals one of the seven
   * CAMPAIGNABLE entries. The comparison is case-sensitive, with no prefix matching. For example,
   * "EecSearch" yields true with the flag on, while "EecHome_EecPinBoard" yields false. The &&
   * short-circuits, so the list is not scanned when the flag is off.
   */
  fun isCampaignable(listName: String): Boolean =
    RemoteConfigOracle.isCampaignedItemsActive() && CAMPAIGNABLE.any { it == listName }


  // list names whose products may be tracked as campaigned items
  private val CAMPAIGNABLE = listOf(
    CATALOG, SEARCH, SEARCH_SPECIAL, PDP_SHOP_RECOMMENDATIONS, SHOP_DETAILS, SELECTED_FOR_YOU, HOME_SELECTED_FOR_YOU
  )


}
