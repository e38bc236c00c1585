// Stand-in for Emarsys Predict (not served here): only the members this app calls.
package com.emarsys.predict;

public class CartItem {

    private final String itemId;
    private final float price;
    private final int quantity;

    public CartItem(String itemId, float price, int quantity) {
        this.itemId = itemId;
        this.price = price;
        this.quantity = quantity;
    }

    public String getItemId() {
        return itemId;
    }

    public float getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
