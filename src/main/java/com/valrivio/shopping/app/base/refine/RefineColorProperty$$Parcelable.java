/*
 * Lets a RefineColorProperty travel through an Android Parcel by writing and reading its six
 * public fields in one fixed order. The write and read methods each take an IdentityCollection. An
 * instance met again in the same parcel is written only as its integer key, and on reading that
 * key resolves to the instance already built. CREATOR rebuilds a wrapper by calling read with a
 * fresh collection, and getParcel hands back the wrapped object. Any change to the field order in
 * write must be made in read as well.
 */
package com.valrivio.shopping.app.base.refine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefineColorProperty$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.base.refine.RefineColorProperty> {

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<RefineColorProperty$$Parcelable> CREATOR = new Parcelable.Creator<RefineColorProperty$$Parcelable>() {

        public RefineColorProperty$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts a new IdentityCollection, so keys only refer to
            // objects within this one parcel.
            return new RefineColorProperty$$Parcelable(RefineColorProperty$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RefineColorProperty$$Parcelable[] newArray(int size) {
            return new RefineColorProperty$$Parcelable[size];
        }

    }
            ;
    /**
     * The wrapped instance, set once by the constructor and returned unchanged by getParcel.
     */
    private com.valrivio.shopping.app.base.refine.RefineColorProperty refineColorProperty$$0;

    public RefineColorProperty$$Parcelable(com.valrivio.shopping.app.base.refine.RefineColorProperty refineColorProperty$$2) {
        refineColorProperty$$0 = refineColorProperty$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        // A fresh collection per write keeps identity keys local to this parcel, matching the
        // fresh collection CREATOR gives to read.
        write(refineColorProperty$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.base.refine.RefineColorProperty refineColorProperty$$1, Parcel parcel$$4, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(refineColorProperty$$1);
        if (identity$$0 != -1 /* Not in the Identity Collection */) {
            parcel$$4.writeInt(identity$$0);
        } else {
            // On first sight, put assigns a key and that key is written ahead of the fields, so
            // read can register the new object under the same number.
            parcel$$4.writeInt(identityMap$$0.put(refineColorProperty$$1));
            // A null list is written as size -1 and an empty list as size 0, so read can tell the
            // two apart.
            if (refineColorProperty$$1.mColorValues == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(refineColorProperty$$1.mColorValues.size());
                for (String string$$0 : refineColorProperty$$1.mColorValues) {
                    parcel$$4.writeString(string$$0);
                }
            }
            // Order after the list: name tag, fill colour string, then the arrow, border and fill
            // ints; read consumes exactly this sequence.
            parcel$$4.writeString(refineColorProperty$$1.mColorNameTag);
            parcel$$4.writeString(refineColorProperty$$1.mFillColor);
            parcel$$4.writeInt(refineColorProperty$$1.mArrowColorInt);
            parcel$$4.writeInt(refineColorProperty$$1.mBorderColorInt);
            parcel$$4.writeInt(refineColorProperty$$1.mFillColorInt);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.valrivio.shopping.app.base.refine.RefineColorProperty getParcel() {
        return refineColorProperty$$0;
    }

    public static com.valrivio.shopping.app.base.refine.RefineColorProperty read(Parcel parcel$$6, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$6.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A key that is only reserved belongs to an object still being built, so returning it
            // would hand back a half-filled instance.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.base.refine.RefineColorProperty) identityMap$$1.get(identity$$1);
        }
        // The slot is reserved and the empty instance stored before any field is read.
        int key = identityMap$$1.reserve();
        com.valrivio.shopping.app.base.refine.RefineColorProperty refineColorProperty$$3 = new com.valrivio.shopping.app.base.refine.RefineColorProperty();
        identityMap$$1.put(key, refineColorProperty$$3);
        List<String> list$$0;
        int size$$0 = parcel$$6.readInt();
        // Size -1 from write comes back as a null list rather than an empty one.
        if (size$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new ArrayList<String>(size$$0);
            for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
                String string$$1 = parcel$$6.readString();
                list$$0.add(string$$1);
            }
        }
        refineColorProperty$$3.mColorValues = list$$0;
        refineColorProperty$$3.mColorNameTag = parcel$$6.readString();
        refineColorProperty$$3.mFillColor = parcel$$6.readString();
        refineColorProperty$$3.mArrowColorInt = parcel$$6.readInt();
        refineColorProperty$$3.mBorderColorInt = parcel$$6.readInt();
        refineColorProperty$$3.mFillColorInt = parcel$$6.readInt();
        // Stores the finished object under the key taken from the parcel, so later back-references
        // to that key return this same instance.
        identityMap$$1.put(identity$$1, refineColorProperty$$3);
        return refineColorProperty$$3;
    }

}
