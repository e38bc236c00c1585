/*
 * Makes EmarsysSettingsFields parcelable: writeToParcel and CREATOR each open a fresh
 * IdentityCollection, and the static write and read encode an int identity key followed by the
 * single string. EmarsysSettings$$Parcelable calls the same write and read with its own
 * collection, so a fields instance shared within one parcel is stored once.
 */
package com.valrivio.shopping.app.api.response.models.settings

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `EmarsysSettingsFields$$Parcelable`(private val fields: EmarsysSettingsFields?) : Parcelable, ParcelWrapper<EmarsysSettingsFields> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(fields, parcel, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel(): EmarsysSettingsFields? {
        return fields
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`EmarsysSettingsFields$$Parcelable`> = object : Parcelable.Creator<`EmarsysSettingsFields$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `EmarsysSettingsFields$$Parcelable` {
                return `EmarsysSettingsFields$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`EmarsysSettingsFields$$Parcelable`?>? {
                return arrayOfNulls(size)
            }
        }

        // An instance already written is stored only by its identity key
        @JvmStatic
        fun write(fields: EmarsysSettingsFields?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val parcelableId = identityMap.getKey(fields)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // The new key comes before the string. writeString accepts null, so a missing
                // marketingSetting travels as a null string and readString gives back null.
                parcel.writeInt(identityMap.put(fields!!))
                parcel.writeString(fields.marketingSetting)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EmarsysSettingsFields {
            var fields: EmarsysSettingsFields
            val parcelableId = parcel.readInt()
            // Seeing the key again returns the instance built earlier, which keeps object identity
            // across the parcel.
            if (identityMap.containsKey(parcelableId)) {
                if (identityMap.isReserved(parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(parcelableId) as EmarsysSettingsFields
            } else {
                // The slot is reserved before reading, so a loop back to this object fails through
                // isReserved instead of recursing.
                val reservation = identityMap.reserve()
                val marketingSetting: String?
                marketingSetting = parcel.readString()
                fields = EmarsysSettingsFields(marketingSetting)
                // Both the reservation slot and the writer's key end up pointing at the new
                // object, so later references to either resolve to it.
                identityMap.put(reservation, fields)
                identityMap.put(parcelableId, fields)
                return fields
            }
        }
    }
}
