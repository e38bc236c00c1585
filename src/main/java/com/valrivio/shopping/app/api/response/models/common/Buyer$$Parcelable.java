/*
 * Parcels a Buyer as a username and an optional Long id, behind an identity key from Parceler's
 * IdentityCollection. write and read keep the same order, username first and then the id.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Buyer$$Parcelable implements Parcelable, ParcelWrapper<Buyer> {

    private Buyer buyer;

    public Buyer$$Parcelable(Buyer buyer) {
        this.buyer = buyer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(buyer, parcel, flags, new IdentityCollection());
    }

    public static void write(Buyer buyer, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int i = identityCollection.getKey(buyer);
        if (i != -1)
            parcel.writeInt(i);
        else {
            parcel.writeInt(identityCollection.put(buyer));
            parcel.writeString(buyer.mUsername);
            // A null id writes only -1; otherwise it writes 1 followed by the long. For example,
            // id 7 becomes 1, then 7L.
            if (buyer.mId == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeLong(buyer.mId);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Buyer getParcel() {
        return buyer;
    }

    public static Buyer read(Parcel parcel, IdentityCollection identityCollection) {
        int i = parcel.readInt();
        if (identityCollection.containsKey(i)) {
            if (identityCollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Buyer) identityCollection.get(i);
        }
        int key = identityCollection.reserve();
        Buyer buyer = new Buyer();
        identityCollection.put(key, buyer);
        buyer.mUsername = parcel.readString();
        // The marker is an int and the value is a long, so the reads must use readInt then
        // readLong in that order.
        buyer.mId = parcel.readInt() < 0 ? null : parcel.readLong();
        identityCollection.put(i, buyer);
        return buyer;
    }

    public static final Creator<Buyer$$Parcelable> CREATOR = new Creator<Buyer$$Parcelable>() {

        @Override
        public Buyer$$Parcelable[] newArray(int i) {
            return new Buyer$$Parcelable[i];
        }

        @Override
        public Buyer$$Parcelable createFromParcel(Parcel parcel) {
            return new Buyer$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
