/*
 * Gives a read-only view of one order's purchase details. Each lifecycle step (created, confirmed,
 * sent, paid, closed, rated) has a text timestamp and, except creation, a boolean flag. It also
 * carries status, validation, ratings for buyer and seller, shipping and invoice addresses,
 * payment method, total and coupon-paid prices, and the item count.
 */
package com.valrivio.shopping.app.base.types;

import com.valrivio.shopping.app.api.response.models.common.Address;
import com.valrivio.shopping.app.api.response.models.common.PaymentMethod;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.common.ValidationPair;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.shop.Rating;

public interface IOrderPurchaseDetails {

    long getId();

    /**
     * Every getter ending in Formatted returns display text rather than a raw time value.
     */
    String getCreatedAtFormatted();

    String getConfirmedAtFormatted();

    String getSentAtFormatted();

    String getPaidAtFormatted();

    String getClosedAtFormatted();

    String getRatedAtFormatted();

    boolean isConfirmed();

    boolean isSent();

    boolean isPaid();

    boolean isClosed();

    boolean isRated();

    OrderPurchaseStatus getStatus();

    OrderPurchaseStatus getLatestState();

    ValidationPair getValidation();

    String getExtraInfo();

    Rating getBuyerRating();

    Rating getSellerRating();

    Address getShippingAddress();

    Address getInvoiceAddress();

    PaymentMethod getPaymentMethod();

    Price getTotalPrice();

    Price getPaidPriceViaCoupon();

    int getAmountOfItems();
}
