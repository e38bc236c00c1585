/*
 * Holds product ids carried along with a deep link, as a primitive array that Parceler copies
 * through the generated wrapper. setSingleProduct replaces the array with a one-element array, and
 * getPromoProducts boxes it back.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.model;

import org.parceler.Parcel;

@Parcel
public class DeepLinkExtras {

    public static final long NO_ID = -1;

    /**
     * product ids passed along with the deep link
     */
    long[] mPromoProducts;

    /**
     * @return the product ids as boxed values
     */
    public Long[] getPromoProducts() {
        // Expects the array to be set. Copies in order, so {3, 9} becomes Long[]{3L, 9L}.
        Long[] ids = new Long[mPromoProducts.length];
        for (int i = 0; i < mPromoProducts.length; i++) {
            ids[i] = mPromoProducts[i];

        }
        return ids;
    }


    public void setPromoProducts(long[] promoProducts) {
        this.mPromoProducts = promoProducts;
    }

    public void setSingleProduct(long product) {
        this.setPromoProducts(new long[]{product});
    }

    public static final transient String KEY_FOR_EXTRA_IN_BUNDLE = "KEY_FOR_EXTRA_IN_BUNDLE";
    public static final transient String KEY_FOR_EXTRA_IN_INTENT = "KEY_FOR_EXTRA_IN_INTENT";

}
