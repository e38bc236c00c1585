/*
 * Lets an ErrorCaseForbidden travel in an Android Parcel through the Parceler library by wrapping
 * it. writeToParcel and CREATOR each start a new IdentityCollection and pass it to the static
 * write and read. Those two share one layout: an identity int, then mReason, mErrorUrl,
 * mErrorString, mUrlAccepted and mUrlDeclined as strings. An instance met again under the same
 * collection is written as its identity int alone and read back as the same object.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import android.os.Parcelable;

public class ErrorCaseForbidden$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden>
{

    /**
     * The wrapped model, given to the constructor (by CREATOR after read) and returned by
     * getParcel.
     */
    private com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden errorCaseForbidden$$0;

    public ErrorCaseForbidden$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden errorCaseForbidden$$2) {
        errorCaseForbidden$$0 = errorCaseForbidden$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write((com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden) errorCaseForbidden$$0, (android.os.Parcel) parcel$$0, (int) flags, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden errorCaseForbidden$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written under this collection; any other value
        // is its earlier number, so only that number goes out.
        int identity$$0 = identityMap$$0.getKey(errorCaseForbidden$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt((int) identity$$0);
        } else {
            // put numbers the instance and returns that number, which is written ahead of the
            // fields; the five strings must match read's order exactly, so a field added or moved
            // here must change there too.
            parcel$$1.writeInt((int) identityMap$$0.put(errorCaseForbidden$$1));
            parcel$$1.writeString((java.lang.String) errorCaseForbidden$$1.mReason);
            parcel$$1.writeString((java.lang.String) errorCaseForbidden$$1.mErrorUrl);
            parcel$$1.writeString((java.lang.String) errorCaseForbidden$$1.mErrorString);
            parcel$$1.writeString((java.lang.String) errorCaseForbidden$$1.mUrlAccepted);
            parcel$$1.writeString((java.lang.String) errorCaseForbidden$$1.mUrlDeclined);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden getParcel() {
        return errorCaseForbidden$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A number that is only reserved belongs to an object still being filled in, so
            // returning it would hand out a half-built instance; the exception stops the read
            // instead.
            if (identityMap$$1.isReserved(identity$$1)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden) identityMap$$1.get(identity$$1);
        } else {
            // The empty object is registered under a fresh key before any string is read, and
            // stored again under the parcel's identity once filled.
            int key$$0 = identityMap$$1.reserve();
            com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden errorCaseForbidden$$3 = new com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden();
            identityMap$$1.put(key$$0, errorCaseForbidden$$3);
            errorCaseForbidden$$3.mReason = (java.lang.String) parcel$$2.readString();
            errorCaseForbidden$$3.mErrorUrl = (java.lang.String) parcel$$2.readString();
            errorCaseForbidden$$3.mErrorString = (java.lang.String) parcel$$2.readString();
            errorCaseForbidden$$3.mUrlAccepted = (java.lang.String) parcel$$2.readString();
            errorCaseForbidden$$3.mUrlDeclined = (java.lang.String) parcel$$2.readString();
            identityMap$$1.put(identity$$1, errorCaseForbidden$$3);
            return errorCaseForbidden$$3;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<ErrorCaseForbidden$$Parcelable> CREATOR = new Parcelable.Creator<ErrorCaseForbidden$$Parcelable>() {
        @Override
        public ErrorCaseForbidden$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new ErrorCaseForbidden$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden$$Parcelable.read((android.os.Parcel) parcel$$3, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public ErrorCaseForbidden$$Parcelable[] newArray(int size$$0) {
            return new ErrorCaseForbidden$$Parcelable[size$$0];
        }
    };

}
