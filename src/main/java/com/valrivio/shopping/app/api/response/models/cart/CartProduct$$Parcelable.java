/*
 * Flattens a CartProduct into an Android Parcel and rebuilds it, field by field, in one fixed
 * order that write and read must share. Instances are tracked in an IdentityCollection. The first
 * time an object is written it gets an identity number followed by its fields, and any later
 * occurrence writes only that number, so a shared object is written once. Nested price, shop,
 * seller, units and image objects go to their own wrapper classes with the same identity map.
 * writeToParcel and the CREATOR each start a fresh map for one top-level object.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.inspirationsources.Badge;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.Product$$PackageHelper;
import com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartProduct$$Parcelable
        implements Parcelable, ParcelWrapper<CartProduct>
{

    /**
     * The wrapped object that getParcel returns and writeToParcel serializes.
     */
    private CartProduct cartProduct;

    public CartProduct$$Parcelable(CartProduct cartProduct) {
        this.cartProduct = cartProduct;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$, int flags) {
        write(cartProduct, parcel$, flags, new IdentityCollection());
    }

    /**
     * The parcel carries no field names and read consumes values purely by position, so any field
     * added, removed or reordered here must change read in exactly the same way.
     */
    public static void write(CartProduct cartProduct, android.os.Parcel parcel$, int flags, IdentityCollection identityMap$) {
        int identity$ = identityMap$ .getKey(cartProduct );
        // A known identity means this exact instance was already written into the same parcel, so
        // only its number goes out and read hands back the instance built earlier.
        if (identity$  != - 1 ) {
            parcel$ .writeInt(identity$ );
            return ;
        }
        identity$  = identityMap$ .put(cartProduct);
        parcel$ .writeInt(identity$ );
        // Booleans travel as ints, 1 for true and 0 for false, and read treats only 1 as true.
        parcel$ .writeInt((cartProduct .mIsValid ?1 : 0));
        parcel$ .writeInt(cartProduct .mAvailability);
        // Nested objects are written inline with the same identity map, so a Price instance shared
        // by two fields is written in full once and as a bare number the second time.
        Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mPrice(cartProduct), parcel$ , flags, identityMap$ );
        parcel$ .writeInt((Product$$PackageHelper.accessProduct$FG$mPinned(cartProduct)?1 : 0));
        parcel$ .writeInt((Product$$PackageHelper.accessProduct$FG$mCampaigned(cartProduct)?1 : 0));
        ProductShop$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mShop(cartProduct), parcel$ , flags, identityMap$ );
        parcel$ .writeInt(Product$$PackageHelper.accessProduct$FG$mMilliUnitsPerItem(cartProduct));
        UnitsPerItem$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUnitsPerItem(cartProduct), parcel$ , flags, identityMap$ );
        // A nullable Integer uses a marker: -1 for null, else 1 followed by the value, so 25 is
        // written as 1, 25.
        if (Product$$PackageHelper.accessProduct$FG$mSalePercentage(cartProduct) == null) {
            parcel$ .writeInt(-1 );
        } else {
            parcel$ .writeInt(1 );
            parcel$ .writeInt(Product$$PackageHelper.accessProduct$FG$mSalePercentage(cartProduct));
        }
        parcel$ .writeLong(Product$$PackageHelper.accessProduct$FG$mId(cartProduct));
        ProductSeller$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mProductSeller(cartProduct), parcel$ , flags, identityMap$ );
        parcel$ .writeFloat(Product$$PackageHelper.accessProduct$FG$mHeightFactor(cartProduct));
        Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUndiscountedPrice(cartProduct), parcel$ , flags, identityMap$ );
        parcel$ .writeInt(Product$$PackageHelper.accessProduct$FG$mPinCount(cartProduct));
        Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mBasePrice(cartProduct), parcel$ , flags, identityMap$ );
        // A null array writes length -1; otherwise the length comes first and then each float, so
        // {1.5, 2.0} becomes 2, 1.5, 2.0. An empty array writes 0 and reads back as an empty
        // array, not null.
        if (Product$$PackageHelper.accessProduct$FG$heights(cartProduct) == null) {
            parcel$ .writeInt(-1 );
        } else {
            parcel$ .writeInt((Product$$PackageHelper.accessProduct$FG$heights(cartProduct)).length);
            for (float float$ : Product$$PackageHelper.accessProduct$FG$heights(cartProduct)) {
                parcel$ .writeFloat(float$);
            }
        }
        parcel$ .writeInt((Product$$PackageHelper.accessProduct$FG$mSoldInUnit(cartProduct)?1 : 0));
        parcel$ .writeString(Product$$PackageHelper.accessProduct$FG$mUnit(cartProduct));
        Badge badge$ = Product$$PackageHelper.accessProduct$FG$mBadge(cartProduct);
        // The badge enum travels as its constant name, or as a null string when absent. Read maps
        // it back with Enum.valueOf, which throws IllegalArgumentException for a name Badge does
        // not declare.
        parcel$ .writeString(((badge$ == null)?null:badge$ .name()));
        parcel$ .writeString(Product$$PackageHelper.accessProduct$FG$mTitle(cartProduct));
        ProductImageUrls$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mDefaultImage(cartProduct), parcel$ , flags, identityMap$ );
        parcel$ .writeString(Product$$PackageHelper.accessProduct$FG$mSlug(cartProduct));
        parcel$ .writeInt((Product$$PackageHelper.accessProduct$FG$mDiscounted(cartProduct)?1 : 0));
        if (Product$$PackageHelper.accessProduct$FG$mCategoryId(cartProduct) == null) {
            parcel$ .writeInt(-1 );
        } else {
            parcel$ .writeInt(1 );
            parcel$ .writeInt(Product$$PackageHelper.accessProduct$FG$mCategoryId(cartProduct));
        }
    }

    /**
     * Returns 0, declaring that the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public CartProduct getParcel() {
        return cartProduct;
    }

    /**
     * Android uses CREATOR to rebuild the wrapper. Each createFromParcel starts a new identity
     * map, matching the fresh map that writeToParcel uses.
     */
    public final static Creator<CartProduct$$Parcelable> CREATOR = new Creator<CartProduct$$Parcelable>() {


        @Override
        public CartProduct$$Parcelable createFromParcel(android.os.Parcel parcel$) {
            return new CartProduct$$Parcelable(read(parcel$, new IdentityCollection()));
        }

        @Override
        public CartProduct$$Parcelable[] newArray(int size) {
            return new CartProduct$$Parcelable[size];
        }
    }
    ;

    /**
     * Mirrors write step for step. The first int is the writer's identity number, and a number
     * already in the map returns the instance built before. If the map marks that number as
     * reserved, a ParcelerRuntimeException ends reading.
     */
    public static CartProduct read(android.os.Parcel parcel$, IdentityCollection identityMap$) {
        CartProduct cartProduct;
        int identity$ = parcel$ .readInt();
        if (identityMap$ .containsKey(identity$)) {
            if (identityMap$ .isReserved(identity$)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((CartProduct)identityMap$ .get(identity$));
        }
        // The empty CartProduct is put in the map under a reserved key before any field is read,
        // so the map already holds it while nested objects are decoded.
        int reserve$ = identityMap$ .reserve();
        cartProduct = new CartProduct();
        identityMap$ .put(reserve$, cartProduct);
        cartProduct.mIsValid = (parcel$ .readInt() == 1);
        cartProduct.mAvailability = parcel$ .readInt();
        Product$$PackageHelper.accessProduct$FS$mPrice(cartProduct, Price$$Parcelable.read(parcel$, identityMap$ ));
        Product$$PackageHelper.accessProduct$FS$mPinned(cartProduct, (parcel$ .readInt() == 1));
        Product$$PackageHelper.accessProduct$FS$mCampaigned(cartProduct, (parcel$ .readInt() == 1));
        Product$$PackageHelper.accessProduct$FS$mShop(cartProduct, ProductShop$$Parcelable.read(parcel$, identityMap$ ));
        Product$$PackageHelper.accessProduct$FS$mMilliUnitsPerItem(cartProduct, parcel$ .readInt());
        Product$$PackageHelper.accessProduct$FS$mUnitsPerItem(cartProduct, UnitsPerItem$$Parcelable.read(parcel$, identityMap$ ));
        // The marker is read first: a negative marker yields null and reads no value, otherwise
        // the next int is the value.
        Product$$PackageHelper.accessProduct$FS$mSalePercentage(cartProduct, ((parcel$ .readInt()< 0)?null:parcel$ .readInt()));
        Product$$PackageHelper.accessProduct$FS$mId(cartProduct, parcel$ .readLong());
        Product$$PackageHelper.accessProduct$FS$mProductSeller(cartProduct, ProductSeller$$Parcelable.read(parcel$, identityMap$ ));
        Product$$PackageHelper.accessProduct$FS$mHeightFactor(cartProduct, parcel$ .readFloat());
        Product$$PackageHelper.accessProduct$FS$mUndiscountedPrice(cartProduct, Price$$Parcelable.read(parcel$, identityMap$ ));
        Product$$PackageHelper.accessProduct$FS$mPinCount(cartProduct, parcel$ .readInt());
        Product$$PackageHelper.accessProduct$FS$mBasePrice(cartProduct, Price$$Parcelable.read(parcel$, identityMap$ ));
        // Length -1 restores a null array and 0 gives an empty one.
        int length$ = parcel$ .readInt();
        float[] float$ = null;
        if (length$ >= 0) {
            float$ = new float[length$];
            for (int i$ = 0; (i$ <length$); i$ ++) {
                float$[i$] = parcel$ .readFloat();
            }
        }
        Product$$PackageHelper.accessProduct$FS$heights(cartProduct, float$);
        Product$$PackageHelper.accessProduct$FS$mSoldInUnit(cartProduct, (parcel$ .readInt() == 1));
        Product$$PackageHelper.accessProduct$FS$mUnit(cartProduct, parcel$ .readString());
        String name$ = parcel$ .readString();
        Badge badge$ = ((name$ == null)?null:Enum.valueOf(Badge.class, name$));
        Product$$PackageHelper.accessProduct$FS$mBadge(cartProduct, badge$);
        Product$$PackageHelper.accessProduct$FS$mTitle(cartProduct, parcel$ .readString());
        Product$$PackageHelper.accessProduct$FS$mDefaultImage(cartProduct, ProductImageUrls$$Parcelable.read(parcel$, identityMap$ ));
        Product$$PackageHelper.accessProduct$FS$mSlug(cartProduct, parcel$ .readString());
        Product$$PackageHelper.accessProduct$FS$mDiscounted(cartProduct, (parcel$ .readInt() == 1));
        Product$$PackageHelper.accessProduct$FS$mCategoryId(cartProduct, ((parcel$ .readInt()< 0)?null:parcel$ .readInt()));
        // Once all fields are set, the instance is also stored under the identity number read from
        // the parcel, which later back-references in the same parcel look up.
        identityMap$ .put(identity$, cartProduct);
        return cartProduct;
    }

}
