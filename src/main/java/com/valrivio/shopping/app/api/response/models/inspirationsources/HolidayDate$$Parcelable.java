/*
 * Lets a HolidayDate travel through an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * and read, which other wrappers can call with a shared map. Each record starts with an int
 * identity. An instance already written is sent as that int alone, and read hands back the
 * instance it built before.
 */
package com.valrivio.shopping.app.api.response.models.inspirationsources;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.LocalDate;

public class HolidayDate$$Parcelable
implements Parcelable, ParcelWrapper<HolidayDate>
{

  private HolidayDate holidayDate;

  public final static Parcelable.Creator<HolidayDate$$Parcelable> CREATOR = new Parcelable.Creator<HolidayDate$$Parcelable>() {

    @Override
    public HolidayDate$$Parcelable createFromParcel(Parcel parcel) {
      return new HolidayDate$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public HolidayDate$$Parcelable[] newArray(int size) {
      return new HolidayDate$$Parcelable[size];
    }

  }
  ;

  public HolidayDate$$Parcelable(HolidayDate holidayDate) {
    this.holidayDate = holidayDate;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(holidayDate, parcel, flags, new IdentityCollection());
  }

  public static void write(HolidayDate holidayDate, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet in the map. Any other value means it was written
    // earlier in this parcel, so only its identity is repeated.
    int identity = identityMap.getKey(holidayDate);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(holidayDate));
      // The LocalDate goes through Java serialization as a single value, and read must consume it
      // right after the identity int.
      parcel.writeSerializable(holidayDate.mHolidayTime);
    }
  }

  public HolidayDate getParcel() {
    return holidayDate;
  }

  public static HolidayDate read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity that is still only reserved means a record refers back to an object whose
    // reading has not finished, so reading stops with ParcelerRuntimeException.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (HolidayDate) identityMap.get(identity);
    }
    // The slot is reserved and filled with the new instance before its field is read. The instance
    // is then stored under the stream identity, so later records carrying that identity resolve to
    // it.
    int reseritem = identityMap.reserve();
    HolidayDate holidayDate = new HolidayDate();
    identityMap.put(reseritem, holidayDate);
    holidayDate.mHolidayTime = (LocalDate) parcel.readSerializable();
    identityMap.put(identity, holidayDate);
    return holidayDate;
  }

}
