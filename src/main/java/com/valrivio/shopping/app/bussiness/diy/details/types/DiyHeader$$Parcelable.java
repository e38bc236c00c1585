/*
 * Wraps a DiyHeader so it can travel through an Android Parcel. writeToParcel and CREATOR each
 * start with a fresh IdentityCollection, and the static write/read pair handle the header's single
 * DiyDetails field by delegating to DiyDetails$$Parcelable. Each object is written once, preceded
 * by an integer key; any later reference writes only that key. On reading, keys map back to the
 * same instance, so shared objects keep their identity.
 */
package com.valrivio.shopping.app.bussiness.diy.details.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.diy.DiyDetails$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyHeader$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader> {

    private com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader diyHeader;

    public DiyHeader$$Parcelable(com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader header) {
        diyHeader = header;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(diyHeader, parcel, flags, new IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader header, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 when this header has not yet been written in the current pass;
        // otherwise only its existing key goes into the parcel.
        int key = identityCollection.getKey(header);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put registers the header and returns its new key, which is written before the
            // details so read can take the key first.
            parcel.writeInt(identityCollection.put(header));
            DiyDetails$$Parcelable.write(header.mDiyDetails, parcel, flags, identityCollection);
        }
    }

    @Override
    public com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader getParcel() {
        return diyHeader;
    }

    
    public static com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            if (identityCollection.isReserved(key)) {
                // A key that is still reserved belongs to an object whose fields are still being
                // read, so returning it would hand back an incomplete instance.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader) identityCollection.get(key);
        }
        // The header is stored under a reserved index before its details are read, and under the
        // key from the parcel afterwards, so later references to that key resolve to this
        // instance.
        int reserve = identityCollection.reserve();
        com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader header = new com.valrivio.shopping.app.bussiness.diy.details.types.DiyHeader();
        identityCollection.put(reserve, header);
        header.mDiyDetails = DiyDetails$$Parcelable.read(parcel, identityCollection);
        identityCollection.put(key, header);
        return header;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiyHeader$$Parcelable> CREATOR = new Creator<DiyHeader$$Parcelable>() {

        @Override
        public DiyHeader$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts an empty IdentityCollection, as writeToParcel does,
            // so keys only have meaning within one parcel.
            return new DiyHeader$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DiyHeader$$Parcelable[] newArray(int size) {
            return new DiyHeader$$Parcelable[size];
        }
    };

}
