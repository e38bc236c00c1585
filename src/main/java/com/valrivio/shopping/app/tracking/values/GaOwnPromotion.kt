/*
 * Holds one promotion's id, name, creative and position as strings, serialized by Parceler through
 * its annotated constructor.
 */
package com.valrivio.shopping.app.tracking.values

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class GaOwnPromotion @ParcelConstructor constructor(
    val id: String,
    val name: String,
    val creative: String,
    val position: String
)
