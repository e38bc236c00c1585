/*
 * Flattens a CartSeller into a Parcel and rebuilds it. The cart item list, shop title, shipping
 * fees, country, username and shop id are written in one order that read consumes by position. An
 * IdentityCollection shared with the nested CartItem and Price wrappers numbers each instance, so
 * an object met twice is written in full once and as its number afterwards. writeToParcel and the
 * CREATOR each begin with a fresh map.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartSeller$$Parcelable
        implements Parcelable, ParcelWrapper<CartSeller>
{

    private CartSeller cartSeller;

    public CartSeller$$Parcelable(CartSeller cartSeller) {
        this.cartSeller = cartSeller;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$, int flags) {
        write(cartSeller, parcel$, flags, new IdentityCollection());
    }

    /**
     * Field order here and in read must stay identical, because the parcel holds no field names.
     */
    public static void write(CartSeller cartSeller, android.os.Parcel parcel$, int flags, IdentityCollection identityMap$) {
        int identity$ = identityMap$ .getKey(cartSeller );
        if (identity$  != - 1 ) {
            parcel$ .writeInt(identity$ );
            return ;
        }
        identity$  = identityMap$ .put(cartSeller);
        parcel$ .writeInt(identity$ );
        // A null list writes -1; otherwise the size comes first and then each item, so two items
        // write 2 followed by both item encodings.
        if (cartSeller.mCartItems == null) {
            parcel$ .writeInt(-1 );
        } else {
            parcel$ .writeInt(cartSeller.mCartItems.size());
            for (CartItem cartItem : cartSeller.mCartItems) {
                // Items go through the shared map, so the same CartItem instance listed twice is
                // encoded once and then referenced by its number.
                CartItem$$Parcelable.write(cartItem, parcel$ , flags, identityMap$ );
            }
        }
        parcel$ .writeString(cartSeller.mShopTitle);
        Price$$Parcelable.write(cartSeller.mShippingFees, parcel$ , flags, identityMap$ );
        parcel$ .writeString(cartSeller.mSellerCountry);
        parcel$ .writeString(cartSeller.mSellerUsername);
        // A nullable Long uses a marker: -1 for null, or 1 followed by the long, so shop 42 is
        // written as 1, 42L.
        if (cartSeller.mShopId == null) {
            parcel$ .writeInt(-1 );
        } else {
            parcel$ .writeInt(1 );
            parcel$ .writeLong(cartSeller.mShopId);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public CartSeller getParcel() {
        return cartSeller;
    }

    public final static Creator<CartSeller$$Parcelable> CREATOR = new Creator<CartSeller$$Parcelable>() {


        @Override
        public CartSeller$$Parcelable createFromParcel(android.os.Parcel parcel$) {
            return new CartSeller$$Parcelable(read(parcel$, new IdentityCollection()));
        }

        @Override
        public CartSeller$$Parcelable[] newArray(int size) {
            return new CartSeller$$Parcelable[size] ;
        }
    }
    ;

    /**
     * A known identity returns the seller already built, or throws ParcelerRuntimeException if the
     * map marks it reserved. A new seller is registered under a reserved key before its items are
     * decoded.
     */
    public static CartSeller read(android.os.Parcel parcel$, IdentityCollection identityMap$) {
        CartSeller cartSeller;
        int identity$ = parcel$ .readInt();
        if (identityMap$ .containsKey(identity$)) {
            if (identityMap$ .isReserved(identity$)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((CartSeller)identityMap$ .get(identity$));
        }
        int reserve$ = identityMap$ .reserve();
        cartSeller = new CartSeller();
        identityMap$ .put(reserve$, cartSeller);
        int size$ = parcel$ .readInt();
        ArrayList<CartItem> cartItems$ = null;
        // A negative size restores a null list and zero gives an empty one.
        if (size$ >= 0) {
            cartItems$ = new ArrayList<CartItem>(size$);
            for (int i$ = 0; (i$ <size$); i$ ++) {
                CartItem cartItem$ = CartItem$$Parcelable.read(parcel$, identityMap$ );
                cartItems$ .add(cartItem$);
            }
        }
        cartSeller.mCartItems = cartItems$;
        cartSeller.mShopTitle = parcel$ .readString();
        cartSeller.mShippingFees = Price$$Parcelable.read(parcel$, identityMap$ );
        cartSeller.mSellerCountry = parcel$ .readString();
        cartSeller.mSellerUsername = parcel$ .readString();
        // The marker is read first, and only a non-negative marker consumes the long that follows.
        cartSeller.mShopId = ((parcel$ .readInt() < 0)?null:parcel$ .readLong());
        // Also stored under the parcel's identity number for later back-references.
        identityMap$ .put(identity$, cartSeller);
        return cartSeller;
    }

}
