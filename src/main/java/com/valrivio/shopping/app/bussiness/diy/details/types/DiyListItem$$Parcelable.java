/*
 * Wraps a DiyListItem for Android parcelling. It writes and reads the item's one DiyDetails field
 * through DiyDetails$$Parcelable. An IdentityCollection key comes before each object, so repeated
 * references are stored once and restored as the same instance.
 */
package com.valrivio.shopping.app.bussiness.diy.details.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.diy.DiyDetails$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyListItem$$Parcelable implements Parcelable, ParcelWrapper<DiyListItem> {

    private DiyListItem diyListItem;

    public DiyListItem$$Parcelable(DiyListItem item) {
        diyListItem = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(diyListItem, parcel, flags, new IdentityCollection());
    }

    public static void write(DiyListItem item, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means not yet written in this pass; a known item is written as its key alone.
        int key = identityCollection.getKey(item);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key is written ahead of the details, matching the order in which read
            // consumes them.
            parcel.writeInt(identityCollection.put(item));
            DiyDetails$$Parcelable.write(item.mDiyDetails, parcel, flags, identityCollection);
        }
    }

    @Override
    public DiyListItem getParcel() {
        return diyListItem;
    }

    
    public static DiyListItem read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DiyListItem) identityCollection.get(key);
        }
        // The item is placed under a reserved index while its details are read, then stored under
        // its parcel key for later references.
        int reserve = identityCollection.reserve();
        DiyListItem item = new DiyListItem();
        identityCollection.put(reserve, item);
        item.mDiyDetails = DiyDetails$$Parcelable.read(parcel, identityCollection);
        identityCollection.put(key, item);
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiyListItem$$Parcelable> CREATOR = new Creator<DiyListItem$$Parcelable>() {

        @Override
        public DiyListItem$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per unparcel mirrors writeToParcel, so keys never carry
            // over between parcels.
            return new DiyListItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DiyListItem$$Parcelable[] newArray(int size) {
            return new DiyListItem$$Parcelable[size];
        }
    };

}
