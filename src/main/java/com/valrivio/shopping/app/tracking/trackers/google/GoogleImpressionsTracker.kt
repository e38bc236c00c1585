/*
 * Buffers product impressions for one screen and list and sends them as one batched hit through
 * GoogleTracker.productImpression. Both public methods are synchronized on the instance because
 * they share the buffer, the names and the promotion. Products wait in the buffer until the screen
 * or list changes, the batch is full, or flushImpressions is called.
 */
package com.valrivio.shopping.app.tracking.trackers.google

import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.Promotion

class GoogleImpressionsTracker(private val tracker: Tracker) {

    private val products = ArrayList<Product>()
    private var screenName: String? = null
    private var productActionList: String? = null
    private var promotion: Promotion? = null

    @Synchronized
    fun trackImpression(screenName: String,
                        productActionList: String,
                        product: Product,
                        promotion: Promotion?) {
        if (this.screenName == null || this.productActionList == null) {
            initialiseImpressionTracker(screenName, productActionList)
        }
        // The check runs before the add, so a batch can reach 21 products: the 22nd call sees size
        // 21 > 20 and sends those 21 first.
        if (needToFlushImpressions(screenName, productActionList)) flushImpressions()
        this.screenName = screenName
        this.productActionList = productActionList
        products.add(product)
        // Only one promotion is kept, and the flush above sends the promotion from the previous
        // call.
        this.promotion = promotion
    }

    @Synchronized
    fun flushImpressions() {
        // The local copy lets the nullable property smart-cast to the non-null screenName
        // parameter.
        val localScreenName = screenName
        if (products.isEmpty()
                || localScreenName == null
                || productActionList == null) return
        GoogleTracker.productImpression(tracker, localScreenName, productActionList, products, promotion)
        products.clear()
    }

    // Buffered impressions are sent once more than 20 are collected or the screen or list changes.
    private fun needToFlushImpressions(screenName: String, productActionList: String): Boolean = !products.isEmpty() && (products.size > 20 || this.screenName != screenName || this.productActionList != productActionList)

    private fun initialiseImpressionTracker(screenName: String, productActionList: String) {
        this.screenName = screenName
        this.productActionList = productActionList
    }
}
