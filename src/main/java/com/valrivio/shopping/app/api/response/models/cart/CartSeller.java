/*
 * One seller's share of a cart as Gson decodes it: the items bought from one shop, its shipping
 * fee and the shop's details. The count and subtotal methods walk mCartItems and skip null
 * entries. The subtotal and the valid count also skip items whose product does not report valid.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.utils.PriceUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CartSeller {
    @SerializedName(Metadata.CART_ITEMS)
    List<CartItem> mCartItems;

    @SerializedName(Metadata.SHOP_TITLE)
    String mShopTitle;

    @SerializedName(Metadata.SHIPPING_FEES)
    Price mShippingFees;

    @SerializedName(Metadata.COUNTRY)
    String mSellerCountry;

    @SerializedName(Metadata.SHOP_ID)
    Long mShopId;

    @SerializedName(Metadata.SELLER_USERNAME)
    String mSellerUsername;

    /**
     * Starts from the shipping fee and adds quantity times unit price for each valid item. A fee
     * of 500 with two valid units at 1000 and one invalid unit at 300 gives 2500. It needs
     * non-null shipping fees and item list, and a product and price for each counted item; the
     * currency symbol comes from the shipping fee.
     */
    public String getSubtotalAsLabel() {
        int totalInCents = 0 + getShippingFees().getCents();

        for (CartItem cartItem : mCartItems) {
            if (cartItem != null && cartItem.getProduct().isValid()) {
                totalInCents += cartItem.mQuantity * cartItem.getProduct().getPrice().getCents();
            }
        }

        return PriceUtils.parseCentsToPrice(totalInCents, mShippingFees.getSymbol().getSymbol());
    }

    /**
     * Sums quantities, not entries, so items of 2 and 3 give 5, and products that are not valid
     * count too.
     */
    public int getProductsCount() {
        int productsCount = 0;

        for (CartItem cartItem : getCartItems()) {
            if (cartItem != null) {
                productsCount += cartItem.getQuantity();
            }
        }

        return productsCount;
    }

    public int getValidProductsCount() {
        int productsCount = 0;

        for (CartItem cartItem : getCartItems()) {
            if (cartItem != null && cartItem.getProduct().isValid()) {
                productsCount += cartItem.getQuantity();
            }
        }

        return productsCount;
    }

    /**
     * Matching uses equals, removes only the first matching entry and leaves the list unchanged if
     * none matches.
     */
    public void tryToRemoveCartItem(CartItem cartItem) {
        if (mCartItems.contains(cartItem)) {
            mCartItems.remove(cartItem);
        }
    }

    public List<CartItem> getCartItems() {
        return mCartItems;
    }

    public Price getShippingFees() {
        return mShippingFees;
    }

    public Long getShopId() {
        return mShopId;
    }

    public String getShopTitle() {
        return mShopTitle;
    }

    public String getSellerCountry() {
        return mSellerCountry;
    }

    public String getSellerUsername() {
        return mSellerUsername;
    }

    /**
     * JSON keys that Gson binds to the fields above.
     */
    interface Metadata {
        String SHOP_TITLE = "shop_title";
        String CART_ITEMS = "cart_items";
        String SHIPPING_FEES = "shipping_fees";
        String COUNTRY = "country";
        String SHOP_ID = "shop_id";
        String SELLER_USERNAME = "seller_username";
    }
}
