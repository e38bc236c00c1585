package com.valrivio.shopping.app.api.response.models.cart;

import com.valrivio.shopping.app.persister.database.cart.SimpleCart;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Model object for single item returned from the cart items api mapped from json
 */
@Parcel
public class CartItem {

    @SerializedName(Metadata.PRODUCT)  CartProduct mProduct;
    @SerializedName(Metadata.QUANTITY) int mQuantity;

    public CartProduct getProduct() {
        return mProduct;
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * Convert this object to an object that can be used to persist cart items inside databases
     */
    public SimpleCart toSimpleCart() {
        // Converts cents to units as a float, for example 1999 cents become 19.99. Requires
        // mProduct and its price to be non-null.
        return new SimpleCart(String.valueOf(mProduct.getId()), mProduct.getPrice().getCents() / 100f, mQuantity);
    }



    interface Metadata {
        String PRODUCT = "product";
        String QUANTITY = "quantity";
    }


}
