/*
 * Copies a ProductDescription into an Android Parcel and rebuilds it from one, wrapping the
 * instance so it can be passed wherever a Parcelable is expected. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and hand off to the static write and read, which other wrappers
 * can also call with a collection they share. Within one collection an instance is written in full
 * the first time and as a bare key after that. read must consume values in exactly the order write
 * emits them, because the parcel carries no field names.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcelable;

import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import org.parceler.ParcelWrapper;

public class ProductDescription$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.pdp.ProductDescription>
{

    /**
     * The wrapped instance, set once by the constructor; getParcel hands it back and writeToParcel
     * serializes it.
     */
    private com.valrivio.shopping.app.api.response.models.pdp.ProductDescription productDescription$$0;

    public ProductDescription$$Parcelable(com.valrivio.shopping.app.api.response.models.pdp.ProductDescription productDescription$$2) {
        productDescription$$0 = productDescription$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(productDescription$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * getKey returns -1 for an instance not yet seen in this collection; a new key is then
     * registered and written, followed by every field, while a repeat instance writes only its
     * earlier key.
     */
    public static void write(com.valrivio.shopping.app.api.response.models.pdp.ProductDescription productDescription$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0 .getKey(productDescription$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityCollection$$0 .put(productDescription$$1));
            // The markdown text goes first, through CharSequenceParcelConverter, so read must also
            // start its fields with fromParcel.
            new CharSequenceParcelConverter().toParcel(productDescription$$1.mDescriptionMarkdown, parcel$$1);
            parcel$$1 .writeString(productDescription$$1.mSizeDescription);
            parcel$$1 .writeString(productDescription$$1.mIndividualisationDescription);
            parcel$$1 .writeString(productDescription$$1.mManufacturingDescription);
            // A nullable Long is written as a marker int, -1 for null or 1 followed by the long;
            // e.g. mId 42 gives 1 then 42.
            if (productDescription$$1.mId == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(productDescription$$1.mId);
            }
            parcel$$1 .writeString(productDescription$$1.mTitle);
            parcel$$1 .writeString(productDescription$$1.mDescription);
            parcel$$1 .writeString(productDescription$$1.mMaterialDescription);
        }
    }

    public com.valrivio.shopping.app.api.response.models.pdp.ProductDescription getParcel() {
        return productDescription$$0;
    }

    public static com.valrivio.shopping.app.api.response.models.pdp.ProductDescription read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A key already in the collection means this instance was read earlier from the same
        // parcel, so the existing object is returned and no fields are read.
        if (identityCollection$$1 .containsKey(identity$$1)) {
            if (identityCollection$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.pdp.ProductDescription) identityCollection$$1 .get(identity$$1));
        }
        // The still empty object is registered under a reserved key before its fields are read;
        // meeting a key that is still reserved means an instance loop, which throws above.
        int key$$0 = identityCollection$$1 .reserve();
        com.valrivio.shopping.app.api.response.models.pdp.ProductDescription productDescription$$3 = new com.valrivio.shopping.app.api.response.models.pdp.ProductDescription();
        identityCollection$$1 .put(key$$0, productDescription$$3);
        productDescription$$3.mDescriptionMarkdown = new CharSequenceParcelConverter().fromParcel(parcel$$2);
        productDescription$$3.mSizeDescription = parcel$$2 .readString();
        productDescription$$3.mIndividualisationDescription = parcel$$2 .readString();
        productDescription$$3.mManufacturingDescription = parcel$$2 .readString();
        int int$$0 = parcel$$2 .readInt();
        // Any negative marker yields null without reading a long; otherwise the next long is the
        // id.
        productDescription$$3.mId = ((int$$0 < 0)?null:parcel$$2 .readLong());
        productDescription$$3.mTitle = parcel$$2 .readString();
        productDescription$$3.mDescription = parcel$$2 .readString();
        productDescription$$3.mMaterialDescription = parcel$$2 .readString();
        // Registering under the identity taken from the parcel lets later key-only entries resolve
        // to this object.
        identityCollection$$1 .put(identity$$1, productDescription$$3);
        return productDescription$$3;
    }

    /**
     * Android rebuilds the wrapper through CREATOR, and each createFromParcel uses a new
     * IdentityCollection, so keys never carry over between parcels.
     */
    public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.pdp.ProductDescription$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.api.response.models.pdp.ProductDescription$$Parcelable>() {


        public com.valrivio.shopping.app.api.response.models.pdp.ProductDescription$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new com.valrivio.shopping.app.api.response.models.pdp.ProductDescription$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        public com.valrivio.shopping.app.api.response.models.pdp.ProductDescription$$Parcelable[] newArray(int size) {
            return new ProductDescription$$Parcelable[size] ;
        }

    }
    ;

}
