/*
 * Holds a single screen-name constant for product impression tracking.
 */
package com.valrivio.shopping.app.tracking.values

object GAProductImpressionScreenName {

  const val PRODUCT_IMPRESSION_SCREEN_VIEW = "ProductImpressionScreenView"


}
