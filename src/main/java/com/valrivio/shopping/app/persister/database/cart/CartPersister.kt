package com.valrivio.shopping.app.persister.database.cart

import com.emarsys.predict.CartItem
import timber.log.Timber
import kotlin.concurrent.thread

class CartPersister(private val dao: CartDao) {

    fun persistCartItems(simpleCartList: List<SimpleCart>) {
        // Runs on a new thread because Room rejects main-thread queries by default. The call
        // returns before any write is done. Every persister shares the database's one DAO, so
        // locking on it keeps writes and reads of all persisters apart.
        thread {
            synchronized(dao) {
                emptyCart()// stored items are replaced by the given list
                // With REPLACE, an id repeated in the list keeps only its last entry.
                simpleCartList.forEach {

                    if (dao.insertSimpleCart(it) > 0) {
                        Timber.i("{CartPersister} Inserted to cart with id: ${it.id}")
                    } else {
                        Timber.i("{CartPersister} Problems inserting cart items")
                    }
                }
            }
        }
    }

    fun getAllPredictCartItems(handler: (List<CartItem>) -> Unit) {
        // handler is invoked on the worker thread, not on the caller's thread.
        thread {
            val items = synchronized(dao) { dao.getAllSimpleCarts() }
            handler(parseCart(items))
        }
    }

    private fun emptyCart() {
        dao.emptyCart()
    }

    fun parseCart(simpleCartList: List<SimpleCart>): List<CartItem> {
        return simpleCartList.map {
            CartItem(
                it.id,
                it.price,
                it.quantity
            )
        }
    }
}
