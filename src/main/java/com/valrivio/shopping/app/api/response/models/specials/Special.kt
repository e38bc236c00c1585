/*
 * Holds a special offer read from JSON via Gson's serialized names and marked for Parceler bean
 * serialization, with its annotated constructor used to rebuild it.
 */
package com.valrivio.shopping.app.api.response.models.specials

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Special @ParcelConstructor constructor(
    @SerializedName("ongoing_special") val ongoingSpecial: Boolean,
    @SerializedName("first_headline") val firstHeadline: String?,
    @SerializedName("second_headline") val secondHeadline: String?,
    @SerializedName("third_headline") val thirdHeadline: String?,
    @SerializedName("information") val information: String?,
    @SerializedName("image") val image: SpecialImage?
) {

    /**
     * True only when the first headline, information and image are all present; the other two
     * headlines and the flag are not checked.
     */
    fun isValid(): Boolean =
        firstHeadline != null &&
                image != null &&
                information != null
}
