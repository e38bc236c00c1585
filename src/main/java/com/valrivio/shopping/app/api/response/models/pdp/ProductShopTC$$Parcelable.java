/*
 * Parcels a ProductShopTC using the identity-key scheme: the key comes first. For a new instance
 * it is followed by four markdown CharSequences written through CharSequenceParcelConverter, four
 * raw strings and the optional id, interleaved in one fixed order. read consumes that exact order:
 * imprint, customer service and cancellation markdown, then terms, cancellation, id, terms
 * markdown, imprint and customer service. Moving a field on one side without the other shifts
 * every value read after it.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductShopTC$$Parcelable
    implements Parcelable, ParcelWrapper<ProductShopTC>
{

    private ProductShopTC productShopTC$$0;

    public static final Parcelable.Creator<ProductShopTC$$Parcelable> CREATOR = new Creator<ProductShopTC$$Parcelable>() {


        @Override
        public ProductShopTC$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductShopTC$$Parcelable(ProductShopTC$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductShopTC$$Parcelable[] newArray(int size) {
            return new ProductShopTC$$Parcelable[size] ;
        }
    };

    public ProductShopTC$$Parcelable(ProductShopTC productShopTC$$2) {
        productShopTC$$0 = productShopTC$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Top-level parcels start with an empty IdentityCollection.
        write(productShopTC$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductShopTC productShopTC$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // -1 means the object is not yet written; otherwise only its earlier key goes out.
        int index = identitycollection.getKey(productShopTC$$2);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identitycollection.put(productShopTC$$2));
            new CharSequenceParcelConverter().toParcel(productShopTC$$2.mImprintMarkdown, parcel);
            new CharSequenceParcelConverter().toParcel(productShopTC$$2.mCustomerServiceMarkdown, parcel);
            new CharSequenceParcelConverter().toParcel(productShopTC$$2.mCancellationMarkdown, parcel);
            parcel.writeString(productShopTC$$2.mTerms);
            parcel.writeString(productShopTC$$2.mCancellation);
            // The nullable Long id is stored as a marker int, -1 for null, or 1 followed by the
            // long value, because writeLong takes a primitive and cannot carry null.
            if (productShopTC$$2.mId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(productShopTC$$2.mId.longValue());
            }
            new CharSequenceParcelConverter().toParcel(productShopTC$$2.mTermsMarkdown, parcel);
            parcel.writeString(productShopTC$$2.mImprint);
            parcel.writeString(productShopTC$$2.mCustomerService);
        }
    }

    public ProductShopTC getParcel() {
        return productShopTC$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static ProductShopTC read(Parcel parcel, IdentityCollection identitycollection) {
        int productShopTC$$1 = parcel.readInt();
        if (identitycollection.containsKey(productShopTC$$1)) {
            // A reserved key means the instance is still being built further up the same read, so
            // the loop is reported with ParcelerRuntimeException.
            if (identitycollection.isReserved(productShopTC$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductShopTC) identitycollection.get(productShopTC$$1);
        }
        // The fresh object is held under a reserved key while its fields are read, then filed
        // under the parcel's key at the end.
        int productShopTC$$2 = identitycollection.reserve();
        ProductShopTC productShopTC$$0 = new ProductShopTC();
        identitycollection.put(productShopTC$$2, productShopTC$$0);
        productShopTC$$0.mImprintMarkdown = new CharSequenceParcelConverter().fromParcel(parcel);
        productShopTC$$0.mCustomerServiceMarkdown = new CharSequenceParcelConverter().fromParcel(parcel);
        productShopTC$$0.mCancellationMarkdown = new CharSequenceParcelConverter().fromParcel(parcel);
        productShopTC$$0.mTerms = parcel.readString();
        productShopTC$$0.mCancellation = parcel.readString();
        // Any negative marker means null and no long follows; otherwise exactly one long is read.
        // For example, marker -1 yields null, while marker 1 followed by 42 yields Long 42.
        productShopTC$$0.mId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        productShopTC$$0.mTermsMarkdown = new CharSequenceParcelConverter().fromParcel(parcel);
        productShopTC$$0.mImprint = parcel.readString();
        productShopTC$$0.mCustomerService = parcel.readString();
        identitycollection.put(productShopTC$$1, productShopTC$$0);
        return productShopTC$$0;
    }
}
