/*
 * Sends Emarsys Predict transactions and sets the Predict session's customer id. Most events first
 * read the stored Predict cart through CartPersister. They then build a Transaction in the
 * callback, attach that cart when it is not empty, and send it on the shared Session. One error
 * handler logs each failure to Timber and Crashlytics.
 */
package com.valrivio.shopping.app.tracking.trackers.emarsys

import com.crashlytics.android.Crashlytics
import com.valrivio.shopping.app.persister.database.cart.CartPersister
import com.valrivio.shopping.app.persister.database.cart.SimpleCart
import com.emarsys.predict.Error
import com.emarsys.predict.ErrorHandler
import com.emarsys.predict.Session
import com.emarsys.predict.Transaction
import timber.log.Timber

object EmarsysPredictTracker {

    /**
     * Shared by every send; errors are logged and wrapped in an Exception for Crashlytics, not
     * rethrown.
     */
    private val errorHandler: ErrorHandler = object : ErrorHandler {
        override fun onError(error: Error) {
            Timber.e(error, "Predict Error")
            Crashlytics.logException(Exception("Predict Error", error))
        }
    }

    fun unsetCustomerId() {
        Session.getInstance().setCustomerId(null)
    }

    fun setCustomerId(userId: String) {
        Session.getInstance().setCustomerId(userId)
    }

    fun trackProductView(cartPersister: CartPersister, id: String) {
        // The transaction is built and sent only inside this callback, after the stored cart items
        // are handed over.
        cartPersister.getAllPredictCartItems { cartItemsList ->
            val transaction = Transaction().apply {
                view(id)
                if (cartItemsList.isNotEmpty()) {
                    cart(cartItemsList)
                }
            }
            Session.getInstance().sendTransaction(transaction, errorHandler)
        }
    }

    fun trackCheckoutCompleted(cartPersister: CartPersister, simplifiedCart: List<SimpleCart>, checkoutId: String) {
        cartPersister.getAllPredictCartItems { cartItemsList ->
            val transaction = Transaction().apply {
                // Purchase items come from the simplified cart passed in, while the cart() call
                // uses the stored Predict cart items.
                val purchaseItems = cartPersister.parseCart(simplifiedCart)
                purchase(checkoutId, purchaseItems)
                if (cartItemsList.isNotEmpty()) {
                    cart(cartItemsList)
                }
            }
            Session.getInstance().sendTransaction(transaction, errorHandler)
        }
    }

    fun trackSearchTerm(cartPersister: CartPersister, term: String?) {
        cartPersister.getAllPredictCartItems { cartItemsList ->
            val transaction = Transaction().apply {
                // A null term is sent as an empty string.
                searchTerm(term ?: "")
                if (cartItemsList.isNotEmpty()) {
                    cart(cartItemsList)
                }
            }
            Session.getInstance().sendTransaction(transaction, errorHandler)
        }
    }

    fun trackCart(cartPersister: CartPersister, simplifiedCartList: List<SimpleCart>) {
        val transaction = Transaction().apply {
            // Unlike the other methods, an empty list still goes out as cart(emptyList()), so an
            // emptied cart is reported too.
            if (simplifiedCartList.isNotEmpty()) {
                cart(cartPersister.parseCart(simplifiedCartList))
            } else {
                cart(emptyList())
            }
        }
        Session.getInstance().sendTransaction(transaction, errorHandler)
    }

    fun trackCategoryClick(categoryName: String) {
        // Category clicks carry no cart and do not use CartPersister.
        val transaction = Transaction().apply {
            category(categoryName)
        }

        Session.getInstance().sendTransaction(transaction, errorHandler)
    }
}
