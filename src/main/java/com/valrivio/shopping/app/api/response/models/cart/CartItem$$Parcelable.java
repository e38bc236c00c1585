/*
 * Writes a CartItem into an Android Parcel as its identity key, its product record and its
 * quantity, and read reverses those steps in the same order. The product is handed to
 * CartProduct$$Parcelable with the same IdentityCollection, so a product shared by several items
 * in one parcel is written once and read back as one shared instance. CREATOR starts each read
 * with an empty collection.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartItem$$Parcelable
        implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.cart.CartItem>
{

    private com.valrivio.shopping.app.api.response.models.cart.CartItem cartItem;

    public CartItem$$Parcelable(com.valrivio.shopping.app.api.response.models.cart.CartItem cartItem$$2) {
        cartItem = cartItem$$2;
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.cart.CartItem getParcel() {
        return cartItem;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(cartItem, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.cart.CartItem cartItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int key$$0 = identity$$0.getKey(cartItem$$1);
        // A repeated item: only its key is written.
        if(key$$0 != -1) {
            parcel$$1.writeInt(key$$0);
        }else {
            parcel$$1.writeInt(identity$$0.put(cartItem$$1));
            // Passing identity$$0 along keeps keys unique across the whole nested write.
            com.valrivio.shopping.app.api.response.models.cart.CartProduct$$Parcelable.write(cartItem$$1.mProduct, parcel$$1, flags$$0, identity$$0);
            parcel$$1.writeInt(cartItem$$1.mQuantity);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.valrivio.shopping.app.api.response.models.cart.CartItem read(Parcel parcel$$2, IdentityCollection identity$$1) {
        int key$$1 = parcel$$2.readInt();
        if(identity$$1.containsKey(key$$1)) {
            // A reserved key means this item is still being built, so the parcel loops back to it
            // and reading cannot continue.
            if(identity$$1.isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.cart.CartItem) identity$$1.get(key$$1);
        }
        int reserve$$0 = identity$$1.reserve();
        com.valrivio.shopping.app.api.response.models.cart.CartItem cartItem$$0 = new com.valrivio.shopping.app.api.response.models.cart.CartItem();
        // Registering the unfinished item first lets the nested product read detect such a loop.
        identity$$1.put(reserve$$0, cartItem$$0);
        cartItem$$0.mProduct = com.valrivio.shopping.app.api.response.models.cart.CartProduct$$Parcelable.read(parcel$$2, identity$$1);
        // Quantity comes after the product, matching the write order.
        cartItem$$0.mQuantity = parcel$$2.readInt();
        // Stored under the parcel's key so later references to the same item return this object.
        identity$$1.put(key$$1, cartItem$$0);
        return cartItem$$0;
    }

    public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.cart.CartItem$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.api.response.models.cart.CartItem$$Parcelable>() {

        @Override
        public com.valrivio.shopping.app.api.response.models.cart.CartItem$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.api.response.models.cart.CartItem$$Parcelable[size];
        }

        @Override
        public com.valrivio.shopping.app.api.response.models.cart.CartItem$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.valrivio.shopping.app.api.response.models.cart.CartItem$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }
    };

}
