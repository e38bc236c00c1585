// Stand-in for Google Analytics for Android (not served here): only the members this app calls.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * An internal promotion of an ecommerce hit. The app assigns its fields as Kotlin properties, so
 * each has a getter and a void setter.
 */
public class Promotion {

    private String id;
    private String name;
    private String creative;
    private String position;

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

    public String getCreative() {
        return creative;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /** The fields that were set, as hit parameters under the given prefix (e.g. "&promo1"). */
    public Map<String, String> toParameters(String prefix) {
        Map<String, String> map = new HashMap<>();
        if (id != null) {
            map.put(prefix + "id", id);
        }
        if (name != null) {
            map.put(prefix + "nm", name);
        }
        if (creative != null) {
            map.put(prefix + "cr", creative);
        }
        if (position != null) {
            map.put(prefix + "ps", position);
        }
        return map;
    }
}
