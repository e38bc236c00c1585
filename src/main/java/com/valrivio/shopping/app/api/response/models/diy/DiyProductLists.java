/*
 * One product list attached to a DIY tutorial: its id, its type and an optional type name, read
 * from the JSON keys below and parcelable through Parceler. getProductListName picks the text to
 * show for the list.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.content.Context;

import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DiyProductLists {

    @SerializedName(Metadata.TYPE_NAME)
    String mTypeName;

    @SerializedName(Metadata.PRODUCT_LIST_ID)
    String mProductListId;

    @SerializedName(Metadata.TYPE)
    DiyProductListType mProductListType;

    public String getProductListId() {
        return mProductListId;
    }

    public DiyProductListType getProductListType() {
        return mProductListType;
    }

    public String getTypeName() {
        return mTypeName;
    }

    /**
     * A non-empty type name wins. Otherwise the type's string resource is used, and if the
     * resource id is 0 the enum name is used, so UNKNOWN shows "UNKNOWN". This path expects the
     * type to be set whenever the type name is empty.
     */
    public String getProductListName(Context context) {
        if (!StringUtils.isEmpty(mTypeName)) {
            return mTypeName;
        }

        int resId = getProductListType().getTypeNameResId();
        if (resId != 0) {
            return context.getResources().getString(resId);
        } else {
            return mProductListType.toString();
        }
    }

    interface Metadata {

        String TYPE_NAME = "type_name";

        String PRODUCT_LIST_ID = "product_list_id";

        String TYPE = "type";
    }
}
