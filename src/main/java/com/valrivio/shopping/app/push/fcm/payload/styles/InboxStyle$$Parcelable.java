/*
 * Parceler wrapper that writes an InboxStyle, its list of lines plus summary and title, into a
 * Parcel and rebuilds it from one. write and read share an identity scheme, so a repeated instance
 * within one parcel is written only as its id and read back as the same object. The list is
 * written as a length followed by its entries, with -1 marking null.
 */
package com.valrivio.shopping.app.push.fcm.payload.styles;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Generated code from Parceler. Do not modify!
public class InboxStyle$$Parcelable
    implements Parcelable, ParcelWrapper<InboxStyle> {

  private InboxStyle inboxStyle$$0;

  public InboxStyle$$Parcelable(InboxStyle inboxStyle$$2) {
    inboxStyle$$0 = inboxStyle$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(inboxStyle$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(InboxStyle inboxStyle$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet written in this parcel.
    int identity$$0 = identityMap$$0.getKey(inboxStyle$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(inboxStyle$$1));
      // A length of -1 marks a null list, while 0 marks an empty one, so read can restore the two
      // differently.
      if (inboxStyle$$1.mLinesList == null) {
        parcel$$1.writeInt(-1);
      } else {
        // For example, ["a","b"] is written as 2, "a", "b".
        parcel$$1.writeInt(inboxStyle$$1.mLinesList.size());
        for (String string$$0 : inboxStyle$$1.mLinesList) {
          parcel$$1.writeString(string$$0);
        }
      }
      // Summary and title follow the list in this order; read must take them the same way.
      parcel$$1.writeString(inboxStyle$$1.mSummary);
      parcel$$1.writeString(inboxStyle$$1.mBigContentTitle);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public InboxStyle getParcel() {
    return inboxStyle$$0;
  }

  public static final Parcelable.Creator<InboxStyle$$Parcelable> CREATOR = new Creator<InboxStyle$$Parcelable>() {
    @Override
    public InboxStyle$$Parcelable createFromParcel(Parcel parcel$$2) {
      // A fresh IdentityCollection per parcel, because ids are only meaningful within one parcel.
      return new InboxStyle$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public InboxStyle$$Parcelable[] newArray(int size) {
      return new InboxStyle$$Parcelable[size];
    }
  };

  public static InboxStyle read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id belongs to an instance still being read, so meeting it again means a
      // reference loop.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (InboxStyle) identityMap$$1.get(identity$$1);
    }
    // The instance is registered under a reserved key before its fields are read, so a nested
    // reference to it can be detected.
    int key$$0 = identityMap$$1.reserve();
    InboxStyle inboxStyle$$3 = new InboxStyle();
    identityMap$$1.put(key$$0, inboxStyle$$3);
    int size$$0 = parcel$$3.readInt();
    java.util.List<String> list$$3;
    // A negative length gives back null, while 0 gives an empty list.
    if (size$$0 < 0) {
      list$$3 = null;
    } else {
      list$$3 = new ArrayList<String>(size$$0);
      // Reads exactly as many strings as the stored length, e.g. 2 reads "a" then "b".
      for (int count$$1 = size$$0; count$$1 > 0; count$$1--) {
        list$$3.add(parcel$$3.readString());
      }
    }
    inboxStyle$$3.mLinesList = list$$3;
    inboxStyle$$3.mSummary = parcel$$3.readString();
    inboxStyle$$3.mBigContentTitle = parcel$$3.readString();
    // Registers the instance under the parcel's id so later references resolve to this object.
    identityMap$$1.put(identity$$1, inboxStyle$$3);
    return inboxStyle$$3;
  }
}
