/*
 * Sets out what the feed screen's view must do when driven from outside. It covers refresh
 * toggling, populate calls for each feed section, navigation to product, DIY and list screens, and
 * error displays. The interface itself fixes no order of calls.
 */
package com.valrivio.shopping.app.bussiness.feed

import android.content.Context

import com.valrivio.shopping.app.api.response.models.diy.DiyCategory
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails
import com.valrivio.shopping.app.api.response.models.product.Product
import com.valrivio.shopping.app.api.response.models.specials.Special

interface IFeedView {

    fun context(): Context

    fun activateRefresh()

    fun dismissRefresh()

    fun populateSpecials(special: Special)

    fun hideSpecials()

    fun displayAuthRequired()

    fun hideAuthRequired()

    /**
     * The interests, pins, trending and DIY lists accept null, so implementations must handle a
     * missing list as well as an empty one.
     */
    fun populateInterests(interestsData: List<Product>?)

    fun populatePins(pinsData: List<Product>?)

    fun populateTrending(trendingData: List<Product>?)

    fun populateInspirations(inspirationsData: List<InspirationSourceDetails>)

    fun populateDiyCategories(diyCategoriesData: List<DiyCategory>?)

    fun populateWhatsNew(whatsNewData: List<InspirationSourceDetails>)

    fun showInterests()

    fun showPinboards()

    fun showTrending()

    fun showProduct(product: Product, listName: String)

    fun showSpecialDialog(information: String)

    fun showDiyCategories()

    fun showDiyCategory(diyCategory: DiyCategory)

    /**
     * Network errors come in one form for the whole feed and several for single sections, apart
     * from the generic section errors below.
     */
    fun showAllNetworkError()

    fun showInterestsNetworkError()

    fun showPinboardNetworkError()

    fun showTrendingNetworkError()

    fun showInspirationsNetworkError()

    fun showDiyNetworkError()

    fun showInterestsError()

    fun showPinsError()

    fun showTrendingError()

    fun showInspirationsError()

    fun showDiyError()

    fun showWhatsNewError()

    fun showInspirationsStickyNetworkError()
}
