/*
 * Wraps one Product under the JSON key product and exposes it through IProduct, so a wrapper can
 * stand in for a product. getId and getItemType forward to the wrapped product. getProduct returns
 * the product itself, and clearAble always returns false. Parceler's @Parcel makes the wrapper
 * parcelable through ProductWrapper$$Parcelable.
 */
package com.valrivio.shopping.app.api.request.models.product;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IProduct;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ProductWrapper implements IProduct {

    interface Metadata {
        String PRODUCT = "product";
    }

    @SerializedName(Metadata.PRODUCT)
    Product mProduct;

    @Override
    public long getId() {
        return getProduct().getId();
    }

    @Override
    @Nullable
    public Product getProduct() {
        return mProduct;
    }

    @Override
    public int getItemType() {
        return getProduct().getItemType();
    }

    @Override
    public boolean clearAble() {
        return false;
    }
}
