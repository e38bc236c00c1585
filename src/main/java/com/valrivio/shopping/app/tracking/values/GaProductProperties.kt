/*
 * Carries a product's tracking list name together with an optional promotion and a campaign flag,
 * set later or through the three-argument constructor that Parceler uses.
 */
package com.valrivio.shopping.app.tracking.values

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
class GaProductProperties(
  val gaListName: String,
) {
  var optionalPromotion: GaOwnPromotion? = null

  var isCampaigned = false

  @ParcelConstructor
  constructor(gaListName: String, optionalPromotion: GaOwnPromotion?, isCampaigned: Boolean) : this(gaListName) {
    this.optionalPromotion = optionalPromotion
    this.isCampaigned = isCampaigned
  }
}
