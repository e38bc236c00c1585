/*
 * Carries a DiyProductLists through an Android Parcel with a shared IdentityCollection. A first
 * occurrence writes a new key, then the type name, the list id and the enum constant's name. A
 * repeat occurrence writes only the key, and read returns the instance built for it. The enum is
 * stored as its name string, with null kept as null.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyProductLists$$Parcelable
        implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.diy.DiyProductLists> {

    public static final Parcelable.Creator<DiyProductLists$$Parcelable> CREATOR =
            new Parcelable.Creator<DiyProductLists$$Parcelable>() {
                @Override
                public DiyProductLists$$Parcelable createFromParcel(Parcel parcel) {
                    return new DiyProductLists$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public DiyProductLists$$Parcelable[] newArray(int size) {
                    return new DiyProductLists$$Parcelable[size];
                }
            };

    private DiyProductLists diyProductLists$$0;

    public DiyProductLists$$Parcelable(DiyProductLists productLists) {
        diyProductLists$$0 = productLists;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(diyProductLists$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DiyProductLists productLists, Parcel parcel, int flags, IdentityCollection identity) {
        // A result of -1 means this object has not yet been written in this parcel.
        int key = identity.getKey(productLists);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identity.put(productLists));
            parcel.writeString(productLists.mTypeName);
            parcel.writeString(productLists.mProductListId);
            // The constant is stored by name, so read depends on the same constant names existing
            // when it unparcels.
            parcel.writeString(productLists.mProductListType == null ? null : productLists.mProductListType.name());
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.diy.DiyProductLists getParcel() {
        return diyProductLists$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.diy.DiyProductLists read(Parcel parcel, IdentityCollection identity) {
        int key = parcel.readInt();
        if (identity.containsKey(key)) {
            // A reserved key that is still unfinished means a reference loop, and the read cannot
            // complete.
            if (identity.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot "
                        + "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.diy.DiyProductLists) identity.get(key);
        }
        // The new instance is placed in a reserved slot before its fields are read.
        int key3 = identity.reserve();
        DiyProductLists productLists = new DiyProductLists();
        identity.put(key3, productLists);
        productLists.mTypeName = parcel.readString();
        productLists.mProductListId = parcel.readString();
        String enumName = parcel.readString();
        // Enum.valueOf needs an exact constant name and throws on any other string. A null name
        // restores a null type.
        productLists.mProductListType = (enumName == null ? null : (DiyProductListType) Enum.valueOf(DiyProductListType.class, enumName));
        // Storing under the parcel's key lets later back-references to this key return this
        // instance.
        identity.put(key, productLists);
        return productLists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
