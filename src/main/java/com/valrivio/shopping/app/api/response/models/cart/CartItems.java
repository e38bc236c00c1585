/*
 * Holds the cart as a Gson-parsed list of sellers and derives totals, counts and database rows
 * from it. getTotalAsLabel walks every seller and item, summing cents per price symbol and adding
 * each seller's shipping fee. removeItem changes the seller list in place, and getSimplifiedCart
 * flattens all items into SimpleCart records.
 */
package com.valrivio.shopping.app.api.response.models.cart;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.common.PriceSymbol;
import com.valrivio.shopping.app.persister.database.cart.SimpleCart;
import com.valrivio.shopping.app.utils.PriceUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Model object for the response json mapping of the Cart Items
 */
@Parcel
public class CartItems {

    @SerializedName(Metadata.SELLERS) List<CartSeller> mSellers;

    public List<CartSeller> getSellers() {
        return mSellers;
    }

    
    /**
     * Builds the cart total per currency symbol, joined with "+". Example: one seller with an item
     * of 250 cents times 2 and 300 cents shipping in the same symbol gives 800 cents, formatted by
     * PriceUtils as one price; items in two symbols give two prices joined by "+", in HashMap key
     * order, which is not fixed.
     */
    public String getTotalAsLabel() {
        Map<PriceSymbol, Long> countedPrices = new HashMap<>(); // Cents
        for (CartSeller seller : mSellers) {

            // Calculate summed up prices for the seller
            for (CartItem item : seller.getCartItems()) {
                if (item == null) {
                    continue;
                }
                CartProduct product = item.getProduct();
                // Invalid products add nothing, but the seller's shipping below is still counted.
                if (!product.isValid()) {
                    continue;
                }
                Price price = product.getPrice();
                // Cents are kept as long so the sum stays exact before formatting.
                long costs = price.getCents() * item.getQuantity();
                if (countedPrices.containsKey(price.getSymbol())) {
                    long countedPrice = countedPrices.get(price.getSymbol());
                    countedPrices.put(price.getSymbol(), countedPrice + costs);
                } else {
                    countedPrices.put(price.getSymbol(), costs);
                }
            }

            // Add shipping fees for the seller
            Price shippingFees = seller.getShippingFees();
            // Shipping goes into the bucket of its own symbol, creating it if no item used that
            // symbol.
            long currentCosts = countedPrices.containsKey(shippingFees.getSymbol()) ? countedPrices.get(shippingFees.getSymbol()) : 0;
            countedPrices.put(shippingFees.getSymbol(), currentCosts + shippingFees.getCents());


        }
        // Build priceStrings
        List<String> usedSymbols = new LinkedList<>();
        for (PriceSymbol priceSymbol : countedPrices.keySet()) {
            usedSymbols.add(PriceUtils.parseCentsToPrice(countedPrices.get(priceSymbol), priceSymbol.getSymbol()));
        }
        StringBuilder builder = new StringBuilder();
        for (String symbolString : usedSymbols) {
            builder.append(symbolString).append("+");
        }
        // Strips the trailing "+"; an empty seller list yields "".
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    public void removeItem(CartItem item) {

        // Removing through the iterator avoids a ConcurrentModificationException when sellers are
        // dropped during the loop.
        Iterator<CartSeller> it = mSellers.iterator();
        while (it.hasNext()) {
            CartSeller seller = it.next();
            // Every seller is asked, so the item is removed wherever it appears.
            seller.tryToRemoveCartItem(item);
            // Remove the seller if the count is 0
            if (seller.getProductsCount() == 0) {
                it.remove();
            }
        }
    }

    public int getProductsCount() {
        int count = 0;
        // A null or empty seller list counts as 0.
        if (getSellers() == null || getSellers().size() <= 0) {
            return count;
        }
        for (CartSeller sellerCart : getSellers()) {
            count += sellerCart.getProductsCount();
        }
        return count;
    }

    /**
     * Same sum as getProductsCount, but using each seller's count of valid products only.
     */
    public int getValidProductsCount() {
        int count = 0;
        if (getSellers() == null || getSellers().size() <= 0) {
            return count;
        }
        for (CartSeller sellerCart : getSellers()) {
            count += sellerCart.getValidProductsCount();
        }
        return count;
    }

    public List<SimpleCart> getSimplifiedCart() {
        List<SimpleCart> simpleCartList = new ArrayList<>();
        if (getSellers() == null || getSellers().size() <= 0) {
            return simpleCartList;
        }

        for (CartSeller cartSeller : getSellers()) {
            List<CartItem> cartItemList = cartSeller.getCartItems();
            // Null items are skipped; unlike the total, items with invalid products are still
            // converted.
            for (CartItem cartItem : cartItemList) {
                if (cartItem != null) {
                    simpleCartList.add(cartItem.toSimpleCart());
                }
            }
        }

        return simpleCartList;
    }

    interface Metadata {
        String SELLERS = "sellers";
    }
}
