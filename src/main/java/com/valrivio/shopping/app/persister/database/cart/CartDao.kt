/*
 * Room DAO for the simple_cart table. Insert and update replace any row with the same id. Insert
 * returns the row id, which CartPersister treats as a failure when it is not positive.
 */
package com.valrivio.shopping.app.persister.database.cart

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface CartDao {

    @Query("select * from simple_cart where id = :id")
    fun findSimpleCartById(id: String): SimpleCart

    @Query("select * from simple_cart ")
    fun getAllSimpleCarts(): List<SimpleCart>

    @Insert(onConflict = REPLACE)
    fun insertSimpleCart(pCart: SimpleCart): Long

    @Delete
    fun deletePredictCart(pCart: SimpleCart)

    @Update(onConflict = REPLACE)
    fun updateSimpleCart(pCart: SimpleCart)

    @Query("delete from simple_cart")
    fun emptyCart()

    companion object {
        // These names match the column names declared on SimpleCart.
        const val COLUMN_CART_ID = "id"
        const val COLUMN_CART_QUANTITY = "quantity"
        const val COLUMN_CART_PRICE = "price"

    }

}
