/*
 * Carries a DiyImage through an Android Parcel using the same keyed scheme as the other wrappers.
 * The first occurrence writes a new identity key and then the URL and the name. A repeat
 * occurrence writes only its key, and read returns the instance already built for it. Read and
 * write must keep these two strings in the same order.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyImage$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.diy.DiyImage> {

    public static final Parcelable.Creator<DiyImage$$Parcelable> CREATOR = new Parcelable.Creator<DiyImage$$Parcelable>() {
        @Override
        public DiyImage$$Parcelable createFromParcel(Parcel parcel) {
            return new DiyImage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DiyImage$$Parcelable[] newArray(int size) {
            return new DiyImage$$Parcelable[size];
        }
    };

    private DiyImage diyImage$$0;

    public DiyImage$$Parcelable(DiyImage image) {
        diyImage$$0 = image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(diyImage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DiyImage image, Parcel parcel, int flags, IdentityCollection identity) {
        // A result of -1 means the image has not been written yet with this collection.
        int key = identity.getKey(image);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key is written first so the reader can tell a full record from a back-reference.
            parcel.writeInt(identity.put(image));
            parcel.writeString(image.mImageUrl);
            parcel.writeString(image.mName);
        }
    }

    @Override
    public DiyImage getParcel() {
        return diyImage$$0;
    }

    public static DiyImage read(Parcel parcel, IdentityCollection identity) {
        int key = parcel.readInt();
        // A reserved but unfinished key signals a reference loop and aborts the read. A finished
        // key returns the shared instance.
        if (identity.containsKey(key)) {
            if (identity.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DiyImage) identity.get(key);
        }
        // The instance sits in a reserved slot while its strings are read.
        int key2 = identity.reserve();
        DiyImage image = new DiyImage();
        identity.put(key2, image);
        image.mImageUrl = parcel.readString();
        image.mName = parcel.readString();
        // Registering under the parcel's key lets later back-references return this same image.
        identity.put(key, image);
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
