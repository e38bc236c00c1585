/*
 * Copies a ProductDetails, including every field it inherits from Product, into an Android Parcel
 * and rebuilds it. Its own fields are read and set directly, while the inherited Product fields go
 * through the accessors on Product$$PackageHelper. Nested objects such as images, prices, shop,
 * seller, units and the default image are handed to their own static write and read with the same
 * flags and IdentityCollection, so one key space covers the whole object graph. write and read
 * walk the fields in one fixed order, and inserting, removing or reordering a field in one without
 * the other shifts every later value.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.inspirationsources.Badge;
import com.valrivio.shopping.app.api.response.models.product.Product$$PackageHelper;
import com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class ProductDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.pdp.ProductDetails>
{

    /**
     * The wrapped instance, handed back by getParcel and serialized by writeToParcel.
     */
    private com.valrivio.shopping.app.api.response.models.pdp.ProductDetails productDetails$$0;

    public ProductDetails$$Parcelable(com.valrivio.shopping.app.api.response.models.pdp.ProductDetails productDetails$$2) {
        productDetails$$0 = productDetails$$2;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each top-level write starts with an empty IdentityCollection, so keys only mean something
     * within this parcel.
     */
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(productDetails$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.pdp.ProductDetails productDetails$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0 .getKey(productDetails$$1);
        // A key other than -1 means this instance was already written into this collection, so
        // only the key is emitted and read will return the earlier object.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityCollection$$0 .put(productDetails$$1));
            // Lists are written as their size and then each element, with -1 standing for a null
            // list; an empty list writes 0 and nothing else.
            if (productDetails$$1.mImages == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(productDetails$$1 .mImages.size());
                for (com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage productDetailsImage$$0 : productDetails$$1 .mImages) {
                    com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage$$Parcelable.write(productDetailsImage$$0, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            // Booleans travel as ints, 1 for true and 0 for false.
            parcel$$1 .writeInt(productDetails$$1 .mFreeShipping ?1 : 0);
            parcel$$1 .writeString(productDetails$$1.mBasicAttributes);
            // Nullable Integer: marker -1 for null, or 1 followed by the value; e.g. 3 writes 1
            // then 3.
            if (productDetails$$1.mMailableInOption == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(productDetails$$1 .mMailableInOption);
            }
            parcel$$1 .writeInt(productDetails$$1 .mIsValid ?1 : 0);
            parcel$$1 .writeInt(productDetails$$1 .mInSpecial ?1 : 0);
            parcel$$1 .writeString(productDetails$$1.mDescription);
            // The threshold stays in whole cents as an int; ProductDetails turns it into a float
            // amount only when it is read out.
            parcel$$1 .writeInt(productDetails$$1 .mFreeShippingThresholdCents);
            parcel$$1 .writeInt(productDetails$$1 .mAvailability);
            parcel$$1 .writeString(productDetails$$1.mTagsAsText);
            parcel$$1 .writeString(productDetails$$1.mSizeDescription);
            parcel$$1 .writeInt(productDetails$$1 .mFreeShippingFromThreshold ?1 : 0);
            parcel$$1 .writeString(productDetails$$1.mIndividualisationDescription);
            parcel$$1 .writeString(productDetails$$1.mManufacturingDescription);
            parcel$$1 .writeInt(productDetails$$1 .mInSale ?1 : 0);
            parcel$$1 .writeString(productDetails$$1.mAvatar);
            parcel$$1 .writeString(productDetails$$1.mMaterialDescription);
            parcel$$1 .writeInt(productDetails$$1 .mExpressShipping ?1 : 0);
            // From here on the fields are those declared on Product, reached through
            // Product$$PackageHelper.
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mPrice(productDetails$$1), parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mPinned(productDetails$$1) ?1 : 0);
            parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mCampaigned(productDetails$$1) ?1 : 0);
            ProductShop$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mShop(productDetails$$1), parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mMilliUnitsPerItem(productDetails$$1));
            com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUnitsPerItem(productDetails$$1), parcel$$1, flags$$0, identityCollection$$0);
            if (Product$$PackageHelper.accessProduct$FG$mSalePercentage(productDetails$$1) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mSalePercentage(productDetails$$1));
            }
            // The id goes out as a bare long with no null marker, and read takes it back with
            // readLong.
            parcel$$1 .writeLong(Product$$PackageHelper.accessProduct$FG$mId(productDetails$$1));
            ProductSeller$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mProductSeller(productDetails$$1), parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1 .writeFloat(Product$$PackageHelper.accessProduct$FG$mHeightFactor(productDetails$$1));
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUndiscountedPrice(productDetails$$1), parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mPinCount(productDetails$$1));
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mBasePrice(productDetails$$1), parcel$$1, flags$$0, identityCollection$$0);
            // The heights array uses the list format: its length, or -1 for null, then each float
            // in order.
            if (Product$$PackageHelper.accessProduct$FG$heights(productDetails$$1) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$heights(productDetails$$1).length);
                for (float float$$0 : Product$$PackageHelper.accessProduct$FG$heights(productDetails$$1)) {
                    parcel$$1 .writeFloat(float$$0);
                }
            }
            parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mSoldInUnit(productDetails$$1) ?1 : 0);
            parcel$$1 .writeString(Product$$PackageHelper.accessProduct$FG$mUnit(productDetails$$1));
            // The Badge enum is stored by its constant name, or as a null string when there is
            // none.
            Badge badge$$0 = Product$$PackageHelper.accessProduct$FG$mBadge(productDetails$$1);
            parcel$$1 .writeString(((badge$$0 == null)?null:badge$$0 .name()));
            parcel$$1 .writeString(Product$$PackageHelper.accessProduct$FG$mTitle(productDetails$$1));
            ProductImageUrls$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mDefaultImage(productDetails$$1), parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1 .writeString(Product$$PackageHelper.accessProduct$FG$mSlug(productDetails$$1));
            parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mDiscounted(productDetails$$1) ?1 : 0);
            // Category id uses the same -1 / 1 marker as the other nullable Integers.
            if (Product$$PackageHelper.accessProduct$FG$mCategoryId(productDetails$$1) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(Product$$PackageHelper.accessProduct$FG$mCategoryId(productDetails$$1));
            }
        }
    }

    public com.valrivio.shopping.app.api.response.models.pdp.ProductDetails getParcel() {
        return productDetails$$0;
    }

    /**
     * Mirrors write: the first int is the identity key, and a key already in the collection
     * returns the object built earlier, or throws if that object is still reserved and so still
     * being built.
     */
    public static com.valrivio.shopping.app.api.response.models.pdp.ProductDetails read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityCollection$$1 .containsKey(identity$$1)) {
            if (identityCollection$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.pdp.ProductDetails) identityCollection$$1 .get(identity$$1));
        }
        // The empty ProductDetails is registered under a freshly reserved key before any field is
        // read, so nested reads share the collection with it.
        int key$$0 = identityCollection$$1 .reserve();
        com.valrivio.shopping.app.api.response.models.pdp.ProductDetails productDetails$$3 = new com.valrivio.shopping.app.api.response.models.pdp.ProductDetails();
        identityCollection$$1 .put(key$$0, productDetails$$3);
        ArrayList<com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage> images$$0;
        // A negative size restores a null list, and size 0 gives an empty, non-null ArrayList;
        // each element is read with the same collection, so a repeated image resolves to one
        // object.
        int size$$0 = parcel$$2 .readInt();
        if (size$$0 < 0) {
            images$$0 = null;
        } else {
            images$$0 = new ArrayList< com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage >(size$$0);
            int count$$0 = 0;
            while (count$$0 < size$$0) {
                images$$0.add(com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage$$Parcelable.read(parcel$$2, identityCollection$$1));
                count$$0++;
            }
        }
        productDetails$$3.mImages = images$$0;
        // Only the value 1 reads as true; 0 and any other int read as false.
        productDetails$$3.mFreeShipping = ((parcel$$2 .readInt()==1));
        productDetails$$3.mBasicAttributes = parcel$$2 .readString();
        int int$$1 = parcel$$2 .readInt();
        // Any negative marker means null and skips the value; otherwise the next int is the
        // mailable option.
        productDetails$$3.mMailableInOption = ((int$$1 < 0)?null:parcel$$2 .readInt());
        productDetails$$3.mIsValid = ((parcel$$2 .readInt()==1));
        productDetails$$3.mInSpecial = ((parcel$$2 .readInt()==1));
        productDetails$$3.mDescription = parcel$$2 .readString();
        productDetails$$3.mFreeShippingThresholdCents = parcel$$2 .readInt();
        productDetails$$3.mAvailability = parcel$$2 .readInt();
        productDetails$$3.mTagsAsText = parcel$$2 .readString();
        productDetails$$3.mSizeDescription = parcel$$2 .readString();
        productDetails$$3.mFreeShippingFromThreshold = ((parcel$$2 .readInt()==1));
        productDetails$$3.mIndividualisationDescription = parcel$$2 .readString();
        productDetails$$3.mManufacturingDescription = parcel$$2 .readString();
        productDetails$$3.mInSale = ((parcel$$2 .readInt()==1));
        productDetails$$3.mAvatar = parcel$$2 .readString();
        productDetails$$3.mMaterialDescription = parcel$$2 .readString();
        productDetails$$3.mExpressShipping = ((parcel$$2 .readInt()==1));
        // Inherited Product fields are set back through Product$$PackageHelper in the same order
        // write used.
        Product$$PackageHelper.accessProduct$FS$mPrice(productDetails$$3, Price$$Parcelable.read(parcel$$2, identityCollection$$1));
        Product$$PackageHelper.accessProduct$FS$mPinned(productDetails$$3, (parcel$$2 .readInt()==1));
        Product$$PackageHelper.accessProduct$FS$mCampaigned(productDetails$$3, (parcel$$2 .readInt()==1));
        Product$$PackageHelper.accessProduct$FS$mShop(productDetails$$3, ProductShop$$Parcelable.read(parcel$$2, identityCollection$$1));
        Product$$PackageHelper.accessProduct$FS$mMilliUnitsPerItem(productDetails$$3, parcel$$2 .readInt());
        Product$$PackageHelper.accessProduct$FS$mUnitsPerItem(productDetails$$3, com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem$$Parcelable.read(parcel$$2, identityCollection$$1));
        int int$$2 = parcel$$2 .readInt();
        // Same nullable-Integer decoding as above, boxed with Integer.valueOf.
        Product$$PackageHelper.accessProduct$FS$mSalePercentage(productDetails$$3, ((int$$2 < 0)?null:Integer.valueOf(parcel$$2 .readInt())));
        Product$$PackageHelper.accessProduct$FS$mId(productDetails$$3, parcel$$2 .readLong());
        Product$$PackageHelper.accessProduct$FS$mProductSeller(productDetails$$3, ProductSeller$$Parcelable.read(parcel$$2, identityCollection$$1));
        Product$$PackageHelper.accessProduct$FS$mHeightFactor(productDetails$$3, parcel$$2 .readFloat());
        Product$$PackageHelper.accessProduct$FS$mUndiscountedPrice(productDetails$$3, Price$$Parcelable.read(parcel$$2, identityCollection$$1));
        Product$$PackageHelper.accessProduct$FS$mPinCount(productDetails$$3, parcel$$2 .readInt());
        Product$$PackageHelper.accessProduct$FS$mBasePrice(productDetails$$3, Price$$Parcelable.read(parcel$$2, identityCollection$$1));
        float[] float$$0;
        // A negative length restores a null heights array; otherwise exactly that many floats are
        // read.
        int size$$1 = parcel$$2 .readInt();
        if (size$$1 < 0) {
            float$$0 = null;
        } else {
            float$$0 = new float[ size$$1];
            int count$$1 = 0;
            while (count$$1 < float$$0 .length) {
                float$$0 [count$$1]  = parcel$$2 .readFloat();
                count$$1++;
            }
        }
        Product$$PackageHelper.accessProduct$FS$heights(productDetails$$3, float$$0);
        Product$$PackageHelper.accessProduct$FS$mSoldInUnit(productDetails$$3, (parcel$$2 .readInt()==1));
        Product$$PackageHelper.accessProduct$FS$mUnit(productDetails$$3, parcel$$2 .readString());
        String name$$0 = parcel$$2 .readString();
        // Enum.valueOf rebuilds the Badge from its name and throws IllegalArgumentException if no
        // constant has that name.
        Product$$PackageHelper.accessProduct$FS$mBadge(productDetails$$3, ((name$$0 == null)?null:Enum.valueOf(Badge.class, name$$0)));
        Product$$PackageHelper.accessProduct$FS$mTitle(productDetails$$3, parcel$$2 .readString());
        Product$$PackageHelper.accessProduct$FS$mDefaultImage(productDetails$$3, ProductImageUrls$$Parcelable.read(parcel$$2, identityCollection$$1));
        Product$$PackageHelper.accessProduct$FS$mSlug(productDetails$$3, parcel$$2 .readString());
        Product$$PackageHelper.accessProduct$FS$mDiscounted(productDetails$$3, (parcel$$2 .readInt()==1));
        // This marker test is written as >= 0, and it matches the writer's 1 / -1 just as the < 0
        // tests above do.
        Product$$PackageHelper.accessProduct$FS$mCategoryId(productDetails$$3, ((parcel$$2 .readInt() >= 0)?Integer.valueOf(parcel$$2 .readInt()):null));
        // Registering under the key taken from the parcel lets later key-only entries in the same
        // parcel resolve to this instance.
        identityCollection$$1 .put(identity$$1, productDetails$$3);
        return productDetails$$3;
    }

    /**
     * Android rebuilds the wrapper through CREATOR, and each call gets its own IdentityCollection.
     */
    public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.pdp.ProductDetails$$Parcelable> CREATOR = new Parcelable.Creator<com.valrivio.shopping.app.api.response.models.pdp.ProductDetails$$Parcelable>() {


        public com.valrivio.shopping.app.api.response.models.pdp.ProductDetails$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new com.valrivio.shopping.app.api.response.models.pdp.ProductDetails$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        // Returns an array of the requested size with every slot null.
        public com.valrivio.shopping.app.api.response.models.pdp.ProductDetails$$Parcelable[] newArray(int size) {
            return new ProductDetails$$Parcelable[size] ;
        }

    }
    ;

}
