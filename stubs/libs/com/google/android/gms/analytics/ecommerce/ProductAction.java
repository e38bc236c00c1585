// Stand-in for Google Analytics for Android (not served here): only the members this app calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/** The ecommerce action of a hit (e.g. "click", "detail", "purchase") with its details. */
public class ProductAction {

    private final String action;
    private String productActionList;
    private String transactionId;
    private Double transactionRevenue;
    private Double transactionShipping;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setProductActionList(String productActionList) {
        this.productActionList = productActionList;
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        this.transactionRevenue = revenue;
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        this.transactionShipping = shipping;
        return this;
    }

    /** The fields that were set, as hit parameters. */
    public Map<String, String> toParameters() {
        Map<String, String> map = new HashMap<>();
        if (action != null) {
            map.put("&pa", action);
        }
        if (productActionList != null) {
            map.put("&pal", productActionList);
        }
        if (transactionId != null) {
            map.put("&ti", transactionId);
        }
        if (transactionRevenue != null) {
            map.put("&tr", transactionRevenue.toString());
        }
        if (transactionShipping != null) {
            map.put("&ts", transactionShipping.toString());
        }
        return map;
    }
}
