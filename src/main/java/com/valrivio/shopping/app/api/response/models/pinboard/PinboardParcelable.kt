/*
 * Wraps a Pinboard so Android can pass it in a Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand it to the static write and read, which encode an identity key
 * followed by the fields. The write order and the read order must match exactly, since the parcel
 * carries no field names.
 */
package com.valrivio.shopping.app.api.response.models.pinboard

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `Pinboard$$Parcelable`(private val pinboard: Pinboard?) : Parcelable, ParcelWrapper<Pinboard> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(pinboard, parcel, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel(): Pinboard? {
        return pinboard
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Pinboard$$Parcelable`> = object : Parcelable.Creator<`Pinboard$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Pinboard$$Parcelable` {
                return `Pinboard$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Pinboard$$Parcelable`?>? {
                return arrayOfNulls(size)
            }
        }

        // An instance already written is stored only by its identity key
        @JvmStatic
        fun write(pinboard: Pinboard?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val parcelableId = identityMap.getKey(pinboard)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // The key returned by put is written first so that read can register the rebuilt
                // object under the same number; id, name and pinCount then follow in the order
                // read expects.
                parcel.writeInt(identityMap.put(pinboard!!))
                parcel.writeLong(pinboard.id)
                parcel.writeString(pinboard.name)
                parcel.writeInt(pinboard.pinCount)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Pinboard {
            var pinboard: Pinboard
            val parcelableId = parcel.readInt()
            // A key that is already present means this object was rebuilt earlier from the same
            // parcel, so the shared instance is returned and no fields are read.
            if (identityMap.containsKey(parcelableId)) {
                if (identityMap.isReserved(parcelableId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(parcelableId) as Pinboard
            } else {
                // The slot is reserved before the fields are read, so a reference back to this
                // still-unbuilt object is caught by the isReserved check above.
                val reservation = identityMap.reserve()
                val id: Long
                id = parcel.readLong()
                val name: String
                name = parcel.readString()
                val pinCount: Int
                pinCount = parcel.readInt()
                pinboard = Pinboard(id, name, pinCount)
                identityMap.put(reservation, pinboard)
                identityMap.put(parcelableId, pinboard)
                return pinboard
            }
        }
    }
}
