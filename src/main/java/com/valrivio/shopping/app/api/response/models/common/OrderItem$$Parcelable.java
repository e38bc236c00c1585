/*
 * Lets an OrderItem travel through an Android Parcel by writing and reading its fields one by one,
 * with an IdentityCollection that tracks which instances are already in the stream. writeToParcel
 * and createFromParcel each start a fresh IdentityCollection. The static write and read methods
 * take one in, so the nested Price in mPriceObj shares it through Price$$Parcelable. read must
 * consume values in exactly the order write produced them, because the Parcel carries no field
 * names.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.OrderItem>
{

    /**
     * Android calls this to rebuild the wrapper; each call creates its own identity table, so
     * shared references are matched only within one payload.
     */
    public static final Parcelable.Creator<OrderItem$$Parcelable> CREATOR = new Parcelable.Creator<OrderItem$$Parcelable>() {


        public OrderItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new OrderItem$$Parcelable(OrderItem$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public OrderItem$$Parcelable[] newArray(int size) {
            return new OrderItem$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The item that getParcel returns and writeToParcel writes.
     */
    private com.valrivio.shopping.app.api.response.models.common.OrderItem orderItem$$0;

    public OrderItem$$Parcelable(com.valrivio.shopping.app.api.response.models.common.OrderItem orderItem$$2) {
        orderItem$$0 = orderItem$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.valrivio.shopping.app.api.response.models.common.OrderItem orderItem$$1 = orderItem$$0;
        write(orderItem$$1, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Always writes an int identity first. If this exact instance was already written with the
     * same table, that identity is the whole record. Otherwise put assigns a new identity and the
     * fields follow. For example, an item reachable twice costs one full record plus a single int
     * the second time.
     */
    public static void write(com.valrivio.shopping.app.api.response.models.common.OrderItem orderItem$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(orderItem$$2);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(orderItem$$2));
            parcel$$1 .writeString(orderItem$$2 .mImageUrl);
            parcel$$1 .writeLong(orderItem$$2 .mPrice);
            parcel$$1 .writeString(orderItem$$2 .mSymbol);
            parcel$$1 .writeString(orderItem$$2 .mCurrency);
            parcel$$1 .writeLong(orderItem$$2 .mProductId);
            parcel$$1 .writeLong(orderItem$$2 .mOrderId);
            parcel$$1 .writeString(orderItem$$2 .mTitle);
            // The nested Price is written through its own wrapper with the same identity table, so
            // a Price instance also held elsewhere in the stream is written once.
            com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable.write(orderItem$$2 .mPriceObj, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeInt(orderItem$$2 .mQuantity);
        }
    }

    public com.valrivio.shopping.app.api.response.models.common.OrderItem getParcel() {
        return orderItem$$0;
    }

    /**
     * Reads the identity int first. A known, finished identity returns the earlier object without
     * reading any fields. A reserved identity means the stream points back to an object still
     * being built, and this method throws.
     */
    public static com.valrivio.shopping.app.api.response.models.common.OrderItem read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.common.OrderItem) identityMap$$1 .get(identity$$1));
        }
        // The empty item is registered under a freshly reserved key before its fields are read. At
        // the end it is stored under the stream identity, so later back-references to that
        // identity get this same object.
        int key$$0 = identityMap$$1 .reserve();
        com.valrivio.shopping.app.api.response.models.common.OrderItem orderItem$$4 = new com.valrivio.shopping.app.api.response.models.common.OrderItem();
        identityMap$$1 .put(key$$0, orderItem$$4);
        // Order must match write exactly: image URL, price, symbol, currency, product id, order
        // id, title, price object, quantity.
        orderItem$$4 .mImageUrl = parcel$$3 .readString();
        orderItem$$4 .mPrice = parcel$$3 .readLong();
        orderItem$$4 .mSymbol = parcel$$3 .readString();
        orderItem$$4 .mCurrency = parcel$$3 .readString();
        orderItem$$4 .mProductId = parcel$$3 .readLong();
        orderItem$$4 .mOrderId = parcel$$3 .readLong();
        orderItem$$4 .mTitle = parcel$$3 .readString();
        orderItem$$4 .mPriceObj = com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable.read(parcel$$3, identityMap$$1);
        orderItem$$4 .mQuantity = parcel$$3 .readInt();
        identityMap$$1 .put(identity$$1, orderItem$$4);
        return orderItem$$4;
    }

    /**
     * Returns 0 because only plain values are written and no file descriptors are included.
     */
    public int describeContents() {
        return  0;
    }

}
