/*
 * Describes an updatable entry in the user's own listings, which is either a listing row or an
 * amount header; getMyProductType tells the two apart.
 */
package com.valrivio.shopping.app.base.types;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.base.list.IUpdateAble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMyProduct extends IUpdateAble {

    int TYPE_MY_PRODUCT = 1;
    int TYPE_AMOUNT_HEADER = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TYPE_MY_PRODUCT,
            TYPE_AMOUNT_HEADER
    })
    @interface MyProductType {
    }

    @MyProductType
    int getMyProductType();

    /**
     * Marked nullable, so callers must handle a missing listing whatever the type code says.
     */
    @Nullable
    MyListing getMyProduct();
}
