// Stand-in for the Adjust SDK (not served here): only the members this app calls.
package com.adjust.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One event for Adjust.trackEvent; its values can be read back with the getters. */
public class AdjustEvent {

    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();
    private final Map<String, String> partnerParameters = new LinkedHashMap<>();
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getCallbackParameters() {
        return Collections.unmodifiableMap(callbackParameters);
    }

    public Map<String, String> getPartnerParameters() {
        return Collections.unmodifiableMap(partnerParameters);
    }

    /** The revenue, or null when none was set. */
    public Double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }
}
