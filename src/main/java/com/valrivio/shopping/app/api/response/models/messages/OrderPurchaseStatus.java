/*
 * Lists the order and purchase states a conversation order can report. Each state is tied to its
 * API string both through Gson's SerializedName and through the stored mStatus. fromStatus maps a
 * string back to a constant, and getStatus gives the API string out.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.google.gson.annotations.SerializedName;

public enum OrderPurchaseStatus {
    @SerializedName(Metadata.NEW) NEW(Metadata.NEW),
    @SerializedName(Metadata.CONFIRMED) CONFIRMED(Metadata.CONFIRMED),
    @SerializedName(Metadata.MARK_AS_PAID) MARK_AS_PAID(Metadata.MARK_AS_PAID),
    @SerializedName(Metadata.CLOSED) CLOSED(Metadata.CLOSED),
    @SerializedName(Metadata.SENT) SENT(Metadata.SENT),
    @SerializedName(Metadata.RATED) RATED(Metadata.RATED),
    @SerializedName(Metadata.OPEN) OPEN(Metadata.OPEN),
    @SerializedName(Metadata.WAITING_FOR_PAYMENT) WAITING_FOR_PAYMENT(Metadata.WAITING_FOR_PAYMENT),
    @SerializedName(Metadata.WAITING_FOR_SHIPMENT) WAITING_FOR_SHIPMENT(Metadata.WAITING_FOR_SHIPMENT),
    @SerializedName(Metadata.SHIPPED) SHIPPED(Metadata.SHIPPED),
    /**
     * Unknown has no SerializedName and an empty status string; fromStatus falls back to it for
     * unmatched input.
     */
    Unknown("");

    private final String mStatus;

    OrderPurchaseStatus(String status) {
        mStatus = status;
    }

    public static OrderPurchaseStatus fromStatus(String status) {
        for (OrderPurchaseStatus orderPurchaseStatus : OrderPurchaseStatus.values()) {
            // The comparison is exact and case-sensitive, so "New" or null match nothing and give
            // Unknown, while an empty string matches Unknown itself.
            if (orderPurchaseStatus.mStatus.equals(status)) {
                return orderPurchaseStatus;
            }
        }
        return Unknown;
    }

    public String getStatus() {
        return mStatus;
    }

    public interface Metadata {
        String NEW = "new";
        String CONFIRMED = "confirmed";
        String MARK_AS_PAID = "marked_as_paid";
        String CLOSED = "closed";
        String SENT = "sent";
        String RATED = "rated";
        String OPEN = "open";
        String WAITING_FOR_PAYMENT = "waiting_for_payment";
        String WAITING_FOR_SHIPMENT = "waiting_for_shipment";
        String SHIPPED = "shipped";
    }
}
