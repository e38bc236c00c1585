package com.valrivio.shopping.app.tracking

import com.valrivio.shopping.app.persister.database.cart.CartPersister
import com.valrivio.shopping.app.tracking.trackers.emarsys.EmarsysPredictTracker

/**
 * The cart list may be null and goes to Emarsys Predict unchanged.
 */
internal class TrackerTrackCartAction(
        private val cartPersister: CartPersister,
        private val simplifiedCart: MutableList<LineItem>?) : () -> Unit {
    override fun invoke() {
        EmarsysPredictTracker.trackCart(cartPersister, simplifiedCart)
    }
}
