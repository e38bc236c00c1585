/*
 * Holds a product's id, return policy and shop as decoded from JSON by Gson, and moves them
 * between Android components through the Parcel wrapper.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import com.valrivio.shopping.app.api.response.models.Markdownable;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ProductTC implements Markdownable {
    private interface Metadata {
        String ID = "id";
        String RETURN_POLICY = "return_policy";
        String SHOP = "shop";
    }

    /**
     * Boxed so it can be absent; the Parcel wrapper writes a null flag before the value.
     */
    @SerializedName(Metadata.ID) Long mId;
    @SerializedName(Metadata.RETURN_POLICY) ProductReturnPolicy mReturnPolicy;
    @SerializedName(Metadata.SHOP) ProductShopTC mShop;

    public ProductTC() {}

    /**
     * Sends the shop's text to the handler first and then the return policy's text. A missing part
     * is skipped, not reported.
     */
    @Override public void parseToMarkdown(final MarkdownHandler pMarkdownHandler) {
        if (mShop != null) {
            mShop.parseToMarkdown(pMarkdownHandler);
        }

        if (mReturnPolicy != null) {
            mReturnPolicy.parseToMarkdown(pMarkdownHandler);
        }
    }

    public Long getId() {
        return mId;
    }

    public ProductReturnPolicy getReturnPolicy() {
        return mReturnPolicy;
    }

    public ProductShopTC getShop() {
        return mShop;
    }

}
