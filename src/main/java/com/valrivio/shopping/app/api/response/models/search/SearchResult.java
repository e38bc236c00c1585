/*
 * Gson target for a search response: the products list comes from "products" and the sort order
 * string from "sort_order", and either getter returns null when its key was absent.
 */
package com.valrivio.shopping.app.api.response.models.search;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {

    @SerializedName(Metadata.PRODUCTS)
    List<Product> mProductList;

    @SerializedName(Metadata.SORT_ORDER)
    String mSortorder;

    public List<Product> getProductList() {
        return mProductList;
    }

    public String getSortOrder() {
        return mSortorder;
    }


    interface Metadata {
        String SORT_ORDER = "sort_order";
        String PRODUCTS = "products";
    }

}
