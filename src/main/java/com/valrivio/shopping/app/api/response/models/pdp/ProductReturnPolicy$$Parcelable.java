/*
 * Parcels a ProductReturnPolicy with the identity-key scheme used by the other wrappers. The key
 * comes first; for a new instance it is followed by the parsed markdown text, then the title, then
 * the raw text. The markdown field is a CharSequence, so it goes through
 * CharSequenceParcelConverter rather than writeString. read calls the converter and readString in
 * that same order, which is the contract both sides depend on.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductReturnPolicy$$Parcelable
    implements Parcelable, ParcelWrapper<ProductReturnPolicy>
{

    private ProductReturnPolicy productReturnPolicy$$0;

    public static final Parcelable.Creator<ProductReturnPolicy$$Parcelable> CREATOR = new Creator<ProductReturnPolicy$$Parcelable>() {


        @Override
        public ProductReturnPolicy$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductReturnPolicy$$Parcelable(ProductReturnPolicy$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductReturnPolicy$$Parcelable[] newArray(int size) {
            return new ProductReturnPolicy$$Parcelable[size] ;
        }

    };

    public ProductReturnPolicy$$Parcelable(ProductReturnPolicy productReturnPolicy$$2) {
        productReturnPolicy$$0 = productReturnPolicy$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write keeps keys local to this parcel.
        write(productReturnPolicy$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductReturnPolicy productReturnPolicy$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int index = identitycollection.getKey(productReturnPolicy$$2);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identitycollection.put(productReturnPolicy$$2));
            // The markdown value is handed to the converter as it stands, even if parseToMarkdown
            // has not filled it yet.
            new CharSequenceParcelConverter().toParcel(productReturnPolicy$$2.mTextMarkdown, parcel);
            parcel.writeString(productReturnPolicy$$2.mTitle);
            parcel.writeString(productReturnPolicy$$2.mText);
        }
    }

    public ProductReturnPolicy getParcel() {
        return productReturnPolicy$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static ProductReturnPolicy read(Parcel parcel, IdentityCollection identitycollection) {
        // A key already in the collection returns the earlier instance. If that key is still
        // reserved, the read stops with ParcelerRuntimeException.
        int productReturnPolicy$$1 = parcel.readInt();
        if (identitycollection.containsKey(productReturnPolicy$$1)) {
            if (identitycollection.isReserved(productReturnPolicy$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductReturnPolicy) identitycollection.get(productReturnPolicy$$1);
        }
        // The empty object is registered under a reserved key first. It is filed under the key
        // read from the parcel only after all three fields are set.
        int productReturnPolicy$$2 = identitycollection.reserve();
        ProductReturnPolicy productReturnPolicy$$0 = new ProductReturnPolicy();
        identitycollection.put(productReturnPolicy$$2, productReturnPolicy$$0);
        // Field order matches write: the converter for the markdown, then the title, then the raw
        // text.
        productReturnPolicy$$0.mTextMarkdown = new CharSequenceParcelConverter().fromParcel(parcel);
        productReturnPolicy$$0.mTitle = parcel.readString();
        productReturnPolicy$$0.mText = parcel.readString();
        identitycollection.put(productReturnPolicy$$1, productReturnPolicy$$0);
        return productReturnPolicy$$0;
    }

}
