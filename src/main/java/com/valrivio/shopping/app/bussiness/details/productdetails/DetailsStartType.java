/*
 * Integer constants for how a details screen is started. Product starts sit in the 10s (by id or
 * by object) and shop starts in the 20s (by domain or by id). Source retention drops the
 * annotation after compilation.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({DetailsStartType.START_TYPE_PDP_ID, DetailsStartType.START_TYPE_PDP_OBJECT, DetailsStartType.START_TYPE_SHOP_DOMAIN, DetailsStartType.START_TYPE_SHOP_ID})
@Retention(RetentionPolicy.SOURCE)
public @interface DetailsStartType {
    int START_TYPE_PDP_ID = 10;
    int START_TYPE_PDP_OBJECT = 11;
    int START_TYPE_SHOP_DOMAIN = 20;
    int START_TYPE_SHOP_ID = 21;
}
