/*
 * Writes a GaProductProperties into a Parcel and rebuilds it. The promotion is nested through
 * GaOwnPromotion$$Parcelable with the same IdentityCollection, so back-references span both types.
 * The stream is an int id, the list name, the promotion's own id-prefixed block, then the flag as
 * an int, and read must consume these in exactly that order.
 */
package com.valrivio.shopping.app.tracking.values

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GaProductProperties$$Parcelable`(private val gaProductProperties: GaProductProperties?) :
    Parcelable,
    ParcelWrapper<GaProductProperties> {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(gaProductProperties, parcel, flags, IdentityCollection())
  }

  override fun getParcel(): GaProductProperties? {
    return gaProductProperties
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<`GaProductProperties$$Parcelable`> = object : Parcelable.Creator<`GaProductProperties$$Parcelable`> {

      override fun createFromParcel(parcel: Parcel): `GaProductProperties$$Parcelable` {
        return `GaProductProperties$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`GaProductProperties$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun write(
      gaProductProperties: GaProductProperties?, parcel: Parcel, flags: Int, collection: IdentityCollection
    ) {
      val parcelableId: Int = collection.getKey(gaProductProperties)
      if (parcelableId != -1) {
        parcel.writeInt(parcelableId)
        return
      }
      parcel.writeInt(collection.put(gaProductProperties))
      // Fields are read reflectively by name, so renaming gaListName, optionalPromotion or
      // isCampaigned in GaProductProperties breaks writing at runtime rather than at compile time.
      parcel.writeString(
        InjectionUtil.getField(
          String::class.java, GaProductProperties::class.java, gaProductProperties, "gaListName"
        )
      )
      // Passing the shared collection means a promotion instance already written in this parcel is
      // emitted only as its id.
      `GaOwnPromotion$$Parcelable`.write(
        InjectionUtil.getField(
          GaOwnPromotion::class.java, GaProductProperties::class.java, gaProductProperties, "optionalPromotion"
        ), parcel, flags, collection
      )
      // The flag goes out as an int: 1 for true, 0 for false.
      parcel.writeInt(
        if (InjectionUtil.getField(
            Boolean::class.javaPrimitiveType!!, GaProductProperties::class.java, gaProductProperties, "isCampaigned"
          )
        ) 1 else 0
      )
    }

    @JvmStatic
    fun read(
      parcel: Parcel, collection: IdentityCollection
    ): GaProductProperties? {
      val parcelableId = parcel.readInt()
      if (collection.containsKey(parcelableId)) {
        return if (collection.isReserved(parcelableId)) {
          throw ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  " + "This error is most likely due to using @ParcelConstructor or @ParcelFactory."
          )
        } else collection.get(parcelableId) as GaProductProperties?
      }

      val reservation = collection.reserve()
      val gaListName = parcel.readString()
      val optionalPromotion = `GaOwnPromotion$$Parcelable`.read(parcel, collection)
      // Any value other than 1 reads back as false.
      val isCampaigned = parcel.readInt() == 1
      // The three-argument constructor sets all three values before the instance is registered
      // under its reservation and its id.
      val wrapped = GaProductProperties(gaListName, optionalPromotion, isCampaigned)
      collection.put(reservation, wrapped)
      collection.put(parcelableId, wrapped)
      return wrapped
    }

  }
}
