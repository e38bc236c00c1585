/*
 * Holds one pinned product, its source pinboard and its position as a plain value that the Parcel
 * support writes and rebuilds field by field. The factory sets all three fields, and the getters
 * only read them. The product is returned typed as IProduct.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IProduct;

import org.parceler.Parcel;

/**
 * A pinned product together with the pinboard it comes from and its position.
 */
@Parcel
public class ConsecutivePinParams {
    /**
     * Package-private with no setters, so the Parcelable in this package assigns these directly
     * when reading.
     */
    Product mProduct;
    Pinboard mFromPinboard;
    int mPos;

    public static ConsecutivePinParams createConsecutivePinParams(Product product, Pinboard pinboard, int pos) {
        ConsecutivePinParams consecutivePinParams = new ConsecutivePinParams();
        consecutivePinParams.mFromPinboard = pinboard;
        consecutivePinParams.mProduct = product;
        consecutivePinParams.mPos = pos;
        return consecutivePinParams;
    }

    public IProduct getProduct() {
        return mProduct;
    }

    public Pinboard getPinboard() {
        return mFromPinboard;
    }

    public int getPos() {
        return mPos;
    }
}
