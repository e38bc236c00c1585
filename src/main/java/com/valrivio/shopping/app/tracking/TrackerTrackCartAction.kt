/*
 * Holds a cart persister and a simplified cart list, and when invoked as a no-argument function
 * passes both to the Emarsys Predict cart tracker in one call.
 */
package com.valrivio.shopping.app.tracking

import com.valrivio.shopping.app.persister.database.cart.CartPersister
import com.valrivio.shopping.app.persister.database.cart.SimpleCart
import com.valrivio.shopping.app.tracking.trackers.emarsys.EmarsysPredictTracker

/**
 * The cart list goes to Emarsys Predict unchanged.
 */
internal class TrackerTrackCartAction(
        private val cartPersister: CartPersister,
        private val simplifiedCart: List<SimpleCart>) : () -> Unit {
    override fun invoke() {
        EmarsysPredictTracker.trackCart(cartPersister, simplifiedCart)
    }
}
