/*
 * Wraps a SpecialImage so it can travel in an Android Parcel, writing and reading its fields by
 * hand. write and read share an IdentityCollection, so each instance is sent once and later
 * references carry only its integer id. Field order in write must match read exactly.
 */
package com.valrivio.shopping.app.api.response.models.specials

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `SpecialImage$$Parcelable`(private val specialImage: SpecialImage?) : Parcelable, ParcelWrapper<SpecialImage> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Each top-level write starts a fresh identity map, so ids are only reused within this one
        // parcel write.
        write(specialImage, parcel, i, IdentityCollection())
    }

    override fun getParcel(): SpecialImage? {
        return specialImage
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmStatic
        fun write(image: SpecialImage?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // -1 means this image has not been written yet; otherwise only its id goes out and the
            // reader returns the earlier instance.
            var objectId = identityCollection.getKey(image)
            if (objectId != -1) {
                parcel.writeInt(objectId)
                return
            }
            objectId = identityCollection.put(image)
            parcel.writeInt(objectId)
            // Fields go out as a float, then three strings, and read takes them in that order; the
            // image must be non-null here or !! throws.
            parcel.writeFloat(image!!.aspectRatio)
            parcel.writeString(image.medium)
            parcel.writeString(image.large)
            parcel.writeString(image.largest)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): SpecialImage? {
            val identity = parcel.readInt()
            // A known id that is still reserved belongs to an object whose construction is under
            // way, so returning it would form a loop.
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(identity)
            }
            // The slot is reserved before the fields are read, and both keys are filled once the
            // image is built.
            val reserve = identityCollection.reserve()
            val image = SpecialImage(
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            identityCollection.put(reserve, image)
            identityCollection.put(identity, image)
            return image
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SpecialImage$$Parcelable`> = object : Parcelable.Creator<`SpecialImage$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SpecialImage$$Parcelable` {
                return `SpecialImage$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): kotlin.Array<`SpecialImage$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }
    }
}
