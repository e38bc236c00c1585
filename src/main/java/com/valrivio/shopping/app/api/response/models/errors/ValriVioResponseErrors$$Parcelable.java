/*
 * Sends a ValriVioResponseErrors through an Android Parcel for Parceler by writing its identity
 * int and then handing its one field, mValidationError, to MessageValidationError$$Parcelable,
 * which in turn writes the error lists through the pair wrappers. One IdentityCollection, created
 * in writeToParcel or in CREATOR, is threaded through every nested write and read, so numbers stay
 * unique across the whole tree. read must consume the bytes in the same order write produced them.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import android.os.Parcelable;

/**
 * Parcelable wrapper that moves a ValriVioResponseErrors through an Android Parcel; an instance met
 * twice in one parcel is written once and read back as one object.
 */
public class ValriVioResponseErrors$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors>
{

    /**
     * The wrapped model, set by the constructor and returned by getParcel.
     */
    private com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors valriVioResponseErrors$$0;

    public ValriVioResponseErrors$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors valriVioResponseErrors$$2) {
        valriVioResponseErrors$$0 = valriVioResponseErrors$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new collection per top-level write; the nested writes below reuse it.
        write((com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors) valriVioResponseErrors$$0, (android.os.Parcel) parcel$$0, (int) flags, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors valriVioResponseErrors$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 means the object is new to this collection; otherwise only its number is written.
        int identity$$0 = identityMap$$0.getKey(valriVioResponseErrors$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt((int) identity$$0);
        } else {
            parcel$$1.writeInt((int) identityMap$$0.put(valriVioResponseErrors$$1));
            // The nested object is written with the same collection, right after this object's
            // number, which is where read expects it.
            MessageValidationError$$Parcelable.write((com.valrivio.shopping.app.api.response.models.errors.MessageValidationError) valriVioResponseErrors$$1.mValidationError, (android.os.Parcel) parcel$$1, (int) flags$$0, (org.parceler.IdentityCollection) identityMap$$0);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors getParcel() {
        return valriVioResponseErrors$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved number belongs to an object still being built, so returning it would hand
            // out one without its validation error; the read stops with this exception.
            if (identityMap$$1.isReserved(identity$$1)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors) identityMap$$1.get(identity$$1);
        } else {
            // The empty object is registered before the nested read, which takes its own keys from
            // the same collection.
            int key$$0 = identityMap$$1.reserve();
            com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors valriVioResponseErrors$$3 = new com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors();
            identityMap$$1.put(key$$0, valriVioResponseErrors$$3);
            valriVioResponseErrors$$3.mValidationError = MessageValidationError$$Parcelable.read((android.os.Parcel) parcel$$2, (org.parceler.IdentityCollection) identityMap$$1);
            // Stored again under the parcel's identity once mValidationError is set.
            identityMap$$1.put(identity$$1, valriVioResponseErrors$$3);
            return valriVioResponseErrors$$3;
        }
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors in the parcel.
        return 0;
    }

    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<ValriVioResponseErrors$$Parcelable> CREATOR = new Parcelable.Creator<ValriVioResponseErrors$$Parcelable>() {
        @Override
        public ValriVioResponseErrors$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new ValriVioResponseErrors$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors$$Parcelable.read((android.os.Parcel) parcel$$3, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public ValriVioResponseErrors$$Parcelable[] newArray(int size$$0) {
            return new ValriVioResponseErrors$$Parcelable[size$$0];
        }
    };

}
