/*
 * Room entity for one cart line: the caller supplies the id as the primary key, and quantity
 * defaults to 1.
 */
package com.valrivio.shopping.app.persister.database.cart

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "simple_cart")
data class SimpleCart(
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "price") val price: Float,
    @ColumnInfo(name = "quantity") val quantity: Int = 1
)
