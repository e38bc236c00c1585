// Stand-in for Emarsys Predict (not served here): only the members this app calls.
package com.emarsys.predict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The commands of one Predict request; read back with the getters. */
public class Transaction {

    private String viewItemId;
    private List<CartItem> cartItems;
    private String purchaseOrderId;
    private List<CartItem> purchaseItems;
    private String searchTerm;
    private String category;

    public void view(String itemId) {
        viewItemId = itemId;
    }

    public void cart(List<CartItem> items) {
        cartItems = copy(items);
    }

    public void purchase(String orderId, List<CartItem> items) {
        purchaseOrderId = orderId;
        purchaseItems = copy(items);
    }

    public void searchTerm(String term) {
        searchTerm = term;
    }

    public void category(String category) {
        this.category = category;
    }

    public String getViewItemId() {
        return viewItemId;
    }

    /** The cart, or null when cart() was not called. */
    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public List<CartItem> getPurchaseItems() {
        return purchaseItems;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getCategory() {
        return category;
    }

    private static List<CartItem> copy(List<CartItem> items) {
        return items == null ? null : Collections.unmodifiableList(new ArrayList<>(items));
    }
}
