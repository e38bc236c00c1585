/*
 * Parcels EmarsysSettings by writing its identity key and then handing the nested fields object to
 * EmarsysSettingsFields$$Parcelable. Both levels share one IdentityCollection per parcel, so keys
 * are assigned to the outer object first and then to the inner one. read must follow the same
 * sequence for the keys to line up.
 */
package com.valrivio.shopping.app.api.response.models.settings

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `EmarsysSettings$$Parcelable`(private val settings: EmarsysSettings?) : Parcelable, ParcelWrapper<EmarsysSettings> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(settings, parcel, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel(): EmarsysSettings? {
        return settings
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`EmarsysSettings$$Parcelable`> = object : Parcelable.Creator<`EmarsysSettings$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `EmarsysSettings$$Parcelable` {
                return `EmarsysSettings$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`EmarsysSettings$$Parcelable`?>? {
                return arrayOfNulls(size)
            }
        }

        // An instance already written is stored only by its identity key
        @JvmStatic
        fun write(settings: EmarsysSettings?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val parcelableId = identityMap.getKey(settings)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // The outer key is registered before the nested write, so the fields object gets
                // the next key from the same collection.
                parcel.writeInt(identityMap.put(settings!!))
                `EmarsysSettingsFields$$Parcelable`.write(settings.fields, parcel, flags, identityMap)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): EmarsysSettings {
            var settings: EmarsysSettings
            val parcelableId = parcel.readInt()
            if (identityMap.containsKey(parcelableId)) {
                if (identityMap.isReserved(parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(parcelableId) as EmarsysSettings
            } else {
                // Reserving here, before the nested read reserves its own slot, mirrors the write
                // order. If the fields data pointed back at this settings key, isReserved would
                // stop the read with an exception.
                val reservation = identityMap.reserve()
                val fields: EmarsysSettingsFields
                fields = `EmarsysSettingsFields$$Parcelable`.read(parcel, identityMap)
                // The object is built only after its fields have been read, because the
                // constructor needs them. This is why a reference back to it cannot be resolved.
                settings = EmarsysSettings(fields)
                identityMap.put(reservation, settings)
                identityMap.put(parcelableId, settings)
                return settings
            }
        }
    }
}
