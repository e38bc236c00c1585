/*
 * Lets an ErrorCountPair travel in an Android Parcel through Parceler. write and read mirror one
 * layout: an identity int, mCount as an int, then mError as a string. An instance already written
 * under the same IdentityCollection goes out as its identity int alone and comes back as the same
 * object. writeToParcel and CREATOR each start a new collection, while
 * MessageValidationError$$Parcelable calls write and read with its own, so a pair shared between
 * its lists keeps one identity.
 */
package com.valrivio.shopping.app.api.response.models.errors;

import android.os.Parcelable;

public class ErrorCountPair$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair>
{

    private com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$0;

    public ErrorCountPair$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$2) {
        errorCountPair$$0 = errorCountPair$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write((com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair) errorCountPair$$0, (android.os.Parcel) parcel$$0, (int) flags, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 means this pair is new to the collection; any other value is the number it already
        // has.
        int identity$$0 = identityMap$$0.getKey(errorCountPair$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt((int) identity$$0);
        } else {
            // The number goes out before the fields so read can register the object under it
            // before reading them.
            parcel$$1.writeInt((int) identityMap$$0.put(errorCountPair$$1));
            parcel$$1.writeInt((int) errorCountPair$$1.mCount);
            parcel$$1.writeString((java.lang.String) errorCountPair$$1.mError);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair getParcel() {
        return errorCountPair$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // Fires when the number points to an object whose fields are still being read, rather
            // than returning a half-built pair.
            if (identityMap$$1.isReserved(identity$$1)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair) identityMap$$1.get(identity$$1);
        } else {
            int key$$0 = identityMap$$1.reserve();
            com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair errorCountPair$$3 = new com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair();
            identityMap$$1.put(key$$0, errorCountPair$$3);
            // Reads follow write's order, int then string; swapping them would misread this pair
            // and every byte after it.
            errorCountPair$$3.mCount = (int) parcel$$2.readInt();
            errorCountPair$$3.mError = (java.lang.String) parcel$$2.readString();
            identityMap$$1.put(identity$$1, errorCountPair$$3);
            return errorCountPair$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<ErrorCountPair$$Parcelable> CREATOR = new Parcelable.Creator<ErrorCountPair$$Parcelable>() {
        @Override
        public ErrorCountPair$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Top-level entry: a new collection, so numbers start afresh for each parcel.
            return new ErrorCountPair$$Parcelable(com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair$$Parcelable.read((android.os.Parcel) parcel$$3, (org.parceler.IdentityCollection) new org.parceler.IdentityCollection()));
        }

        @Override
        public ErrorCountPair$$Parcelable[] newArray(int size$$0) {
            return new ErrorCountPair$$Parcelable[size$$0];
        }
    };

}
