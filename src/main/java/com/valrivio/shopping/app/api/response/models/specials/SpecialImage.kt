/*
 * Holds a special's image URLs in three sizes plus its aspect ratio, mapped from JSON keys and
 * rebuilt by Parceler through its constructor.
 */
package com.valrivio.shopping.app.api.response.models.specials

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class SpecialImage @ParcelConstructor constructor(
    @SerializedName("aspect_ratio") val aspectRatio: Float,
    @SerializedName("medium") val medium: String,
    @SerializedName("large") val large: String,
    @SerializedName("largest") val largest: String
)
