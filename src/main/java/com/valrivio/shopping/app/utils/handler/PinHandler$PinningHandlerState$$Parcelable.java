/*
 * Converts a PinningHandlerState, the snapshot PinHandler saves with instance state, to and from a
 * Parcel. write emits the identity number, then the in-progress map as a count (-1 for a null map)
 * followed by key/value pairs, each with its own null marker. It then hands the same Parcel and
 * IdentityCollection to the PendingPinningInfo wrapper. read consumes the same sequence in the
 * same order and builds the state through its constructor, so any change to one side must be
 * mirrored on the other.
 */
package com.valrivio.shopping.app.utils.handler;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PinHandler$PinningHandlerState$$Parcelable
        implements Parcelable, ParcelWrapper<PinHandler.PinningHandlerState>
{

    private PinHandler.PinningHandlerState pinningHandlerState$$0;

    public static final Parcelable.Creator<PinHandler$PinningHandlerState$$Parcelable> CREATOR = new Creator<PinHandler$PinningHandlerState$$Parcelable>() {


        @Override
        public PinHandler$PinningHandlerState$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new PinHandler$PinningHandlerState$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public PinHandler$PinningHandlerState$$Parcelable[] newArray(int size) {
            return new PinHandler$PinningHandlerState$$Parcelable[size] ;
        }

    };

    public PinHandler$PinningHandlerState$$Parcelable(PinHandler.PinningHandlerState pinningHandlerState$$2) {
        pinningHandlerState$$0 = pinningHandlerState$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(pinningHandlerState$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(PinHandler.PinningHandlerState pinningHandlerState$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written is reduced to its identity number.
        int identity$$0 = identityMap$$0 .getKey(pinningHandlerState$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
            return;
        }
        parcel$$1 .writeInt(identityMap$$0 .put(pinningHandlerState$$1));
        // A count of -1 separates a null map from an empty one, which writes 0; read turns these
        // back into null and an empty HashMap.
        if (((Map<Long, Long> ) pinningHandlerState$$1 .mPinningIdsInProgressList) == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(((Map<Long, Long> ) pinningHandlerState$$1 .mPinningIdsInProgressList) .size());
            // Each entry writes its key and then its value, each as a marker plus a long. An entry
            // with key 7 and a null value writes 1, 7, -1.
            for (Map.Entry<Long, Long> map$0$entry$$0 : ((Map<Long, Long> ) pinningHandlerState$$1 .mPinningIdsInProgressList) .entrySet()) {
                if (map$0$entry$$0 .getKey() == null) {
                    parcel$$1 .writeInt(-1);
                } else {
                    parcel$$1 .writeInt(1);
                    parcel$$1 .writeLong(map$0$entry$$0 .getKey());
                }
                if (map$0$entry$$0 .getValue() == null) {
                    parcel$$1 .writeInt(-1);
                } else {
                    parcel$$1 .writeInt(1);
                    parcel$$1 .writeLong(map$0$entry$$0 .getValue());
                }
            }
        }
        // The nested info shares the identity collection, so it is numbered in the same sequence
        // that read will see.
        PinHandler$PendingPinningInfo$$Parcelable.write(pinningHandlerState$$1 .mPendingPinningInfo, parcel$$1, flags, identityMap$$0);
    }

    @Override
    public PinHandler.PinningHandlerState getParcel() {
        return pinningHandlerState$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    public static PinHandler.PinningHandlerState read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A reserved identity that is met again means an object refers to itself during
        // construction, and deserialization stops. A finished identity is returned as is.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((PinHandler.PinningHandlerState) identityMap$$1 .get(identity$$1));
        }
        // The slot is reserved before the nested reads, so the nested info cannot resolve back to
        // this unfinished state.
        int key$$0 = identityMap$$1 .reserve();
        Map<Long, Long> pinningIdsInProgressList$$0 = null;
        PinHandler.PendingPinningInfo pendingPinningInfo$$1 = null;
        int count$$0 = parcel$$3 .readInt();
        // A negative count restores a null map, mirroring the -1 that write emits.
        if (count$$0 < 0) {
            pinningIdsInProgressList$$0 = null;
        } else {
            // The HashMap is pre-sized from the entry count before it is filled.
            Map<Long, Long> map$$0 = new HashMap<Long, Long>(MapsUtil.initialHashMapCapacity(count$$0));
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                // The key and the value are read in write order. A marker below 0 gives null and
                // consumes no long.
                Long key$$1 = (parcel$$3 .readInt()<0)?(null):(Long) parcel$$3 .readLong();
                Long value$$0 = (parcel$$3 .readInt()<0)?(null):(Long) parcel$$3 .readLong();
                map$$0 .put(key$$1, value$$0);
            }
            pinningIdsInProgressList$$0 = map$$0;
        }
        // The nested info is read after the map because write emits it last.
        pendingPinningInfo$$1 = PinHandler$PendingPinningInfo$$Parcelable.read(parcel$$3, identityMap$$1);
        PinHandler.PinningHandlerState pinningHandlerState$$4 = new PinHandler.PinningHandlerState(
                pinningIdsInProgressList$$0, pendingPinningInfo$$1);
        // The state is registered under both the reserved key and the parcel identity, so repeated
        // references resolve to it.
        identityMap$$1 .put(key$$0, pinningHandlerState$$4);
        identityMap$$1 .put(identity$$1, pinningHandlerState$$4);
        return pinningHandlerState$$4;
    }

}
