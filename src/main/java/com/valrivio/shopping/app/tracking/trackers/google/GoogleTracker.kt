/*
 * Sends Google Analytics hits through a Tracker supplied by the caller, with one method for each
 * kind of hit. Every method except timing first sets the tracker's screen name. Each method then
 * builds a hit with HitBuilders, attaches products, promotions or a ProductAction, and calls send.
 * getEventBuilder and the two setProductAction helpers hold the shared building steps. The object
 * keeps no state of its own, but the screen name stays set on the shared Tracker after send.
 */
package com.valrivio.shopping.app.tracking.trackers.google

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.HitBuilders.HitBuilder
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import com.google.android.gms.analytics.ecommerce.Promotion

object GoogleTracker {

    fun event(tracker: Tracker,
              screenName: String,
              category: String,
              action: String,
              label: String?,
              value: Long?,
              campaign: String?,
              nonInteractive: Boolean) {
        tracker.setScreenName(screenName)
        val builder = getEventBuilder(category, action, label, value)
        // A null campaign leaves the hit without campaign fields; otherwise the fields are filled
        // from the URL's query parameters.
        if (campaign != null) {
            builder.setCampaignParamsFromUrl(campaign)
        }
        builder.setNonInteraction(nonInteractive)
        tracker.send(builder.build())
    }

    fun screen(tracker: Tracker, screenName: String) {
        tracker.setScreenName(screenName)
        tracker.send(ScreenViewBuilder().build())
    }

    /**
     * Sends a screen view, not an event, with campaign fields parsed from url.
     */
    fun campaign(tracker: Tracker, screenName: String, url: String?) {
        tracker.setScreenName(screenName)
        val screenViewBuilder = ScreenViewBuilder()
        screenViewBuilder.setCampaignParamsFromUrl(url)

        tracker.send(screenViewBuilder.build())
    }

    /**
     * Only this method is synchronized on the GoogleTracker object. It sets no screen name, so the
     * hit carries whatever name the tracker last held, and it is always marked non-interaction.
     */
    @Synchronized fun timing(tracker: Tracker,
                             category: String?,
                             label: String?,
                             value: Long,
                             variable: String?) {
        val builder = HitBuilders.TimingBuilder()
        if (category != null) builder.setCategory(category)
        if (label != null) builder.setLabel(label)
        // A value of 0 counts as unset, so a measured duration of exactly 0 is not sent.
        if (value != 0L) builder.setValue(value)
        if (variable != null) builder.setVariable(variable)

        builder.setNonInteraction(true)
        tracker.send(builder.build())
    }

    /**
     * Reports a click on one product: productName becomes the label, and a ProductAction built
     * from productAction and productActionList ties the hit to that list. A null promotion adds
     * nothing.
     */
    fun productClick(tracker: Tracker,
                     screenName: String,
                     category: String?,
                     productActionList: String?,
                     action: String?,
                     gaProduct: Product?,
                     productAction: String?,
                     productName: String?,
                     value: Long?,
                     promotion: Promotion?) {
        tracker.setScreenName(screenName)
        val builder = getEventBuilder(category, action, productName, value)
        builder.addProduct(gaProduct)
        promotion?.let { builder.addPromotion(it) }
        setProductAction(builder, productAction, productActionList)
        tracker.send(builder.build())
    }

    /**
     * Like productClick, but for any number of products and with no label or value. An empty
     * vararg yields an event with only the product action.
     */
    fun productListClick(tracker: Tracker,
                         screenName: String,
                         category: String?,
                         productActionList: String?,
                         action: String?,
                         productAction: String?,
                         vararg gaProduct: Product) {
        tracker.setScreenName(screenName)
        val builder = getEventBuilder(category, action, null, null)
        gaProduct.forEach {
            builder.addProduct(it)
        }
        setProductAction(builder, productAction, productActionList)
        tracker.send(builder.build())
    }

    fun productEvent(tracker: Tracker,
                     screenName: String,
                     category: String?,
                     action: String?,
                     gaProduct: Product?,
                     productName: String?,
                     value: Long?) {
        tracker.setScreenName(screenName)
        val builder = getEventBuilder(category, action, productName, value)
        builder.addProduct(gaProduct)
        tracker.send(builder.build())
    }

    /**
     * GoogleImpressionsTracker.flushImpressions calls this with its buffered batch. Category and
     * action are both the screen name, and each product is added as an impression under the same
     * productListName.
     */
    fun productImpression(tracker: Tracker,
                          screenName: String,
                          productListName: String?,
                          gaProduct: List<Product>,
                          promotion: Promotion?) {
        tracker.setScreenName(screenName)
        val builder = EventBuilder()
        builder.setCategory(screenName)
        builder.setAction(screenName)
        gaProduct.forEach {
            builder.addImpression(it, productListName)
        }
        promotion?.let { builder.addPromotion(it) }
        tracker.send(builder.build())
    }

    /**
     * Builds a product-detail screen view: one product, an optional promotion, and a ProductAction
     * whose list is productListSource.
     */
    fun productScreenView(tracker: Tracker,
                          screenName: String,
                          productAction: String?,
                          productListSource: String?,
                          gaProduct: Product?,
                          promotion: Promotion?) {
        tracker.setScreenName(screenName)
        val builder = ScreenViewBuilder()
        builder.addProduct(gaProduct)
        promotion?.let { builder.addPromotion(it) }
        setProductAction(builder, productAction, productListSource)
        tracker.send(builder.build())
    }

    /**
     * Sends a purchase as an event with all products, plus a ProductAction that carries
     * transactionId, revenue and shipping via the six-argument setProductAction.
     */
    fun transactionTracking(tracker: Tracker,
                            screenName: String,
                            category: String?,
                            action: String?,
                            productActionList: String?,
                            productAction: String?,
                            revenue: Double,
                            shipping: Double,
                            transactionId: String,
                            vararg gaProduct: Product) {
        tracker.setScreenName(screenName)
        val builder = getEventBuilder(category, action, null, null)
        gaProduct.forEach {
            builder.addProduct(it)
        }
        setProductAction(builder, productAction, productActionList, transactionId, revenue, shipping)
        tracker.send(builder.build())
    }

    fun promotionEvent(tracker: Tracker,
                       screenName: String,
                       category: String?,
                       action: String?,
                       label: String?,
                       value: Long?,
                       promotionAction: String?,
                       promotion: Promotion?) {
        tracker.setScreenName(screenName)
        val builder = getEventBuilder(category, action, label, value)
        promotion?.let { builder.addPromotion(it) }
        // The promotion action is set whether or not a promotion was added.
        builder.setPromotionAction(promotionAction)
        tracker.send(builder.build())
    }

    /**
     * Each null argument leaves its field unset; getEventBuilder(c, a, null, null), for example,
     * gives an event with only a category and an action.
     */
    private fun getEventBuilder(category: String?,
                                action: String?,
                                label: String?,
                                value: Long?): EventBuilder {
        val builder = EventBuilder()
        if (category != null) builder.setCategory(category)
        if (action != null) builder.setAction(action)
        if (label != null) builder.setLabel(label)
        if (value != null) builder.setValue(value)

        return builder
    }

    /**
     * Accepts any HitBuilder, so event hits and screen-view hits both use it. The ProductAction
     * gets only its action and list.
     */
    private fun setProductAction(builder: HitBuilder<*>, productAction: String?, productActionList: String?) {
        val productActionObj = ProductAction(productAction)
        productActionObj.setProductActionList(productActionList)
        builder.setProductAction(productActionObj)
    }

    /**
     * This overload takes only an EventBuilder and also fills the transaction id, revenue and
     * shipping used by transactionTracking.
     */
    private fun setProductAction(builder: EventBuilder, productAction: String?, productActionList: String?, transactionId: String, revenue: Double, shipping: Double) {
        val productActionObj = ProductAction(productAction)
        productActionObj.setProductActionList(productActionList)
        productActionObj.setTransactionId(transactionId)
        productActionObj.setTransactionRevenue(revenue)
        productActionObj.setTransactionShipping(shipping)
        builder.setProductAction(productActionObj)
    }
}
