/*
 * Restricts annotated int values to three user context constants: unknown, buyer or seller.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import android.support.annotation.IntDef;

@IntDef({
        UserContextType.UNKNOWN,
        UserContextType.BUYER,
        UserContextType.SELLER
})
public @interface UserContextType {
    int UNKNOWN = 0;
    int BUYER = 1;
    int SELLER = 2;
}
