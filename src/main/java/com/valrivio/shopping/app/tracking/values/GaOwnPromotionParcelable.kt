/*
 * Lets a GaOwnPromotion travel in an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and delegate to the companion write and read, which
 * GaProductProperties$$Parcelable also calls with its own collection. The stream is one int id,
 * followed by the four strings in field order only the first time an instance appears.
 */
package com.valrivio.shopping.app.tracking.values

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GaOwnPromotion$$Parcelable`(
    private val gaOwnPromotion: GaOwnPromotion?
) : Parcelable,
    ParcelWrapper<GaOwnPromotion> {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(this.gaOwnPromotion, parcel, flags, IdentityCollection())
  }

  override fun getParcel(): GaOwnPromotion? {
    return this.gaOwnPromotion
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<`GaOwnPromotion$$Parcelable`> = object : Parcelable.Creator<`GaOwnPromotion$$Parcelable`> {

      override fun createFromParcel(parcel: Parcel): `GaOwnPromotion$$Parcelable` {
        return `GaOwnPromotion$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`GaOwnPromotion$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun write(
        gaOwnPromotion: GaOwnPromotion?,
        parcel: Parcel,
        flags: Int,
        collection: IdentityCollection
    ) {
      // getKey returns -1 for an instance not yet written. Otherwise only its id is written, as a
      // back-reference, and the fields are skipped.
      val parcelableId: Int = collection.getKey(gaOwnPromotion)
      if (parcelableId != -1) {
        parcel.writeInt(parcelableId)
        return
      }
      parcel.writeInt(collection.put(gaOwnPromotion))
      parcel.writeString(gaOwnPromotion!!.id)
      parcel.writeString(gaOwnPromotion.name)
      parcel.writeString(gaOwnPromotion.creative)
      parcel.writeString(gaOwnPromotion.position)
    }

    @JvmStatic
    fun read(
        parcel: Parcel,
        collection: IdentityCollection
    ): GaOwnPromotion? {
      val parcelableId = parcel.readInt()
      // An id already in the collection either points at a finished instance, which is returned as
      // is, or at a reservation still being built, which means a cycle and aborts.
      if (collection.containsKey(parcelableId)) {
        return if (collection.isReserved(parcelableId)) {
          throw ParcelerRuntimeException(
              "An instance loop was detected whild building Parcelable and deseralization cannot continue.  " +
                  "This error is most likely due to using @ParcelConstructor or @ParcelFactory."
          )
        } else collection.get(parcelableId) as GaOwnPromotion?
      }

      // The slot is reserved before the fields are read, so a nested reference back to this id is
      // detected. The four reads must follow the write order exactly.
      val reservation = collection.reserve()
      val id = parcel.readString()
      val name = parcel.readString()
      val creative = parcel.readString()
      val position = parcel.readString()
      val wrapped = GaOwnPromotion(id, name, creative, position)
      collection.put(reservation, wrapped)
      collection.put(parcelableId, wrapped)
      return wrapped
    }
  }
}
