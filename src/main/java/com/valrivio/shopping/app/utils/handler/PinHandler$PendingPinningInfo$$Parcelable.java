/*
 * Converts a PendingPinningInfo to and from an Android Parcel so it can be kept in a Bundle.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and delegate to the static
 * write and read. Other wrappers call write and read directly with a shared collection, so an
 * instance seen twice is written once and is later referred to by its identity number. The order
 * write emits is identity, target id, null marker plus board id, then state flag, and read must
 * consume the values in exactly that order.
 */
package com.valrivio.shopping.app.utils.handler;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PinHandler$PendingPinningInfo$$Parcelable
        implements Parcelable, ParcelWrapper<PinHandler.PendingPinningInfo>
{

    private PinHandler.PendingPinningInfo pendingPinningInfo$$0;

    public static final Parcelable.Creator<PinHandler$PendingPinningInfo$$Parcelable> CREATOR = new Creator<PinHandler$PendingPinningInfo$$Parcelable>() {


        @Override
        public PinHandler$PendingPinningInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new PinHandler$PendingPinningInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public PinHandler$PendingPinningInfo$$Parcelable[] newArray(int size) {
            return new PinHandler$PendingPinningInfo$$Parcelable[size] ;
        }

    };

    public PinHandler$PendingPinningInfo$$Parcelable(PinHandler.PendingPinningInfo pendingPinningInfo$$2) {
        pendingPinningInfo$$0 = pendingPinningInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(pendingPinningInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(PinHandler.PendingPinningInfo pendingPinningInfo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written is reduced to its identity number, so read returns the
        // object it already built instead of reading fields again.
        int identity$$0 = identityMap$$0 .getKey(pendingPinningInfo$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
            return;
        }
        parcel$$1 .writeInt(identityMap$$0 .put(pendingPinningInfo$$1));
        parcel$$1 .writeLong(pendingPinningInfo$$1 .mToPinId);
        // The nullable board id is preceded by a marker: -1 for null, or 1 followed by the long.
        if (pendingPinningInfo$$1 .mPinboardId == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeLong(pendingPinningInfo$$1 .mPinboardId);
        }
        // The boolean is stored as an int, 1 for true and 0 for false.
        parcel$$1 .writeInt(pendingPinningInfo$$1 .mNextPinState ? 1 : 0);
    }

    @Override
    public PinHandler.PendingPinningInfo getParcel() {
        return pendingPinningInfo$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public static PinHandler.PendingPinningInfo read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known identity maps either to a finished object that can be reused, or, if it is only
        // reserved, to an object that refers back to itself while its constructor is still being
        // fed, which cannot be resolved.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((PinHandler.PendingPinningInfo) identityMap$$1 .get(identity$$1));
        }
        // The slot is reserved before any fields are read, so a nested read of the same identity
        // sees this instance as still in progress.
        int key$$0 = identityMap$$1 .reserve();
        PinHandler.PendingPinningInfo pendingPinningInfo$$4 = null;
        // Java evaluates arguments left to right, which matches the write order. A marker below 0
        // yields null without consuming a long. For example, the sequence 5L, -1, 1 builds (5,
        // null, true).
        pendingPinningInfo$$4 = new PinHandler.PendingPinningInfo(
                parcel$$3 .readLong(), (parcel$$3 .readInt()<0)?(null):(Long) parcel$$3 .readLong(), (parcel$$3 .readInt() == 1)? true : false);
        // The object is registered under both the reserved key and the identity read from the
        // parcel, so later references through either resolve to it.
        identityMap$$1 .put(key$$0, pendingPinningInfo$$4);
        identityMap$$1 .put(identity$$1, pendingPinningInfo$$4);
        return pendingPinningInfo$$4;
    }

}
