/*
 * Holds one nullable string setting that Gson reads from a numbered JSON key, and that Parceler
 * can parcel.
 */
package com.valrivio.shopping.app.api.response.models.settings

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
public data class EmarsysSettingsFields @ParcelConstructor constructor(
    @SerializedName("6003") val marketingSetting: String?
)
