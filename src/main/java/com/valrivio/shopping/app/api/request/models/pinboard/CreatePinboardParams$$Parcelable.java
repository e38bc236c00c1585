/*
 * Lets a CreatePinboardParams travel through an Android Parcel using Parceler's
 * IdentityCollection. The collection writes each instance once and, for later references, writes
 * only its key. writeToParcel and CREATOR.createFromParcel each start a fresh collection and
 * delegate to the static write and read. Other wrappers can pass a shared collection to write and
 * read. The stream order is key, name string, then the public flag as an int. Read must consume
 * them in that same order.
 */
package com.valrivio.shopping.app.api.request.models.pinboard;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CreatePinboardParams$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams>
{

  /**
   * The wrapped instance; getParcel returns it unchanged.
   */
  private com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams createPinboardParams$$0;

  public CreatePinboardParams$$Parcelable(com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams createPinboardParams$$2)
  {
    createPinboardParams$$0 = createPinboardParams$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags)
  {
    write(createPinboardParams$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams createPinboardParams$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0)
  {
    // getKey returns -1 for an instance this collection has not seen; any other value means the
    // object was already written and only its key is needed.
    int key$$0 = identity$$0.getKey(createPinboardParams$$1);
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // The key returned by put is written before the fields so that read can decide between
      // reading fields and returning an earlier object.
      parcel$$1.writeInt(identity$$0.put(createPinboardParams$$1));
      parcel$$1.writeString(createPinboardParams$$1.mName);
      // Parcel has no boolean write here, so the flag travels as 1 for true and 0 for false.
      parcel$$1.writeInt(createPinboardParams$$1.mPublic ? 1 : 0);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams getParcel()
  {
    return createPinboardParams$$0;
  }

  public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams$$Parcelable>()
  {


    @Override
    public com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams$$Parcelable createFromParcel(android.os.Parcel parcel$$2)
    {
      return new com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams$$Parcelable[] newArray(int size)
    {
      return new com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams$$Parcelable[size];
    }
  };

  public static com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$1)
  {
    int id$$0 = parcel$$3.readInt();
    // A known id is a back-reference, and the object already built for it is returned without
    // reading fields.
    if (identity$$1.containsKey(id$$0)) {
      if (identity$$1.isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams) identity$$1.get(id$$0);
    }
    // The blank object is registered under a reservation before its fields are filled, and under
    // the parcel's id once complete.
    int reservation$$0 = identity$$1.reserve();
    com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams createPinboardParams$$3 = new com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams();
    identity$$1.put(reservation$$0, createPinboardParams$$3);
    createPinboardParams$$3.mName = parcel$$3.readString();
    // Only the value 1 maps back to true; any other int reads as false.
    createPinboardParams$$3.mPublic = (parcel$$3.readInt() == 1);
    identity$$1.put(id$$0, createPinboardParams$$3);
    return createPinboardParams$$3;
  }

}
