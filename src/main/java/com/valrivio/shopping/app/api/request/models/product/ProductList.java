/*
 * Models a named, categorized list of products as Gson reads it, with the entries under the JSON
 * key list_entries. The class is also parcelable through Parceler. Each entry is a ProductWrapper.
 * getProducts unwraps them into a new list of Product so that callers do not handle wrappers.
 */
package com.valrivio.shopping.app.api.request.models.product;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.utils.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ProductList {

    @SerializedName(Metadata.ID)
    String mId;

    @SerializedName(Metadata.CATEGORY)
    String mCategory;

    @SerializedName(Metadata.NAME)
    String mName;

    @SerializedName(Metadata.PRODUCTS)
    List<ProductWrapper> mProducts;

    public String getId() {
        return mId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getName() {
        return mName;
    }

    /**
     * Builds a new list on each call, so changes to it do not touch mProducts. When
     * ListUtils.isEmpty reports no entries, it returns an empty list rather than null. An entry
     * whose product is null adds a null element.
     */
    public List<Product> getProducts() {
        List<Product> products = new ArrayList<>();
        if (!ListUtils.isEmpty(mProducts)) {
            for (ProductWrapper productWrapper : mProducts) {
                products.add(productWrapper.getProduct());
            }
        }

        return products;
    }

    interface Metadata {
        String ID = "id";
        String CATEGORY = "category";
        String NAME = "name";
        String PRODUCTS = "list_entries";
    }
}
