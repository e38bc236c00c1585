/*
 * Gson maps a pinboard JSON object onto this data class, and Parceler, in bean mode, rebuilds it
 * through the annotated constructor when unparcelling.
 */
package com.valrivio.shopping.app.api.response.models.pinboard

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
public data class Pinboard @ParcelConstructor constructor(@SerializedName("id") val id: Long,
                                                          @SerializedName("name") var name: String,
                                                          @SerializedName("pins_count") val pinCount: Int
)
