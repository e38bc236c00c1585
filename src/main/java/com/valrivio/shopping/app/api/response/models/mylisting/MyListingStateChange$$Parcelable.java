/*
 * Flattens a MyListingStateChange into an Android Parcel and rebuilds it, which lets
 * getUpdateBundle place the change inside a Bundle. write sends the identity key, then the id, the
 * end date and the state name. read consumes the same values in the same order, so the two must
 * always change together. A shared IdentityCollection makes a change seen twice in one parcel go
 * out once and come back as the same instance.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

public class MyListingStateChange$$Parcelable
    implements Parcelable, ParcelWrapper<MyListingStateChange>
{

    private MyListingStateChange change;

    public static final Parcelable.Creator<MyListingStateChange$$Parcelable> CREATOR = new Parcelable.Creator<MyListingStateChange$$Parcelable>() {
        @Override
        public MyListingStateChange$$Parcelable createFromParcel(Parcel source) {
            // Each top-level read gets a fresh identity map.
            return new MyListingStateChange$$Parcelable(read(source, new IdentityCollection()));
        }

        @Override
        public MyListingStateChange$$Parcelable[] newArray(int size) {
            return new MyListingStateChange$$Parcelable[size];
        }
    }
    ;

    public MyListingStateChange$$Parcelable(MyListingStateChange change$$Parcel) {
        this.change = change$$Parcel;
    }

    public void writeToParcel(Parcel parcel$$Parcel, int flags) {
        write(change, parcel$$Parcel, flags, new IdentityCollection());
    }

    public static void write(MyListingStateChange change$$Parcel, Parcel parcel$$Parcel, int flags, IdentityCollection identityMap$$Parcel) {
        // -1 marks an instance not yet written; otherwise only its existing key is emitted.
        int identity = identityMap$$Parcel.getKey(change$$Parcel);
        if (identity != -1) {
            parcel$$Parcel.writeInt(identity);
        } else {
            parcel$$Parcel.writeInt(identityMap$$Parcel.put(change$$Parcel));
            // The order id, end date, state is the wire format that read follows value by value.
            parcel$$Parcel.writeLong(change$$Parcel.mId);
            parcel$$Parcel.writeSerializable(change$$Parcel.mValidTo);
            // A null state is sent as a null string and read back as null.
            parcel$$Parcel.writeString(((change$$Parcel.mState) == null) ? null : change$$Parcel.mState.name());
        }
    }

    public MyListingStateChange getParcel() {
        return change;
    }

    public static MyListingStateChange read(Parcel parcel$$Parcel, IdentityCollection identityMap$$Parcel) {
        int identity = parcel$$Parcel.readInt();
        MyListingStateChange change;
        // A known key returns the instance already built; a slot that is still only reserved
        // throws instead of returning an unfinished object.
        if (identityMap$$Parcel.containsKey(identity)) {
            if (identityMap$$Parcel.isReserved(identity) == true) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            change = ((MyListingStateChange)identityMap$$Parcel.get(identity));
        } else {
            // Reserving and filling the slot before the fields are read lets a back-reference
            // resolve to this same instance.
            int reserveIdx$$Parcel = identityMap$$Parcel.reserve();
            change = new MyListingStateChange();
            identityMap$$Parcel.put(reserveIdx$$Parcel, change);
            change.mId = parcel$$Parcel.readLong();
            change.mValidTo = ((ZonedDateTime) parcel$$Parcel.readSerializable());
            String enum_temp_value = parcel$$Parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not in
            // MyListingState.
            change.mState = ((enum_temp_value == null) ? null : Enum.valueOf(MyListingState.class, enum_temp_value));
            identityMap$$Parcel.put(identity, change);
        }
        return change;
    }

    public int describeContents() {
        return 0;
    }

}
