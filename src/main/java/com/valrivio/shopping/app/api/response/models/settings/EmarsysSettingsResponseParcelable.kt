/*
 * Parcels EmarsysSettingsResponse, whose only field is a nullable Boolean, as an identity key
 * followed by a null marker and, when present, the value. writeToParcel and CREATOR each use a
 * fresh IdentityCollection, and write and read must consume the ints in the same order.
 */
package com.valrivio.shopping.app.api.response.models.settings

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `EmarsysSettingsResponse$$Parcelable`(private val response: EmarsysSettingsResponse?) : Parcelable, ParcelWrapper<EmarsysSettingsResponse> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(response, parcel, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel(): EmarsysSettingsResponse? {
        return response
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`EmarsysSettingsResponse$$Parcelable`> = object : Parcelable.Creator<`EmarsysSettingsResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `EmarsysSettingsResponse$$Parcelable` {
                return `EmarsysSettingsResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`EmarsysSettingsResponse$$Parcelable`?>? {
                return arrayOfNulls(size)
            }
        }

        // An instance already written is stored only by its identity key
        @JvmStatic
        fun write(response: EmarsysSettingsResponse?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val parcelableId = identityMap.getKey(response)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                parcel.writeInt(identityMap.put(response!!))
                // A nullable Boolean is stored as a marker int: -1 for null, otherwise 1 followed
                // by the value as 1 or 0. For example, success = false writes 1 then 0, and
                // success = null writes only -1.
                if (response.success == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if ((response.success as Boolean)) 1 else 0)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EmarsysSettingsResponse {
            var response: EmarsysSettingsResponse
            val parcelableId = parcel.readInt()
            // A repeated key returns the response already rebuilt, and no marker is read for it.
            if (identityMap.containsKey(parcelableId)) {
                if (identityMap.isReserved(parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(parcelableId) as EmarsysSettingsResponse
            } else {
                // The slot is reserved before the marker is read, so a back-reference to this key
                // during construction would be detected as reserved.
                val reservation = identityMap.reserve()
                val success: Boolean?
                success = if (parcel.readInt() < 0) {
                    null
                } else {
                    parcel.readInt() == 1
                }
                response = EmarsysSettingsResponse(success)
                identityMap.put(reservation, response)
                identityMap.put(parcelableId, response)
                return response
            }
        }
    }
}
