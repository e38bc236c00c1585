/*
 * A Product extended with a stock count and a validity flag, which Gson fills from the
 * availability and is_valid keys, plus helpers for comparing prices and building a quantity picker
 * list.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CartProduct extends Product {
    @SerializedName(Metadata.AVAILABILITY)
    int mAvailability;

    @SerializedName(Metadata.IS_VALID)
    boolean mIsValid;

    public int getAvailability() {
        return mAvailability;
    }

    /**
     * Returns false when either price is null; otherwise it compares cents only.
     */
    public boolean arePricesNotEqual() {
        return (getPrice() != null && getUndiscountedPrice() != null)
                && (getPrice().getCents() != getUndiscountedPrice().getCents());
    }

    /**
     * Builds one label per unit in stock, so availability 3 gives 1x, 2x, 3x, while zero or a
     * negative value gives an empty list.
     */
    public List<String> createQuantityValuesList() {
        List<String> quantityArray = new ArrayList<>();

        for (int i = 1; i < getAvailability() + 1; i++) {
            quantityArray.add(String.valueOf(i) + "x");
        }

        return quantityArray;
    }

    public boolean isValid() {
        return mIsValid;
    }

    private interface Metadata {
        String AVAILABILITY = "availability";
        String IS_VALID = "is_valid";
    }
}
