/*
 * Marks a list item as a product entry and defines four view-type codes, so one list can mix plain
 * product rows, product and shop detail headers, and a count row.
 */
package com.valrivio.shopping.app.base.types;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.list.IListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IProduct extends IListItem {

    int TYPE_SIMPLE_PRODUCT = 1;
    int TYPE_PRODUCT_DETAILS_HEADER = 2;
    int TYPE_SHOP_DETAILS_HEADER = 3;
    int TYPE_PRODUCT_COUNT = 4;

    /**
     * Kept only in source: lint enforces the four codes, and nothing reaches runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TYPE_SIMPLE_PRODUCT,
            TYPE_PRODUCT_DETAILS_HEADER,
            TYPE_SHOP_DETAILS_HEADER,
            TYPE_PRODUCT_COUNT
    })
    @interface ProductType {
    }

    long getId();

    /**
     * Marked nullable, so callers check it before reading product fields.
     */
    @Nullable
    Product getProduct();
}
