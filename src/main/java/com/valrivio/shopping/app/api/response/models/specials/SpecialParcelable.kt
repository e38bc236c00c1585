/*
 * Moves a Special through an Android Parcel by writing each field in a fixed order and reading
 * them back in that same order. The nested image is handed to the SpecialImage wrapper's write and
 * read with the same IdentityCollection, so ids stay consistent across both objects. CREATOR
 * rebuilds the wrapper from a parcel using a fresh collection.
 */
package com.valrivio.shopping.app.api.response.models.specials

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `Special$$Parcelable`(private val special: Special?) : Parcelable, ParcelWrapper<Special> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(special, parcel, i, IdentityCollection())
    }

    override fun getParcel(): Special? {
        return special
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmStatic
        fun write(special: Special?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            var objectId = identityCollection.getKey(special)
            if (objectId != -1) {
                parcel.writeInt(objectId)
                return
            }
            objectId = identityCollection.put(special)
            parcel.writeInt(objectId)
            // The flag is written as an int: true writes 1, and read maps only 1 back to true.
            parcel.writeInt(if (special!!.ongoingSpecial) 1 else 0)
            // These strings may be null; Parcel's writeString and readString carry null through.
            parcel.writeString(special.firstHeadline)
            parcel.writeString(special.secondHeadline)
            parcel.writeString(special.thirdHeadline)
            parcel.writeString(special.information)
            // Written last, so read must parse the image after the four strings; the shared
            // identityCollection lets a repeated image reuse its id.
            `SpecialImage$$Parcelable`.write(special.image, parcel, i, identityCollection)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Special? {
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(identity)
            }
            // Reserving first marks this Special as under construction while its nested image is
            // read.
            val reserve = identityCollection.reserve()
            val ongoingSpecial = parcel.readInt()
            val firstHeadline = parcel.readString()
            val secondHeadline = parcel.readString()
            val thirdHeadline = parcel.readString()
            val information = parcel.readString()
            val image = `SpecialImage$$Parcelable`.read(parcel, identityCollection)
            val special = Special(
                ongoingSpecial == 1,
                firstHeadline,
                secondHeadline,
                thirdHeadline,
                information,
                image
            )
            // Both the reserved slot and the written id are filled with the finished object, so
            // later references to either resolve to it.
            identityCollection.put(reserve, special)
            identityCollection.put(identity, special)
            return special
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`Special$$Parcelable`> = object : Parcelable.Creator<`Special$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Special$$Parcelable` {
                // A new IdentityCollection per parcel matches the fresh one that writeToParcel
                // uses at the top level.
                return `Special$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): kotlin.Array<`Special$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }
    }
}
