/*
 * Flattens a MyListing, including the fields it inherits from Product, into an Android Parcel and
 * rebuilds it. write and read walk one fixed field order and must mirror each other exactly,
 * because a Parcel carries no field names. Both pass a shared IdentityCollection to the nested
 * writers and readers they call. That way an instance met twice in one parcel is sent once, and
 * every later occurrence is sent as its key only. Inherited Product fields are reached through
 * Product$$PackageHelper accessors: write uses the FG ones and read uses the FS ones.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;
import com.valrivio.shopping.app.api.response.models.inspirationsources.Badge;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetailsImage$$Parcelable;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.Product$$PackageHelper;
import com.valrivio.shopping.app.api.response.models.product.ProductImageUrls$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.ProductSeller$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.ProductShop$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

/**
 * Wraps one MyListing as a Parcelable; getParcel hands back the instance given to the constructor
 * or rebuilt by CREATOR.
 */
public class MyListing$$Parcelable
    implements Parcelable, ParcelWrapper<MyListing>
{

    private MyListing listing;

    /**
     * Android rebuilds the wrapper through this CREATOR; each createFromParcel call starts its own
     * identity map, so shared-instance tracking never spans two separate reads.
     */
    public static final Parcelable.Creator<MyListing$$Parcelable> CREATOR = new Parcelable.Creator<MyListing$$Parcelable>() {
        @Override
        public MyListing$$Parcelable createFromParcel(Parcel source) {
            return new MyListing$$Parcelable(read(source, new IdentityCollection()));
        }

        @Override
        public MyListing$$Parcelable[] newArray(int size) {
            return new MyListing$$Parcelable[size];
        }
    }
    ;

    public MyListing$$Parcelable(MyListing listing$$Parcel) {
        this.listing = listing$$Parcel;
    }

    public void writeToParcel(Parcel parcel$$Parcel, int flags) {
        // A fresh IdentityCollection here means only repeated references inside this one listing's
        // object graph are collapsed.
        write(listing, parcel$$Parcel, flags, new IdentityCollection());
    }

    public static void write(MyListing listing$$Parcel, Parcel parcel$$Parcel, int flags, IdentityCollection identityMap$$Parcel) {
        // getKey returns -1 for an instance not yet written; any other value means this listing
        // already went into this parcel, so only its key is emitted and read returns the instance
        // it already built.
        int identity = identityMap$$Parcel.getKey(listing$$Parcel);
        if (identity != -1) {
            parcel$$Parcel.writeInt(identity);
        } else {
            // The key goes first so read can look it up before it touches any field data.
            parcel$$Parcel.writeInt(identityMap$$Parcel.put(listing$$Parcel));
            // From here the order of writes is the wire format: adding, removing or reordering a
            // field without the same change in read shifts every later value and corrupts the
            // result.
            parcel$$Parcel.writeInt(listing$$Parcel.mStatisticsLoadingState);
            // A null list is marked with a count of -1, which read turns back into null; an empty
            // list writes 0 and comes back as an empty ArrayList, and two images write 2 followed
            // by two image records.
            if (listing$$Parcel.mImages == null) {
                parcel$$Parcel.writeInt(-1);
            } else {
                parcel$$Parcel.writeInt(listing$$Parcel.mImages.size());
                Iterator<ProductDetailsImage> iter$$Parcel = listing$$Parcel.mImages.iterator();
                while (iter$$Parcel.hasNext()) {
                    ProductDetailsImage$$Parcelable.write(iter$$Parcel.next(), parcel$$Parcel, flags, identityMap$$Parcel);
                }
            }
            // Booleans go out as 1 or 0; read treats only 1 as true.
            parcel$$Parcel.writeInt((listing$$Parcel.mIsValid) ? 1 : 0);
            MyListingsProductStats$$Parcelable.write(listing$$Parcel.mProductStats, parcel$$Parcel, flags, identityMap$$Parcel);
            // ZonedDateTime values go through Java serialization with writeSerializable, which
            // also carries null.
            parcel$$Parcel.writeSerializable(listing$$Parcel.mValidTo);
            // Enums are sent by constant name, and a null enum becomes a null string.
            parcel$$Parcel.writeString(((listing$$Parcel.mState) == null) ? null : listing$$Parcel.mState.name());
            parcel$$Parcel.writeSerializable(listing$$Parcel.mValidFrom);
            parcel$$Parcel.writeInt(listing$$Parcel.mAvailability);
            parcel$$Parcel.writeSerializable(listing$$Parcel.mCreatedAt);
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mPrice(listing$$Parcel), parcel$$Parcel, flags, identityMap$$Parcel);
            parcel$$Parcel.writeInt((Product$$PackageHelper.accessProduct$FG$mPinned(listing$$Parcel)) ? 1 : 0);
            parcel$$Parcel.writeInt((Product$$PackageHelper.accessProduct$FG$mCampaigned(listing$$Parcel)) ? 1 : 0);
            ProductShop$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mShop(listing$$Parcel), parcel$$Parcel, flags, identityMap$$Parcel);
            parcel$$Parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mMilliUnitsPerItem(listing$$Parcel));
            UnitsPerItem$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUnitsPerItem(listing$$Parcel), parcel$$Parcel, flags, identityMap$$Parcel);
            // A nullable Integer is written as a marker, -1 for null or 1 for present, followed by
            // the value only when present; the marker alone decides null, so a sale percentage of
            // -5 writes 1 then -5 and reads back as -5.
            if (Product$$PackageHelper.accessProduct$FG$mSalePercentage(listing$$Parcel) == null) {
                parcel$$Parcel.writeInt(-1);
            } else {
                parcel$$Parcel.writeInt(1);
                parcel$$Parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mSalePercentage(listing$$Parcel));
            }
            parcel$$Parcel.writeLong(Product$$PackageHelper.accessProduct$FG$mId(listing$$Parcel));
            ProductSeller$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mProductSeller(listing$$Parcel), parcel$$Parcel, flags, identityMap$$Parcel);
            parcel$$Parcel.writeFloat(Product$$PackageHelper.accessProduct$FG$mHeightFactor(listing$$Parcel));
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mUndiscountedPrice(listing$$Parcel), parcel$$Parcel, flags, identityMap$$Parcel);
            parcel$$Parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mPinCount(listing$$Parcel));
            Price$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mBasePrice(listing$$Parcel), parcel$$Parcel, flags, identityMap$$Parcel);
            // The heights array uses the same -1 null marker, then its length and each float in
            // order; {0.5, 1.0} writes 2, 0.5, 1.0.
            if (Product$$PackageHelper.accessProduct$FG$heights(listing$$Parcel) == null) {
                parcel$$Parcel.writeInt(-1);
            } else {
                parcel$$Parcel.writeInt(Product$$PackageHelper.accessProduct$FG$heights(listing$$Parcel).length);
                float[] heights = Product$$PackageHelper.accessProduct$FG$heights(listing$$Parcel);
                for(float f : heights)
                {
                    parcel$$Parcel.writeFloat(f);
                }
            }
            parcel$$Parcel.writeInt((Product$$PackageHelper.accessProduct$FG$mSoldInUnit(listing$$Parcel)) ? 1 : 0);
            parcel$$Parcel.writeString(Product$$PackageHelper.accessProduct$FG$mUnit(listing$$Parcel));
            parcel$$Parcel.writeString(((Product$$PackageHelper.accessProduct$FG$mBadge(listing$$Parcel)) == null) ? null : Product$$PackageHelper.accessProduct$FG$mBadge(listing$$Parcel).name());
            parcel$$Parcel.writeString(Product$$PackageHelper.accessProduct$FG$mTitle(listing$$Parcel));
            ProductImageUrls$$Parcelable.write(Product$$PackageHelper.accessProduct$FG$mDefaultImage(listing$$Parcel), parcel$$Parcel, flags, identityMap$$Parcel);
            parcel$$Parcel.writeString(Product$$PackageHelper.accessProduct$FG$mSlug(listing$$Parcel));
            parcel$$Parcel.writeInt((Product$$PackageHelper.accessProduct$FG$mDiscounted(listing$$Parcel)) ? 1 : 0);
            if (Product$$PackageHelper.accessProduct$FG$mCategoryId(listing$$Parcel) == null) {
                parcel$$Parcel.writeInt(-1);
            } else {
                parcel$$Parcel.writeInt(1);
                parcel$$Parcel.writeInt(Product$$PackageHelper.accessProduct$FG$mCategoryId(listing$$Parcel));
            }
        }
    }

    /**
     * Parcels.unwrap calls this to get the listing back out of the wrapper.
     */
    public MyListing getParcel() {
        return listing;
    }

    /**
     * Rebuilds a listing from the point where write began, consuming exactly the same sequence of
     * values.
     */
    public static MyListing read(Parcel parcel$$Parcel, IdentityCollection identityMap$$Parcel) {
        int identity = parcel$$Parcel.readInt();
        MyListing listing;
        // A key already present means this listing was written earlier in the parcel; a slot that
        // is still only reserved makes read throw instead of returning an unfinished object.
        if (identityMap$$Parcel.containsKey(identity)) {
            if (identityMap$$Parcel.isReserved(identity) == true) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            listing = ((MyListing)identityMap$$Parcel.get(identity));
        } else {
            // The slot is reserved and filled with the empty listing before any field is read, so
            // nested readers that meet a reference back to it get this same instance.
            int reserveIdx$$Parcel = identityMap$$Parcel.reserve();
            listing = new MyListing();
            identityMap$$Parcel.put(reserveIdx$$Parcel, listing);
            listing.mStatisticsLoadingState = parcel$$Parcel.readInt();
            int imageCount = parcel$$Parcel.readInt();
            ArrayList<ProductDetailsImage> images = null;
            // A negative count, the -1 that write uses for null, leaves images null.
            if (!(imageCount < 0))
            {
                images = new ArrayList<>(imageCount);
                int i = 0;
                while (i < imageCount) {
                    images.add(ProductDetailsImage$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
                    ++i;
                }
            }
            listing.mImages = images;
            listing.mIsValid = (parcel$$Parcel.readInt() == 1);
            listing.mProductStats = MyListingsProductStats$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel);
            listing.mValidTo = ((ZonedDateTime) parcel$$Parcel.readSerializable());
            String enum_temp_value = parcel$$Parcel.readString();
            // Enum.valueOf throws IllegalArgumentException when the name is not a MyListingState
            // constant, so renaming a constant breaks reading values written under the old name.
            listing.mState = ((enum_temp_value == null) ? null : Enum.valueOf(MyListingState.class, enum_temp_value));
            listing.mValidFrom = ((ZonedDateTime) parcel$$Parcel.readSerializable());
            listing.mAvailability = parcel$$Parcel.readInt();
            listing.mCreatedAt = ((ZonedDateTime) parcel$$Parcel.readSerializable());
            Product$$PackageHelper.accessProduct$FS$mPrice(listing, Price$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
            Product$$PackageHelper.accessProduct$FS$mPinned(listing, (parcel$$Parcel.readInt() == 1));
            Product$$PackageHelper.accessProduct$FS$mCampaigned(listing, (parcel$$Parcel.readInt() == 1));
            Product$$PackageHelper.accessProduct$FS$mShop(listing, ProductShop$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
            Product$$PackageHelper.accessProduct$FS$mMilliUnitsPerItem(listing, parcel$$Parcel.readInt());
            Product$$PackageHelper.accessProduct$FS$mUnitsPerItem(listing, UnitsPerItem$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
            // The first readInt consumes the null marker; only when it is not negative does the
            // second readInt fetch the actual percentage.
            Product$$PackageHelper.accessProduct$FS$mSalePercentage(listing, (parcel$$Parcel.readInt() < 0) ? null : Integer.valueOf(parcel$$Parcel.readInt()));
            Product$$PackageHelper.accessProduct$FS$mId(listing, parcel$$Parcel.readLong());
            Product$$PackageHelper.accessProduct$FS$mProductSeller(listing, ProductSeller$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
            Product$$PackageHelper.accessProduct$FS$mHeightFactor(listing, parcel$$Parcel.readFloat());
            Product$$PackageHelper.accessProduct$FS$mUndiscountedPrice(listing, Price$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
            Product$$PackageHelper.accessProduct$FS$mPinCount(listing, parcel$$Parcel.readInt());
            Product$$PackageHelper.accessProduct$FS$mBasePrice(listing, Price$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
            int heightCount = parcel$$Parcel.readInt();
            float[] heights = null;
            if (!(heightCount < 0)) {
                heights = new float[heightCount];
                int i = 0;
                while (i < heightCount) {
                    heights[i] = parcel$$Parcel.readFloat();
                    ++i;
                }
            }
            Product$$PackageHelper.accessProduct$FS$heights(listing, heights);
            Product$$PackageHelper.accessProduct$FS$mSoldInUnit(listing, (parcel$$Parcel.readInt() == 1));
            Product$$PackageHelper.accessProduct$FS$mUnit(listing, parcel$$Parcel.readString());
            String enum_temp_value$$1 = parcel$$Parcel.readString();
            // The badge name is resolved the same way against Badge and throws on an unknown name.
            Product$$PackageHelper.accessProduct$FS$mBadge(listing, (enum_temp_value$$1 == null) ? null : Enum.valueOf(Badge.class, enum_temp_value$$1));
            Product$$PackageHelper.accessProduct$FS$mTitle(listing, parcel$$Parcel.readString());
            Product$$PackageHelper.accessProduct$FS$mDefaultImage(listing, ProductImageUrls$$Parcelable.read(parcel$$Parcel, identityMap$$Parcel));
            Product$$PackageHelper.accessProduct$FS$mSlug(listing, parcel$$Parcel.readString());
            Product$$PackageHelper.accessProduct$FS$mDiscounted(listing, (parcel$$Parcel.readInt() == 1));
            Integer categoryId;
            // The category id follows the same marker-then-value layout as the sale percentage.
            if (parcel$$Parcel.readInt() < 0) {
                categoryId = null;
            } else {
                categoryId = parcel$$Parcel.readInt();
            }
            Product$$PackageHelper.accessProduct$FS$mCategoryId(listing, categoryId);
            // The finished listing is also stored under the key read from the parcel, so later
            // references with that key resolve to it.
            identityMap$$Parcel.put(identity, listing);
        }
        return listing;
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
