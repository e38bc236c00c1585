/*
 * A header entry kept at position 0 of the adapter's list that carries only the total count. It
 * has no product, uses its own view type, and has a fixed id of -1.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.types.IProduct;

/**
 * Model for the List-Count item.
 */
public class ProductListCount implements IProduct {

    private int mCount;

    @Override
    @Nullable
    public Product getProduct() {
        // Always null, so callers must check getItemType before reading the product.
        return null;
    }
    
    @Override
    public int getItemType() {
        return TYPE_PRODUCT_COUNT;
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    @Override
    public long getId() {
        return -1;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(final int count) {
        // Set by ProductListAdapter.showTotalAmount, which then refreshes position 0.
        mCount = count;
    }
}
