/*
 * Declares the Room database with the simple_cart table from SimpleCart as its only entity, at
 * schema version 1. Room generates the cartDao implementation.
 */
package com.valrivio.shopping.app.persister.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.valrivio.shopping.app.persister.database.cart.CartDao
import com.valrivio.shopping.app.persister.database.cart.SimpleCart

@Database(entities = [SimpleCart::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        const val SIMPLE_CART = "simple_cart"
    }

    abstract fun cartDao(): CartDao

}
