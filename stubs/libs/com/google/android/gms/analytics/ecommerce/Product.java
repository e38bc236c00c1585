// Stand-in for Google Analytics for Android (not served here): only the members this app calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * A product of an ecommerce hit. The app assigns its fields as Kotlin properties, so each has a
 * getter and a void setter.
 */
public class Product {

    private String id;
    private String name;
    private String brand;
    private String category;
    private String variant;
    private Integer position;
    private Double price;
    private Integer quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public int getPosition() {
        return position != null ? position : 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getPrice() {
        return price != null ? price : 0.0;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity != null ? quantity : 0;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /** The fields that were set, as hit parameters under the given prefix (e.g. "&pr1"). */
    public Map<String, String> toParameters(String prefix) {
        Map<String, String> map = new HashMap<>();
        put(map, prefix + "id", id);
        put(map, prefix + "nm", name);
        put(map, prefix + "br", brand);
        put(map, prefix + "ca", category);
        put(map, prefix + "va", variant);
        put(map, prefix + "ps", position != null ? position.toString() : null);
        put(map, prefix + "pr", price != null ? price.toString() : null);
        put(map, prefix + "qt", quantity != null ? quantity.toString() : null);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
