/*
 * Wraps an EmarsysSettingsRequest as an Android Parcelable, using Parceler's IdentityCollection so
 * a given instance is written and rebuilt once per collection. write emits an identity key
 * followed, on first sight only, by the marketing string; read consumes the same int-then-string
 * order and returns the cached instance for a key seen before. writeToParcel and CREATOR each
 * start with a new IdentityCollection.
 */
package com.valrivio.shopping.app.api.request.models.settings

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `EmarsysSettingsRequest$$Parcelable`(private val emarsysSettingsRequest: EmarsysSettingsRequest)
    : Parcelable, ParcelWrapper<EmarsysSettingsRequest> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(emarsysSettingsRequest, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): EmarsysSettingsRequest {
        return emarsysSettingsRequest
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`EmarsysSettingsRequest$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                    `EmarsysSettingsRequest$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size:Int) = arrayOfNulls<`EmarsysSettingsRequest$$Parcelable`>(size)
        }

        @JvmStatic
        fun write(emarsysSettingsRequest: EmarsysSettingsRequest, parcel: Parcel,
                  flags:Int, identityCollection: IdentityCollection) {

            // getKey gives -1 for an instance not yet written; writing the same instance twice
            // stores its key twice but its string once.
            val key = identityCollection.getKey(emarsysSettingsRequest)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }

            val mapKey = identityCollection.put(emarsysSettingsRequest)
            parcel.writeInt(mapKey)
            parcel.writeString(emarsysSettingsRequest.marketingSetting)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): EmarsysSettingsRequest {
            val existingId = parcel.readInt()
            // A key already mapped returns that instance; a key that is only reserved means the
            // object is still being built, so reading it again would loop.
            if (identityCollection.containsKey(existingId)) {
                if (identityCollection.isReserved(existingId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building " +
                            "Parcelable and deseralization cannot continue.  This error is most " +
                            "likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(existingId) as EmarsysSettingsRequest
            }

            // The slot is reserved before any field is read, so a nested reference back to this
            // object is caught as a loop.
            val reservedId = identityCollection.reserve()

            val marketingSetting: String = parcel.readString()

            val emarsysSettingsRequest = EmarsysSettingsRequest(marketingSetting)
            identityCollection.put(reservedId, emarsysSettingsRequest)
            // Stored under both ids so later references that use the key read from the parcel
            // resolve to this same object.
            identityCollection.put(existingId, emarsysSettingsRequest)

            return emarsysSettingsRequest
        }
    }
}
