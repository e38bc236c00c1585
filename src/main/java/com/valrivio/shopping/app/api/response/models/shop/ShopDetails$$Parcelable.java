/*
 * Converts a ShopDetails to and from an Android Parcel, using the Parceler library's
 * IdentityCollection to track instances across one write or one read. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and call the static write or read. Nested model types
 * share that collection, so an object reached more than once is stored once and restored as the
 * same instance. write and read visit the fields in one fixed order. Nested HolidayDate, Product,
 * Seller and ShopCategory values go through their own static write and read, and CharSequence
 * fields go through CharSequenceParcelConverter.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Seller$$Parcelable;
import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate$$Parcelable;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.product.Product$$Parcelable;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one ShopDetails; getParcel hands it back after Android rebuilds this wrapper through
 * CREATOR.
 */
public class ShopDetails$$Parcelable implements Parcelable, ParcelWrapper<ShopDetails> {

    private ShopDetails shopDetails$$0;
    /**
     * Android looks up this static field to rebuild the wrapper, and each top-level rebuild gets
     * its own IdentityCollection so keys from separate parcels never mix.
     */
    public static final Parcelable.Creator<ShopDetails$$Parcelable> CREATOR = new Parcelable.Creator<ShopDetails$$Parcelable>() {
        @Override
        public ShopDetails$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new ShopDetails$$Parcelable(ShopDetails$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public ShopDetails$$Parcelable[] newArray(int size) {
            return new ShopDetails$$Parcelable[size];
        }
    };

    public ShopDetails$$Parcelable(ShopDetails shopDetails$$2) {
        shopDetails$$0 = shopDetails$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(shopDetails$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * An identity key is written first. If the collection already holds this object, only that key
     * is written and the fields are skipped, so a ShopDetails reached twice in one write stores
     * its data once; otherwise it gets a new key and every field follows.
     */
    public static void write(ShopDetails shopDetails$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$1) {
        int identity$$4 = identityCollection$$1.getKey(shopDetails$$1);
        if (identity$$4 != -1) {
            parcel$$1.writeInt(identity$$4);
            return;
        }
        int identity$$5 = identityCollection$$1.put(shopDetails$$1);
        parcel$$1.writeInt(identity$$5);
        // From here the field order must match read step for step. A Parcel carries no field
        // names, so adding, dropping or moving a field on one side only shifts every later value
        // and garbles the read.
        HolidayDate$$Parcelable.write(shopDetails$$1.mHolidayFromDate, parcel$$1, flags, identityCollection$$1);
        HolidayDate$$Parcelable.write(shopDetails$$1.mHolidayToDate, parcel$$1, flags, identityCollection$$1);
        // Booleans go out as 1 or 0, and read treats only 1 as true.
        parcel$$1.writeInt(shopDetails$$1.mProfessional ? 1 : 0);
        parcel$$1.writeString(shopDetails$$1.mDescription);
        parcel$$1.writeString(shopDetails$$1.mReturnAddress);
        new CharSequenceParcelConverter().toParcel(shopDetails$$1.mDescriptionMarkdown, parcel$$1);
        new CharSequenceParcelConverter().toParcel(shopDetails$$1.mImprintMarkdown, parcel$$1);
        new CharSequenceParcelConverter().toParcel(shopDetails$$1.mFeaturedMessageMarkdown, parcel$$1);
        parcel$$1.writeString(shopDetails$$1.mTerms);
        parcel$$1.writeString(shopDetails$$1.mCancellation);
        new CharSequenceParcelConverter().toParcel(shopDetails$$1.mTermsMarkdown, parcel$$1);
        parcel$$1.writeString(shopDetails$$1.mShippingInfo);
        parcel$$1.writeString(shopDetails$$1.mFaq);
        parcel$$1.writeString(shopDetails$$1.mProfile);
        parcel$$1.writeString(shopDetails$$1.mFeaturedMessage);
        // A null list is marked with -1 in place of the size so read can restore null. An empty
        // list writes 0 and reads back as an empty ArrayList.
        if (shopDetails$$1.mProductList == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(shopDetails$$1.mProductList.size());
            for (Product product$$6 : shopDetails$$1.mProductList) {
                Product$$Parcelable.write(product$$6, parcel$$1, flags, identityCollection$$1);
            }
        }
        new CharSequenceParcelConverter().toParcel(shopDetails$$1.mShippingInfoMarkdown, parcel$$1);
        parcel$$1.writeInt(shopDetails$$1.mPinned ? 1 : 0);
        Seller$$Parcelable.write(shopDetails$$1.mSeller, parcel$$1, flags, identityCollection$$1);
        parcel$$1.writeLong(shopDetails$$1.mId);
        parcel$$1.writeString(shopDetails$$1.mSubDomain);
        if (shopDetails$$1.mShopCategoryList == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(shopDetails$$1.mShopCategoryList.size());
            for (ShopCategory shopCategory$$6 : shopDetails$$1.mShopCategoryList) {
                ShopCategory$$Parcelable.write(shopCategory$$6, parcel$$1, flags, identityCollection$$1);
            }
        }
        parcel$$1.writeString(shopDetails$$1.mTitle);
        parcel$$1.writeString(shopDetails$$1.mImprint);
        parcel$$1.writeString(shopDetails$$1.mCustomerService);
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public ShopDetails getParcel() {
        return shopDetails$$0;
    }

    /**
     * Reads the key that write put first. A key already in the collection returns the instance
     * restored earlier, so shared references stay shared. A key that is only reserved means that
     * object is still being built, and reading stops with an exception rather than hand back a
     * half-made instance.
     */
    public static ShopDetails read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        int identity$$1 = parcel$$3.readInt();
        if (identityCollection$$2.containsKey(identity$$1)) {
            if (identityCollection$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShopDetails) identityCollection$$2.get(identity$$1);
        }
        // The empty instance is put into the collection under a reserved key before any field is
        // read. After all fields are set, it is stored again under the key read from the parcel.
        int identity$$2 = identityCollection$$2.reserve();
        ShopDetails shopDetails$$0;
        ShopDetails shopDetails$$3 = new ShopDetails();
        identityCollection$$2.put(identity$$2, shopDetails$$3);
        shopDetails$$3.mHolidayFromDate = HolidayDate$$Parcelable.read(parcel$$3, identityCollection$$2);
        shopDetails$$3.mHolidayToDate = HolidayDate$$Parcelable.read(parcel$$3, identityCollection$$2);
        shopDetails$$3.mProfessional = parcel$$3.readInt() == 1;
        shopDetails$$3.mDescription = parcel$$3.readString();
        shopDetails$$3.mReturnAddress = parcel$$3.readString();
        shopDetails$$3.mDescriptionMarkdown = new CharSequenceParcelConverter().fromParcel(parcel$$3);
        shopDetails$$3.mImprintMarkdown = new CharSequenceParcelConverter().fromParcel(parcel$$3);
        shopDetails$$3.mFeaturedMessageMarkdown = new CharSequenceParcelConverter().fromParcel(parcel$$3);
        shopDetails$$3.mTerms = parcel$$3.readString();
        shopDetails$$3.mCancellation = parcel$$3.readString();
        shopDetails$$3.mTermsMarkdown = new CharSequenceParcelConverter().fromParcel(parcel$$3);
        shopDetails$$3.mShippingInfo = parcel$$3.readString();
        shopDetails$$3.mFaq = parcel$$3.readString();
        shopDetails$$3.mProfile = parcel$$3.readString();
        shopDetails$$3.mFeaturedMessage = parcel$$3.readString();
        int int$$2 = parcel$$3.readInt();
        List<Product> list$$1;
        // A negative count is write's null marker: a stored -1 leaves mProductList null, while a
        // stored 0 gives an empty list.
        if (int$$2 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new ArrayList<Product>(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                Product product$$7;
                // Each element shares this collection, so a product met earlier in the same parcel
                // comes back as that same instance.
                product$$7 = Product$$Parcelable.read(parcel$$3, identityCollection$$2);
                list$$1.add(product$$7);
            }
        }
        shopDetails$$3.mProductList = list$$1;
        shopDetails$$3.mShippingInfoMarkdown = new CharSequenceParcelConverter().fromParcel(parcel$$3);
        shopDetails$$3.mPinned = parcel$$3.readInt() == 1;
        shopDetails$$3.mSeller = Seller$$Parcelable.read(parcel$$3, identityCollection$$2);
        shopDetails$$3.mId = parcel$$3.readLong();
        shopDetails$$3.mSubDomain = parcel$$3.readString();
        int int$$4 = parcel$$3.readInt();
        List<ShopCategory> list$$3;
        // Same null marker as the product list: a negative count leaves mShopCategoryList null.
        if (int$$4 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new ArrayList<ShopCategory>(int$$4);
            for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
                ShopCategory shopCategory$$7;
                shopCategory$$7 = ShopCategory$$Parcelable.read(parcel$$3, identityCollection$$2);
                list$$3.add(shopCategory$$7);
            }
        }
        shopDetails$$3.mShopCategoryList = list$$3;
        shopDetails$$3.mTitle = parcel$$3.readString();
        shopDetails$$3.mImprint = parcel$$3.readString();
        // This is the last value write puts out, so nothing of this object is left unread in the
        // parcel.
        shopDetails$$3.mCustomerService = parcel$$3.readString();
        shopDetails$$0 = shopDetails$$3;
        identityCollection$$2.put(identity$$1, shopDetails$$0);
        return shopDetails$$0;
    }
}
