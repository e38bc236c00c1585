/*
 * Lets an ErrorValuePair travel in an Android Parcel through Parceler. write and read share one
 * layout: an identity int, mError as a string, then mValue as a long. An instance already written
 * under the same IdentityCollection goes out as its identity int alone and comes back as the same
 * object. writeToParcel and CREATOR start new collections, while
 * MessageValidationError$$Parcelable calls write and read with the collection it is already using.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import android.os.Parcelable;

public class ErrorValuePair$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair>
{

    private com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$0;

    public ErrorValuePair$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$2) {
        errorValuePair$$0 = errorValuePair$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write((com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair) errorValuePair$$0, (android.os.Parcel) parcel$$0, (int) flags, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 means the pair is not yet written under this collection.
        int identity$$0 = identityMap$$0.getKey(errorValuePair$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt((int) identity$$0);
        } else {
            parcel$$1.writeInt((int) identityMap$$0.put(errorValuePair$$1));
            // mError is written before mValue although the class declares mValue first; read
            // relies on this order, so the two methods change together.
            parcel$$1.writeString((java.lang.String) errorValuePair$$1.mError);
            parcel$$1.writeLong((long) errorValuePair$$1.mValue);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair getParcel() {
        return errorValuePair$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved number is an object still being read; returning it would give a
            // half-built pair, so reading stops here.
            if (identityMap$$1.isReserved(identity$$1)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair) identityMap$$1.get(identity$$1);
        } else {
            // The new object gets a key before its fields are read and is stored under the
            // parcel's identity afterwards.
            int key$$0 = identityMap$$1.reserve();
            com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair errorValuePair$$3 = new com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair();
            identityMap$$1.put(key$$0, errorValuePair$$3);
            errorValuePair$$3.mError = (java.lang.String) parcel$$2.readString();
            // readLong must match writeLong; a narrower read would shift every later value.
            errorValuePair$$3.mValue = (long) parcel$$2.readLong();
            identityMap$$1.put(identity$$1, errorValuePair$$3);
            return errorValuePair$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<ErrorValuePair$$Parcelable> CREATOR = new Parcelable.Creator<ErrorValuePair$$Parcelable>() {
        @Override
        public ErrorValuePair$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // A new collection per top-level read, matching the one writeToParcel starts.
            return new ErrorValuePair$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ErrorValuePair$$Parcelable.read((android.os.Parcel) parcel$$3, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public ErrorValuePair$$Parcelable[] newArray(int size$$0) {
            return new ErrorValuePair$$Parcelable[size$$0];
        }
    };

}
