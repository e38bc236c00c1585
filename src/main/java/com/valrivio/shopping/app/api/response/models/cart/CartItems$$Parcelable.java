/*
 * Moves a CartItems and its seller list through an Android Parcel: write emits an identity key,
 * then the list size (or -1 for null) and each seller through CartSeller$$Parcelable, and read
 * consumes the same sequence to rebuild the list. One IdentityCollection is threaded through every
 * nested call, so repeated objects are written once and then only as keys. The wrapper and CREATOR
 * connect these static methods to Android's Parcelable mechanism.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartItems$$Parcelable
        implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.cart.CartItems>
{

    private com.valrivio.shopping.app.api.response.models.cart.CartItems cartItems;

    public CartItems$$Parcelable(com.valrivio.shopping.app.api.response.models.cart.CartItems cartItems$$2) {
        cartItems = cartItems$$2;
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.cart.CartItems getParcel() {
        return cartItems;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts with an empty identity collection.
        write(cartItems, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.api.response.models.cart.CartItems cartItems$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int key$$0 = identity$$0.getKey(cartItems$$1);
        // Seen before in this parcel, so only the reference key is written.
        if(key$$0 != -1) {
            parcel$$1.writeInt(key$$0);
        }else {
            parcel$$1.writeInt(identity$$0.put(cartItems$$1));
            if(cartItems$$1.mSellers == null) {
                // -1 encodes a null list, so read can restore null rather than an empty list.
                parcel$$1.writeInt(-1);
            }else {
                // Example: two sellers write the count 2 followed by two seller records; an empty
                // list writes 0 and comes back as an empty ArrayList.
                parcel$$1.writeInt(cartItems$$1.mSellers.size());
                for(com.valrivio.shopping.app.api.response.models.cart.CartSeller mSellers$$0 : cartItems$$1.mSellers) {
                    com.valrivio.shopping.app.api.response.models.cart.CartSeller$$Parcelable.write(mSellers$$0, parcel$$1, flags$$0, identity$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.valrivio.shopping.app.api.response.models.cart.CartItems read(Parcel parcel$$2, IdentityCollection identity$$1) {
        int key$$1 = parcel$$2.readInt();
        if(identity$$1.containsKey(key$$1)) {
            // A reserved key is an object still under construction; meeting it again means a
            // reference loop.
            if(identity$$1.isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.cart.CartItems) identity$$1.get(key$$1);
        }
        int reserve$$0 = identity$$1.reserve();
        com.valrivio.shopping.app.api.response.models.cart.CartItems cartItems$$0 = new com.valrivio.shopping.app.api.response.models.cart.CartItems();
        // Stored before the sellers are read, so nested reads sharing this collection see it as
        // reserved.
        identity$$1.put(reserve$$0, cartItems$$0);
        int count$$0 = parcel$$2.readInt();
        ArrayList<com.valrivio.shopping.app.api.response.models.cart.CartSeller> list$$0;
        // Any negative count restores a null list.
        if(count$$0 < 0) {
            list$$0 = null;
        }else {
            // Capacity is preset to the known count, and sellers are appended in the order they
            // were written.
            list$$0 = new ArrayList<com.valrivio.shopping.app.api.response.models.cart.CartSeller>(count$$0);
            for(int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                list$$0.add(com.valrivio.shopping.app.api.response.models.cart.CartSeller$$Parcelable.read(parcel$$2, identity$$1));
            }
        }
        cartItems$$0.mSellers = list$$0;
        // Registered under the parcel's key so later references return this instance.
        identity$$1.put(key$$1, cartItems$$0);
        return cartItems$$0;
    }

    public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.cart.CartItems$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.api.response.models.cart.CartItems$$Parcelable>() {

        @Override
        public com.valrivio.shopping.app.api.response.models.cart.CartItems$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.api.response.models.cart.CartItems$$Parcelable[size];
        }

        @Override
        public com.valrivio.shopping.app.api.response.models.cart.CartItems$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each unparcel starts with its own identity collection, matching writeToParcel.
            return new com.valrivio.shopping.app.api.response.models.cart.CartItems$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }
    };

}
