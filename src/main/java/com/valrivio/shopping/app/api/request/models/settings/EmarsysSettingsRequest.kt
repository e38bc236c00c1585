/*
 * Carries one marketing setting string, serialized by Gson under the key "6003" and parcelled by
 * Parceler as a bean.
 */
package com.valrivio.shopping.app.api.request.models.settings

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class EmarsysSettingsRequest @ParcelConstructor constructor(

        @SerializedName("6003")
        val marketingSetting: String
)
