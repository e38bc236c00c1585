/*
 * Wraps the settings fields object for Gson, and lets Parceler rebuild it through its annotated
 * constructor.
 */
package com.valrivio.shopping.app.api.response.models.settings

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
public data class EmarsysSettings @ParcelConstructor constructor(
    @SerializedName("fields") val fields: EmarsysSettingsFields
)
