/*
 * Flattens a Product into an Android Parcel and rebuilds it, wrapping the product so it can travel
 * as a Parcelable. write emits the product's fields in one fixed order, delegating nested prices,
 * shop, seller, image URLs and units to their own wrappers with the same IdentityCollection. read
 * consumes exactly that order through the package helper's setters. The identity map lets an
 * object referenced twice within one parcel be written once and restored as one shared instance.
 * Any change to the field order in write must be mirrored in read, or every later value is read
 * from the wrong position.
 */
package com.valrivio.shopping.app.api.response.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.inspirationsources.Badge;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Product$$Parcelable implements Parcelable, ParcelWrapper<Product> {

    /**
     * Each createFromParcel starts a fresh identity map, so shared instances are only recognised
     * among objects written by one writeToParcel call.
     */
    public static final Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
        @Override
        public Product$$Parcelable createFromParcel(Parcel parcel) {
            return new Product$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size];
        }
    };

    private Product wrappedProduct;

    public Product$$Parcelable(Product product) {
        wrappedProduct = product;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Likewise uses a fresh map per call, matching the fresh map the CREATOR uses when
        // reading.
        write(wrappedProduct, parcel, flags, new IdentityCollection());
    }

    /**
     * A product already in the map is written as just its key, so a repeated reference costs one
     * int; otherwise its new key is written first, followed by all fields.
     */
    public static void write(Product product, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(product);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int linkName = identityMap.put(product);
            parcel.writeInt(linkName);
            Price$$Parcelable.write(product.mPrice, parcel, flags, identityMap);
            parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mPinned(product) ? 1 : 0);
            parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mCampaigned(product) ? 1 : 0);
            ProductShop$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mShop(product), parcel, flags, identityMap);
            parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mMilliUnitsPerItem(product));
            UnitsPerItem$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUnitsPerItem(product), parcel, flags, identityMap);
            // Nullable integers use a marker: -1 for null, otherwise 1 followed by the value, so a
            // sale of 20 is written as the ints 1 and 20.
            if (Product$$PackageHelper.accessProduct$FG$mSalePercentage(product) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mSalePercentage(product));
            }
            parcel.writeLong(Product$$PackageHelper.accessProduct$FG$mId(product));
            ProductSeller$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mProductSeller(product), parcel, flags, identityMap);
            parcel.writeFloat(Product$$PackageHelper.accessProduct$FG$mHeightFactor(product));
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUndiscountedPrice(product), parcel, flags, identityMap);
            parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mPinCount(product));
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mBasePrice(product), parcel, flags, identityMap);
            // Arrays are written as their length, or -1 for null, then each element; the default
            // heights become 2, 0.8, 1.3.
            if (Product$$PackageHelper.accessProduct$FG$heights(product) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(Product$$PackageHelper.accessProduct$FG$heights(product).length);
                for (float v : Product$$PackageHelper.accessProduct$FG$heights(product)) {
                    parcel.writeFloat(v);
                }
            }
            // Booleans travel as the ints 1 and 0.
            parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mSoldInUnit(product) ? 1 : 0);
            parcel.writeString(Product$$PackageHelper.accessProduct$FG$mUnit(product));
            // The badge travels by its enum constant name, with a null string standing for no
            // badge.
            parcel.writeString(Product$$PackageHelper.accessProduct$FG$mBadge(product) == null ? null : Product$$PackageHelper.accessProduct$FG$mBadge(product).name());
            parcel.writeString(Product$$PackageHelper.accessProduct$FG$mTitle(product));
            ProductImageUrls$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mDefaultImage(product), parcel, flags, identityMap);
            parcel.writeString(Product$$PackageHelper.accessProduct$FG$mSlug(product));
            parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mDiscounted(product) ? 1 : 0);
            if (Product$$PackageHelper.accessProduct$FG$mCategoryId(product) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mCategoryId(product));
            }
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Product getParcel() {
        return wrappedProduct;
    }

    /**
     * Mirrors write: the first int is the identity key, and a key already in the map returns the
     * instance restored earlier instead of reading any fields.
     */
    public static Product read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // When the map reports the key as only reserved, deserialization stops with
            // ParcelerRuntimeException instead of returning an entry.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Product) identityMap.get(identity);
        } else {
            // The new product is stored in the map before its fields are read, so it is already
            // present while the nested wrappers below read with the same map.
            int reservation = identityMap.reserve();
            Product product = new Product();
            identityMap.put(reservation, product);
            Price price = Price$$Parcelable.read(parcel, identityMap);
            Product$$PackageHelper.accessProduct$FS$mPrice(product, price);
            // Any value other than 1 reads as false.
            Product$$PackageHelper.accessProduct$FS$mPinned(product, parcel.readInt() == 1);
            Product$$PackageHelper.accessProduct$FS$mCampaigned(product, parcel.readInt() == 1);
            ProductShop productShop = ProductShop$$Parcelable.read(parcel, identityMap);
            Product$$PackageHelper.accessProduct$FS$mShop(product, productShop);
            Product$$PackageHelper.accessProduct$FS$mMilliUnitsPerItem(product, parcel.readInt());
            UnitsPerItem unitsPerItem = UnitsPerItem$$Parcelable.read(parcel, identityMap);
            Product$$PackageHelper.accessProduct$FS$mUnitsPerItem(product, unitsPerItem);
            // The marker is read first and decides whether a second int follows: -1 yields null,
            // while 1 then 20 yields 20.
            Integer salePercentage = parcel.readInt() < 0 ? null : parcel.readInt();
            Product$$PackageHelper.accessProduct$FS$mSalePercentage(product, salePercentage);
            Product$$PackageHelper.accessProduct$FS$mId(product, parcel.readLong());
            ProductSeller productSeller = ProductSeller$$Parcelable.read(parcel, identityMap);
            Product$$PackageHelper.accessProduct$FS$mProductSeller(product, productSeller);
            Product$$PackageHelper.accessProduct$FS$mHeightFactor(product, parcel.readFloat());
            Price undiscountedPrice = Price$$Parcelable.read(parcel, identityMap);
            Product$$PackageHelper.accessProduct$FS$mUndiscountedPrice(product, undiscountedPrice);
            Product$$PackageHelper.accessProduct$FS$mPinCount(product, parcel.readInt());
            Price basePrice = Price$$Parcelable.read(parcel, identityMap);
            Product$$PackageHelper.accessProduct$FS$mBasePrice(product, basePrice);
            float[] heights;
            // A negative length restores null; a length of 2 allocates two floats and reads them
            // in order.
            int heights$$2 = parcel.readInt();
            if (heights$$2 < 0) {
                heights = null;
            } else {
                heights = new float[heights$$2];
                for (int i = 0; i < heights$$2; i++) {
                    heights[i] = parcel.readFloat();
                }
            }
            Product$$PackageHelper.accessProduct$FS$heights(product, heights);
            Product$$PackageHelper.accessProduct$FS$mSoldInUnit(product, parcel.readInt() == 1);
            Product$$PackageHelper.accessProduct$FS$mUnit(product, parcel.readString());
            String badge = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException if the parcelled name matches no Badge
            // constant.
            Badge badge1 = badge == null ? null : Enum.valueOf(Badge.class, badge);
            Product$$PackageHelper.accessProduct$FS$mBadge(product, badge1);
            Product$$PackageHelper.accessProduct$FS$mTitle(product, parcel.readString());
            ProductImageUrls defaultImage = ProductImageUrls$$Parcelable.read(parcel, identityMap);
            Product$$PackageHelper.accessProduct$FS$mDefaultImage(product, defaultImage);
            Product$$PackageHelper.accessProduct$FS$mSlug(product, parcel.readString());
            Product$$PackageHelper.accessProduct$FS$mDiscounted(product, parcel.readInt() == 1);
            Integer categoryId = parcel.readInt() < 0 ? null : parcel.readInt();
            Product$$PackageHelper.accessProduct$FS$mCategoryId(product, categoryId);
            // Also records the product under the identity key read from the parcel, beside the
            // reservation.
            identityMap.put(identity, product);
            return product;
        }
    }
}
