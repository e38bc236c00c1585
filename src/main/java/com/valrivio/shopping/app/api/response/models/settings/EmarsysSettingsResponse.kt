package com.valrivio.shopping.app.api.response.models.settings

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * success is nullable, so the wrapper writes a presence flag before the value.
 */
@Parcel(Parcel.Serialization.BEAN)
public data class EmarsysSettingsResponse @ParcelConstructor constructor(
    @SerializedName("success") val success: Boolean?
)
